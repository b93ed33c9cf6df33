/*
 * Scales dp by the average of width/1080 and height/1920, then truncates. For example, 540×960
 * turns 30 into 15.
 */
package com.welridex.imageselector.utils;

public class SizeCompat {
    public static int makeSize(int width,int height,int dp){
        float widthTime = width / 1080f;
        float heightTime = height / 1920f;
        float time=(widthTime+heightTime)/2;
        return (int) (dp * time);
    }
}

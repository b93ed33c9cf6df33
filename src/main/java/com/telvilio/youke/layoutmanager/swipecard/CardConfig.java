/*
 * Static settings shared by the swipe-card animation code for stack depth, scale step and vertical
 * offset.
 */
package com.telvilio.youke.layoutmanager.swipecard;

public class CardConfig {
    public static int MAX_SHOW_COUNT; // 最大显示数
    public static float SCALE_GAP;  // 缩小倍数
    public static int TRANS_Y_GAP; // 移动的距离
}

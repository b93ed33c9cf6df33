package com.telvilio.youke.beans;

/**
 * One home banner page: the image it shows and the page its link opens. Built from a
 * "link;image" entry of the banner answer.
 */
public class BannerBean {

    private String imgUrl;
    private String webUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

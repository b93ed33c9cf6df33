package com.velvalix.member;

import java.io.Serializable;

/**
 * One privilege of a membership card: its title, its text (HTML, the count in a font tag) and the
 * number of its icon (1 to 7) within the card's icon set.
 */
public class MemberIntroductionEquityEnty implements Serializable {
    String title;   //权益名称
    String content; //权益内容
    int ico;        //图标编号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }
}

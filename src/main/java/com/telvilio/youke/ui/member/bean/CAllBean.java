/*
 * List item pairing a picture with a count string and a selection flag. pic and callBeanNum are
 * fixed by the constructor and have no setters, so only the selection can change afterward.
 */
package com.telvilio.youke.ui.member.bean;

public class CAllBean {
    /**  * 图片  */
    private String pic;
    private String callBeanNum;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPic() {
        return pic;
    }

    public String getCallBeanNum() {
        return callBeanNum;
    }

    public CAllBean(String pic, String callBeanNum, boolean isSelect) {
        this.pic = pic;
        this.callBeanNum = callBeanNum;
        this.isSelect = isSelect;
    }
}

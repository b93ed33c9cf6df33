package com.telvilio.youke.beans;

/**
 * The virtual number (X number) calls to a buyer go through (call/getTelX).
 */
public class GetXTelNumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String telX;

        public String getTelX() {
            return telX;
        }

        public void setTelX(String telX) {
            this.telX = telX;
        }
    }
}

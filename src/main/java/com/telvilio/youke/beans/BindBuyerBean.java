package com.telvilio.youke.beans;

/**
 * Answer of binding the user's and the buyer's numbers to the virtual number
 * (call/bindNumberGx): oper "1" means the call may be dialled.
 */
public class BindBuyerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String oper;

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }
    }
}

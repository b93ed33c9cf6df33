package com.telvilio.youke.beans;

/**
 * One business mode in the downstream companies' filter, and whether it is the one picked.
 */
public class DownCompanyType {

    private String name;
    private boolean check;

    public DownCompanyType(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

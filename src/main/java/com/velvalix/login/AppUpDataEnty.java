/*
 * Holds the fields of an app version check as six strings with a getter and a setter each. It is
 * Serializable so it can be passed between screens.
 */
package com.velvalix.login;

import java.io.Serializable;

/**
 * 版本更新信息（appconfig/getconfig 返回的 data）
 */
public class AppUpDataEnty implements Serializable {

    /**
     * All six are strings, including the size and the update and constraint flags. This class
     * parses nothing, so any number or yes/no meaning must be read by the caller, and a field that
     * is absent stays null.
     */
    String new_version, update, apk_file_url, target_size, constraint, update_log;

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public void setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }

    public String getConstraint() {
        return constraint;
    }

    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }
}

/*
 * Holds one stored message row. DBFlow's BaseModel supplies persistence, and NewsEnty_Adapter
 * copies the public fields to and from the NewsEnty table columns, so each instance field maps to
 * one column. The adapter reads and writes the fields directly; the getters and setters only wrap
 * them. Serializable lets a whole instance go through Java serialization.
 */
package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class NewsEnty extends BaseModel implements Serializable {
    /**
     * String codes for the type field. type is stored as TEXT, so compare with string equality,
     * such as "1".equals(entry.type), and not as a number.
     */
    public static final String TYPE_system_message = "0";
    public static final String TYPE_new_clue_reminder = "1";
    public static final String TYPE_reminder_for_follow_up_clues = "2";
    public static final String TYPE_promotional_offers = "3";
    /**
     * Auto-increment primary key. It stays 0 until the row is inserted; then the adapter's
     * updateAutoIncrement writes the generated id here. exists() treats 0 or below as not stored.
     */
    public long dbkey; // 数据库主键

    public String btnType; // 按钮类型
    public String msgOwnerPhone; // 消息所属用户的电话号码

    /**
     * Stored as INTEGER 1 or 0. On load, only the value 1 reads back as true.
     */
    public boolean isReadMsg; // false表示未读，true表示已读
    public String customContent; // 自定义通知内容
    public String msgtitle;//消息标题

    public String sendid;//消息发送者id

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getMsgOwnerPhone() {
        return msgOwnerPhone;
    }

    public void setMsgOwnerPhone(String msgOwnerPhone) {
        this.msgOwnerPhone = msgOwnerPhone;
    }

    public boolean isReadMsg() {
        return isReadMsg;
    }

    public void setReadMsg(boolean readMsg) {
        isReadMsg = readMsg;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public long getDbkey() {
        return dbkey;
    }

    public void setDbkey(long dbkey) {
        this.dbkey = dbkey;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public int getNoreadnumber() {
        return noreadnumber;
    }

    public void setNoreadnumber(int noreadnumber) {
        this.noreadnumber = noreadnumber;
    }

    /**
     * Stored in the INTEGER column noreadnumber. A NULL column loads as 0.
     */
    public int noreadnumber; // 未读消息数


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Text columns. A null field is written as SQL NULL, and a NULL column loads back as null.
     */
    public String name;
    public String id;
    public String type;
    public String time;
    public String content;

}

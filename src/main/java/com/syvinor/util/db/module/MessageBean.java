package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The latest message and unread count of one message type for one user (the rows of the message
 * tab). MessageBean_Adapter reads and writes the public fields directly.
 */
public class MessageBean extends BaseModel {
    public long dbkey; // 数据库主键
    public String name;
    public String id;
    public String type; // 消息类型，同 NewsEnty.TYPE_*
    public String time;
    public String content;
    public String sendid; // 消息发送者id
    public int noreadnumber; // 未读消息数
    public String msgtitle; // 消息标题
    public String customContent; // 自定义通知内容
    public boolean isReadMsg; // false表示未读，true表示已读
    public String msgOwnerPhone; // 消息所属用户的电话号码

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

    public void setContent(String content) {
        this.content = content;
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

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public void setReadMsg(boolean readMsg) {
        isReadMsg = readMsg;
    }

    public void setMsgOwnerPhone(String msgOwnerPhone) {
        this.msgOwnerPhone = msgOwnerPhone;
    }
}

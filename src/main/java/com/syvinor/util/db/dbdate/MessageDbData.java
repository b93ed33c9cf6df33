/*
 * Singleton access to MessageBean rows, where a row is identified by the pair of type and
 * msgOwnerPhone. The query methods return results directly, and updateOne upserts: it loads the
 * stored row for the pair, copies the new values onto it and updates it, or saves the new bean
 * when no row exists.
 */
package com.syvinor.util.db.dbdate;

import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.MessageBean_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class MessageDbData {
    private static MessageDbData dbDate = null;

    private MessageDbData() {
    }

    public static MessageDbData getDbDate() {
        if (dbDate == null)
            dbDate = new MessageDbData();
        return dbDate;
    }

    /**
     * Returns the first row matching both type and owner phone, or null when none matches.
     */
    public MessageBean queryOne(String type, String msgOwnerPhone) {
        MessageBean enty = SQLite.select().from(MessageBean.class)
                .where(MessageBean_Table.type.is(type))
                .and(MessageBean_Table.msgOwnerPhone.is(msgOwnerPhone)).querySingle();
        return enty;
    }

    /**
     * Returns every message stored for the owner phone, in no set order.
     */
    public List<MessageBean> queryList(String msgOwnerPhone) {
        List<MessageBean> list = SQLite.select().from(MessageBean.class)
                .where(MessageBean_Table.msgOwnerPhone.is(msgOwnerPhone)).queryList();
        return list;
    }

    public void updateOne(MessageBean newData, CallBack putDataBack) {
        // Looks up the stored row sharing newData's type and owner phone; newData must be non-null
        // because both fields are read here.
        MessageBean sendid = SQLite.select().from(MessageBean.class)
                .where(MessageBean_Table.type.is(newData.type))
                .and(MessageBean_Table.msgOwnerPhone.is(newData.msgOwnerPhone))
                .querySingle();
        // Copying onto the loaded row keeps its dbkey, so update rewrites that row instead of
        // inserting; name and id keep their stored values, and the callback fires only on this
        // path.
        if (sendid != null && newData != null) {
            sendid.sendid = newData.sendid;
            sendid.isReadMsg = newData.isReadMsg;
            sendid.msgtitle = newData.msgtitle;
            sendid.content = newData.content;
            sendid.noreadnumber = newData.noreadnumber;
            sendid.customContent = newData.customContent;
            sendid.type = newData.type;
            sendid.msgOwnerPhone = newData.msgOwnerPhone;
            sendid.time = newData.time;
            sendid.update();
            if (putDataBack != null) {
                putDataBack.onOk(newData);
            }
        } else if (newData != null) {
            newData.save();
        }
    }
}

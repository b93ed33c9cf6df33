/*
 * Singleton access to NewsEnty rows. add and delter write rows, selectPageBaseModle reads one page
 * of an owner's news of a given type newest first, and updateOne upserts by sendid and owner
 * phone; only the page read and the update path call the CallBack.
 */
package com.syvinor.util.db.dbdate;

import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.NewsEnty_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class NewsDbData {
    public static NewsDbData dbDate = null;

    private NewsDbData() {
    }

    public static NewsDbData getDbDate() {
        if (dbDate == null)
            dbDate = new NewsDbData();
        return dbDate;
    }

    /*
     * 添加
     * */
    public void add(NewsEnty data, CallBack callBack) {
        data.save();
    }

    /*
     * 删除
     * param all    是否全部删除 true 删除
     * */
    public void delter(NewsEnty data, boolean all, CallBack callBack) {
        // With all set the whole NewsEnty table is cleared and data is ignored; otherwise only
        // data's row is deleted, so data must then be non-null.
        if (all)
            SQLite.delete().from(NewsEnty.class).execute();
        else
            data.delete();
    }

    /**
     * 列表翻页，limit(参数1 )的参数1表示一页显示多少个
     * 参数1*条数
     */
    public void selectPageBaseModle(int page, int pageCount, String ownerPhone, String type, CallBack callBack) {
        // Filters by owner phone and type, sorts by time descending (false means not ascending),
        // then skips page*pageCount rows; for page 2 and pageCount 10 it skips 20 and returns rows
        // 20 to 29.
        List<NewsEnty> test = SQLite.select().from(NewsEnty.class)
                .where(NewsEnty_Table.msgOwnerPhone.is(ownerPhone))
                .and(NewsEnty_Table.type.is(type))
                .orderBy(NewsEnty_Table.time, false)
                .limit(pageCount)
                .offset(page * pageCount)
                .queryList();
        callBack.onOk(test);
    }

    public void updateOne(NewsEnty newData, String idText, String ownerPhone, String type, CallBack putDataBack) {
        // The stored row is matched by sendid equal to idText and by owner phone.
        NewsEnty sendid = SQLite.select().from(NewsEnty.class)
                .where(NewsEnty_Table.sendid.is(idText))
                .and(NewsEnty_Table.msgOwnerPhone.is(ownerPhone))
                .querySingle();
        // Every field, btnType included, is copied onto the loaded row so update keeps its key;
        // without a match newData is saved as a new row and the callback is not called.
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
            sendid.btnType = newData.btnType;
            sendid.update();
            if (putDataBack != null) {
                putDataBack.onOk(newData);
            }
        } else if (newData != null) {
            newData.save();
        }
    }
}

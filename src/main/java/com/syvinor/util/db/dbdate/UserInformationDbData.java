/*
 * Singleton access to the UserInforMationEnty table: add replaces all stored rows with the given
 * entity, and queryList hands every row to the callback.
 */
package com.syvinor.util.db.dbdate;

import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class UserInformationDbData {
    public static UserInformationDbData dbDate = null;

    private UserInformationDbData() {
    }

    public static UserInformationDbData getDbDate() {
        if (dbDate == null)
            dbDate = new UserInformationDbData();
        return dbDate;
    }

    public void queryList(CallBack putDataBack){
        List<UserInforMationEnty> list= SQLite.select().from(UserInforMationEnty.class).queryList();
        // putDataBack must be non-null, since the list goes to it directly.
        putDataBack.onOk(list);
    }

    /*
     * 添加
     * */
    public void add(UserInforMationEnty data, CallBack putDataBack) {
        // Clearing first makes the saved entity the only row in the table once add returns.
        delter(null, true, null);
        data.save();
    }

    /*
     * 删除
     * param all    是否全部删除 true 删除
     * */
    public void delter(UserInforMationEnty data, boolean all, CallBack putDataBack) {
        if (all)
            SQLite.delete().from(UserInforMationEnty.class).execute();
        else
            data.delete();
    }
}

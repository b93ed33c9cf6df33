/*
 * Lazily created single access point for the TextDB table. Query and paging read rows through
 * DBFlow selects and hand the list to a CallBack, while update, add and delete write directly;
 * callers get the instance from getDbDate.
 */
package com.syvinor.util.db.dbdate;

import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.TextDB;
import com.syvinor.util.db.TextDB_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/*
 * 数据库操作的唯一出口
 * */
public class DbDate {
    /**
     * Set by getDbDate on its first call and returned on every later one.
     */
    public static DbDate dbDate = null;

    private DbDate() {
    }

    public static DbDate getDbDate() {
        if (dbDate == null)
            dbDate = new DbDate();
        return dbDate;
    }

    /*
     * 根据 name 查找数据
     * */
    public void query(String name, CallBack callBack) {
        // Matches the name column exactly; when nothing matches, the callback still gets an empty
        // list, not null.
        List<TextDB> rows = SQLite.select().from(TextDB.class)
                .where(TextDB_Table.name.is(name)).queryList();
        if (callBack != null) {
            if (rows == null) {
                rows = new ArrayList<TextDB>();
            }
            callBack.onOk(rows);
        }
    }

    /**
     * 更新数据
     */
    public void update(String name, String newName, boolean execute, CallBack callBack) {
        // This branch runs the UPDATE, renaming every row whose name equals name to newName.
        if (execute) {
            SQLite.update(TextDB.class)
                    .set(TextDB_Table.name.is(newName))
                    .where(TextDB_Table.name.is(name)).execute();  //执行操作
        } else {
            SQLite.update(TextDB.class)
                    .set(TextDB_Table.name.is(newName))
                    .where(TextDB_Table.name.is(name));                //不执行
        }
    }

    /**
     * 列表翻页，limit(参数1 )的参数1表示一页显示多少个
     * 参数1*条数
     */
    public void selectPageBaseModle(int page, CallBack callBack) {
        // Pages hold three rows: page 0 reads rows 0 to 2, page 2 skips 6 and reads rows 6 to 8;
        // with no ORDER BY the row order is whatever SQLite returns.
        List<TextDB> test = SQLite.select().from(TextDB.class)
                .limit(3)
                .offset(page * 3)
                .queryList();
        callBack.onOk(test);
    }

    /*
     * 添加
     * */
    public void add(TextDB data, CallBack callBack) {
        data.save();
    }

    /*
     * 删除
     *
     * param data   删除那个数据
     * param all    是否全部删除 true 删除
     * */
    public void delter(TextDB data, boolean all, CallBack callBack) {
        // With all set the whole table is cleared and data is ignored, so it may be null;
        // otherwise only data's row is deleted.
        if (all)
            SQLite.delete().from(TextDB.class).execute();
        else
            data.delete();
    }
}

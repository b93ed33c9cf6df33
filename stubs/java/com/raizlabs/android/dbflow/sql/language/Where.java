// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/** WHERE, ORDER BY, LIMIT and OFFSET of a statement, and running it on the table's database. */
public class Where<T> {
    private final BaseQueriable<T> head;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private String orderBy;
    private int limit = -1;
    private int offset = -1;

    Where(BaseQueriable<T> head) {
        this.head = head;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    /**
     * Each call replaces the previous order, so only the last column sorts the rows; DBFlow
     * instead adds each orderBy call to its ORDER BY list.
     */
    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** Every matching row, loaded by the table's adapter. */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(head.table);
        List<String> args = new ArrayList<>();
        String sql = toSql(args);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        limit(1);
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first column of the first row: the count of a SELECT COUNT(*). */
    public long count() {
        List<String> args = new ArrayList<>();
        return DatabaseUtils.longForQuery(database(), toSql(args), args.toArray(new String[0]));
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        database().execSQL(toSql(args), args.toArray());
    }

    private String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder();
        head.appendTo(sql, args);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendTo(sql, args);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(head.table).getWritableDatabase();
    }
}

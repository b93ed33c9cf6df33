// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/** UPDATE table SET column = value. */
public class Update<T> extends BaseQueriable<T> {
    private SQLCondition value;

    Update(Class<T> table) {
        super(table);
    }

    public Update<T> set(SQLCondition condition) {
        value = condition;
        return this;
    }

    public Where<T> where(SQLCondition condition) {
        return new Where<>(this).and(condition);
    }

    @Override
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append("UPDATE ").append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        value.appendTo(sql, args);
    }
}

// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/** UPDATE table SET column = value, ... */
public class Update<T> extends BaseQueriable<T> {
    private final List<SQLCondition> values = new ArrayList<>();

    Update(Class<T> table) {
        super(table);
    }

    public Update<T> set(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            values.add(condition);
        }
        return this;
    }

    public Where<T> where(SQLCondition condition) {
        return new Where<>(this).and(condition);
    }

    @Override
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append("UPDATE ").append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sql.append(',');
            }
            values.get(i).appendTo(sql, args);
        }
    }
}

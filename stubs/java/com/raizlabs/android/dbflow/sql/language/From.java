// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * Unlike DBFlow's From, it offers no aliases or joins; it only names the table.
 */
public class From<T> extends BaseQueriable<T> {
    private final String verb;

    From(String verb, Class<T> table) {
        super(table);
        this.verb = verb;
    }

    @Override
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append(verb).append(" FROM ").append(FlowManager.getModelAdapter(table).getTableName());
    }

    public Where<T> where(SQLCondition condition) {
        return new Where<>(this).and(condition);
    }

    public Where<T> limit(int count) {
        return new Where<>(this).limit(count);
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    public void execute() {
        new Where<>(this).execute();
    }
}

// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** column = value. */
public class Condition implements SQLCondition {
    private final IProperty column;
    private final Object value;

    public Condition(IProperty column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append(column.getQuery()).append('=');
        if (value == null) {
            // As DBFlow writes it: "= NULL", which matches no row.
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(String.valueOf(value));
        }
    }
}

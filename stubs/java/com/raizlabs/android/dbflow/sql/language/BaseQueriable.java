// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** The part of a statement before its WHERE clause (SELECT ... FROM, DELETE FROM, UPDATE ... SET). */
abstract class BaseQueriable<T> {
    final Class<T> table;

    BaseQueriable(Class<T> table) {
        this.table = table;
    }

    abstract void appendTo(StringBuilder sql, List<String> args);
}

// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A piece of a WHERE or SET clause: its SQL with ? placeholders, and the values they take (as
 * text: SQLite applies the column's affinity). */
public interface SQLCondition {
    void appendTo(StringBuilder sql, List<String> args);
}

// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql;

/** Column types a migration adds. */
public enum SQLiteType {
    TEXT
}

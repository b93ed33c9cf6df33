// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/** What a database definition's createHelper() returns. */
public interface OpenHelper {
    SQLiteDatabase getDatabase();

    void closeDB();
}

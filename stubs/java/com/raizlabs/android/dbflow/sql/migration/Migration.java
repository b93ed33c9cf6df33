// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

/** One step of a database upgrade, run inside the upgrade's transaction. */
public interface Migration {
    void onPreMigrate();

    void migrate(SQLiteDatabase database);

    void onPostMigrate();
}

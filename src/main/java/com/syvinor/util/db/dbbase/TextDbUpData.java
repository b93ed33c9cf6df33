/*
 * Schema migration that adds a TEXT column named content to the TextDB table, queued in
 * onPreMigrate so DBFlow issues the ALTER TABLE.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.TextDB;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class TextDbUpData extends AlterTableMigration<TextDB> {
    public TextDbUpData(Class<TextDB> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "content");
    }
}

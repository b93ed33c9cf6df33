/*
 * Schema migration that adds a nullable TEXT column named btnType to the NewsEnty table through
 * DBFlow's ALTER TABLE migration support.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.module.NewsEnty;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class NewsBaseUpData extends AlterTableMigration<NewsEnty> {
    public NewsBaseUpData(Class<NewsEnty> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "btnType");
    }
}

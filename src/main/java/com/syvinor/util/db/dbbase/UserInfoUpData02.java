/*
 * Schema migration that adds a single TEXT column, faceStatus, to the UserInforMationEnty table,
 * queued in onPreMigrate before DBFlow runs the ALTER TABLE.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserInfoUpData02 extends AlterTableMigration<UserInforMationEnty> {
    public UserInfoUpData02(Class<UserInforMationEnty> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "faceStatus");
    }
}

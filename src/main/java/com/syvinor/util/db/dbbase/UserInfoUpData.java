/*
 * Schema migration that adds two TEXT columns, nickName and headImg, to the UserInforMationEnty
 * table; both are queued in onPreMigrate and applied as ALTER TABLE statements.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserInfoUpData extends AlterTableMigration<UserInforMationEnty> {
    public UserInfoUpData(Class<UserInforMationEnty> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "nickName");
        addColumn(SQLiteType.TEXT, "headImg");
    }
}

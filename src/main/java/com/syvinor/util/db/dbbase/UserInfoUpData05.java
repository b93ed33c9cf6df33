/*
 * Schema migration that adds two TEXT columns, memberMoney and memberName, to the
 * UserInforMationEnty table, so rows that already exist read null in both.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserInfoUpData05 extends AlterTableMigration<UserInforMationEnty> {
    public UserInfoUpData05(Class<UserInforMationEnty> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "memberMoney");
        addColumn(SQLiteType.TEXT, "memberName");
    }
}

/*
 * Schema migration that adds three TEXT columns, accountType, mainSsoid and callPhone, to the
 * UserInforMationEnty table.
 */
package com.syvinor.util.db.dbbase;

import com.syvinor.util.db.module.UserInforMationEnty;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserInfoUpData04 extends AlterTableMigration<UserInforMationEnty> {
    public UserInfoUpData04(Class<UserInforMationEnty> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn queues its own ALTER TABLE ADD COLUMN, since SQLite adds one column per
        // statement.
        addColumn(SQLiteType.TEXT, "accountType");
        addColumn(SQLiteType.TEXT, "mainSsoid");
        addColumn(SQLiteType.TEXT, "callPhone");
    }
}

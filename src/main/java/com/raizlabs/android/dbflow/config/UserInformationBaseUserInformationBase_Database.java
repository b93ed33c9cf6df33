/*
 * Sets up the persistent SQLite database UserInformationBase at version 5, holding the
 * UserInforMationEnty table. The constructor binds the table to this definition in the holder and
 * files one migration under each of versions 2, 3, 4 and 5. It then stores the table name and
 * adapter. The overrides choose the standard open helper and turn off foreign keys, consistency
 * checks and backup.
 */
package com.raizlabs.android.dbflow.config;

import com.syvinor.util.db.dbbase.UserInfoUpData;
import com.syvinor.util.db.dbbase.UserInfoUpData02;
import com.syvinor.util.db.dbbase.UserInfoUpData04;
import com.syvinor.util.db.dbbase.UserInfoUpData05;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.db.module.UserInforMationEnty_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class UserInformationBaseUserInformationBase_Database extends BaseDatabaseDefinition {
  public UserInformationBaseUserInformationBase_Database(DatabaseHolder holder) {
    Class<UserInforMationEnty> userTable = UserInforMationEnty.class;
    holder.putDatabaseForTable(userTable, this);
    List<Migration> migrations = new ArrayList<>();
    this.migrationMap.put(2, migrations);
    migrations.add(new UserInfoUpData(UserInforMationEnty.class));
    // A fresh list is made for each version key. Reusing the previous list would also put each
    // later migration under every earlier version.
    migrations = new ArrayList<>();
    this.migrationMap.put(3, migrations);
    migrations.add(new UserInfoUpData02(UserInforMationEnty.class));
    migrations = new ArrayList<>();
    this.migrationMap.put(4, migrations);
    migrations.add(new UserInfoUpData04(UserInforMationEnty.class));
    migrations = new ArrayList<>();
    this.migrationMap.put(5, migrations);
    migrations.add(new UserInfoUpData05(UserInforMationEnty.class));
    this.models.add(UserInforMationEnty.class);
    this.modelTableNames.put("UserInforMationEnty", UserInforMationEnty.class);
    this.modelAdapters.put(UserInforMationEnty.class, new UserInforMationEnty_Adapter(holder));
  }

  @Override
  public final OpenHelper createHelper() {
    return new FlowSQLiteOpenHelper(this, internalHelperListener);
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "UserInformationBase";
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 5 is the highest migrationMap key. Moving to 6 needs a new list under key 6 in the
    // constructor.
    return 5;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}

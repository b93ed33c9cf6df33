/*
 * Sets up the persistent SQLite database dbflowTextBase at version 1, holding only the TextDB
 * table. The constructor ties TextDB to this definition in the holder, files one migration under
 * version 1, and stores the table name and adapter. The overrides pick the standard open helper
 * and turn off foreign keys, consistency checks and backup.
 */
package com.raizlabs.android.dbflow.config;

import com.syvinor.util.db.TextDB;
import com.syvinor.util.db.TextDB_Adapter;
import com.syvinor.util.db.dbbase.TextDbUpData;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class TextBasedbflowTextBase_Database extends BaseDatabaseDefinition {
  public TextBasedbflowTextBase_Database(DatabaseHolder holder) {
    Class<TextDB> textTable = TextDB.class;
    holder.putDatabaseForTable(textTable, this);
    List<Migration> migrations = new ArrayList<>();
    this.migrationMap.put(1, migrations);
    migrations.add(new TextDbUpData(TextDB.class));
    this.models.add(TextDB.class);
    this.modelTableNames.put("TextDB", TextDB.class);
    this.modelAdapters.put(TextDB.class, new TextDB_Adapter(holder));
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
    return "dbflowTextBase";
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 1 matches the only migrationMap key set in the constructor. Raising it means adding
    // a matching migration entry there.
    return 1;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}

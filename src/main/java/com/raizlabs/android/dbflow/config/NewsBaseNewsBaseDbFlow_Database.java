/*
 * Sets up the persistent SQLite database NewsBaseDbFlow at version 2 with two tables, NewsEnty and
 * MessageBean, and registers it with the DBFlow holder passed in. The constructor maps each model
 * class to this definition in the holder. It lists the migration to run on reaching version 2,
 * then records each table's name and adapter. The overrides fix the open helper and switch off
 * foreign keys, consistency checks and backup.
 */
package com.raizlabs.android.dbflow.config;

import com.syvinor.util.db.dbbase.NewsBaseUpData;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.MessageBean_Adapter;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.NewsEnty_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class NewsBaseNewsBaseDbFlow_Database extends BaseDatabaseDefinition {
  public NewsBaseNewsBaseDbFlow_Database(DatabaseHolder holder) {
    Class<NewsEnty> newsTable = NewsEnty.class;
    holder.putDatabaseForTable(newsTable, this);
    holder.putDatabaseForTable(MessageBean.class, this);
    List<Migration> migrations = new ArrayList<>();
    // The list is stored in the map before it is filled, but the map holds this same list object.
    // The migration added on the next line still ends up under key 2.
    this.migrationMap.put(2, migrations);
    migrations.add(new NewsBaseUpData(NewsEnty.class));
    this.models.add(NewsEnty.class);
    this.modelTableNames.put("NewsEnty", NewsEnty.class);
    this.modelAdapters.put(NewsEnty.class, new NewsEnty_Adapter(holder));
    this.models.add(MessageBean.class);
    this.modelTableNames.put("MessageBean", MessageBean.class);
    this.modelAdapters.put(MessageBean.class, new MessageBean_Adapter(holder));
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
    return "NewsBaseDbFlow";
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 2 matches the only migrationMap key. A new version needs its own migration list
    // added in the constructor.
    return 2;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}

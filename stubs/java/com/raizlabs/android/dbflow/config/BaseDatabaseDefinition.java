// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves: the
// members the committed generated code calls, working on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One database: its tables (filled by the generated *_Database constructor), its migrations keyed
 * by the version they upgrade to, and its open helper, opened on first use.
 */
public abstract class BaseDatabaseDefinition {
    final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    final List<Class<?>> models = new ArrayList<>();
    /** Filled by the generated code; DBFlow's content provider looks tables up here. */
    final Map<String, Class<?>> modelTableNames = new HashMap<>();
    final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /** What the open helper calls back: tables from the adapters, migrations on an upgrade. */
    protected final DatabaseHelperListener internalHelperListener = new DatabaseHelperListener() {
        @Override
        public void onCreate(SQLiteDatabase database) {
            for (Class<?> model : models) {
                database.execSQL(modelAdapters.get(model).getCreationQuery());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // As DBFlow: tables new in this version first (IF NOT EXISTS), then each version's
            // migrations in order.
            onCreate(database);
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> migrations = migrationMap.get(version);
                if (migrations == null) {
                    continue;
                }
                for (Migration migration : migrations) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
        }
    };

    private OpenHelper helper;

    public abstract OpenHelper createHelper();

    /** Foreign keys, consistency checks and backups are off in all three databases; not done here. */
    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract boolean isInMemory();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    /** Opens (creating or upgrading) the database on first use. */
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            if (helper == null) {
                helper = createHelper();
            }
        }
        return helper.getDatabase();
    }

    synchronized void close() {
        if (helper != null) {
            helper.closeDB();
            helper = null;
        }
    }
}

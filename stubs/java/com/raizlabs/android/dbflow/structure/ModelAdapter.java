// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The generated per-table mapping (the *_Adapter classes), plus the writes DBFlow does with it:
 * insert through the insert statement, update through content values and the primary clause,
 * delete by the primary clause.
 */
public abstract class ModelAdapter<T> {

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /** Tables without an autoincrementing key keep this no-op. */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing key");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing key");
    }

    /**
     * None of these writes sends the model-change notification that DBFlow sends after a save,
     * insert, update or delete, so no change listener is told.
     */
    public void save(T model) {
        if (!exists(model) || !update(model)) {
            insert(model);
        }
    }

    public void insert(T model) {
        // A new statement is compiled and then closed on every insert, whereas DBFlow reuses the
        // adapter's cached insert statement.
        SQLiteStatement statement = database().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    /** Returns false when no row matched the primary clause. */
    public boolean update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendTo(where, args);
        return database().update(getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
    }

    public void delete(T model) {
        SQLite.delete().from(getModelClass()).where(getPrimaryConditionClause(model)).execute();
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(getModelClass()).getWritableDatabase();
    }
}

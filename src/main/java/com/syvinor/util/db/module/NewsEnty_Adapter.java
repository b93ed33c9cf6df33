/*
 * Maps NewsEnty objects to the NewsEnty SQLite table for DBFlow. It supplies the CREATE and INSERT
 * SQL, binds fields into ContentValues or prepared statements, reads rows back from a Cursor, and
 * builds the primary-key condition used for lookups. The column order in the two INSERT strings
 * must match the bind indexes in bindToInsertStatement and bindToStatement; column names come from
 * NewsEnty_Table's properties. dbkey is the AUTOINCREMENT key: inserts leave it out and the
 * generated id comes back through updateAutoIncrement, while full-row binds put it first.
 */
package com.syvinor.util.db.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * 数据库操作类
 *
 */
public final class NewsEnty_Adapter extends ModelAdapter<NewsEnty> {

    /**
     * Creates an instance of adapter for {@link NewsEnty}
     */
    public NewsEnty_Adapter(DatabaseHolder databaseDefinition) {
        super();
    }

    @Override
    public final Class<NewsEnty> getModelClass() {
        return NewsEnty.class;
    }

    /**
     * Called after an insert with the id SQLite generated. Storing it in dbkey makes later
     * key-based work, including exists(), address this row.
     */
    @Override
    public final void updateAutoIncrement(NewsEnty model, Number id) {
        model.dbkey = id.longValue();
    }

    /**
     * Returns dbkey boxed as a Long. A value of 0 means the model has not been inserted.
     */
    @Override
    public final Number getAutoIncrementingId(NewsEnty model) {
        return model.dbkey;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return NewsEnty_Table.getAllColumnProperties();
    }

    /**
     * Fills values for an insert without dbkey, so SQLite assigns the key. Each null String field
     * becomes putNull rather than being skipped, so every non-key column is present, and isReadMsg
     * is stored as 1 or 0.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, NewsEnty model) {

        if (model.name != null) {
            values.put(NewsEnty_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(NewsEnty_Table.name.getCursorKey());

        }
        if (model.id != null) {
            values.put(NewsEnty_Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(NewsEnty_Table.id.getCursorKey());

        }
        if (model.type != null) {
            values.put(NewsEnty_Table.type.getCursorKey(), model.type);
        } else {
            values.putNull(NewsEnty_Table.type.getCursorKey());

        }
        if (model.time != null) {
            values.put(NewsEnty_Table.time.getCursorKey(), model.time);
        } else {
            values.putNull(NewsEnty_Table.time.getCursorKey());

        }
        if (model.content != null) {
            values.put(NewsEnty_Table.content.getCursorKey(), model.content);
        } else {
            values.putNull(NewsEnty_Table.content.getCursorKey());

        }
        if (model.sendid != null) {
            values.put(NewsEnty_Table.sendid.getCursorKey(), model.sendid);
        } else {
            values.putNull(NewsEnty_Table.sendid.getCursorKey());

        }
        values.put(NewsEnty_Table.noreadnumber.getCursorKey(), model.noreadnumber);
        if (model.msgtitle != null) {
            values.put(NewsEnty_Table.msgtitle.getCursorKey(), model.msgtitle);
        } else {
            values.putNull(NewsEnty_Table.msgtitle.getCursorKey());

        }
        if (model.customContent != null) {
            values.put(NewsEnty_Table.customContent.getCursorKey(), model.customContent);
        } else {
            values.putNull(NewsEnty_Table.customContent.getCursorKey());

        }
        // SQLite has no boolean type. true becomes 1 and false becomes 0, matching the == 1 test
        // in loadFromCursor.
        values.put(NewsEnty_Table.isReadMsg.getCursorKey(), model.isReadMsg  ? 1 : 0);
        if (model.msgOwnerPhone != null) {
            values.put(NewsEnty_Table.msgOwnerPhone.getCursorKey(), model.msgOwnerPhone);
        } else {
            values.putNull(NewsEnty_Table.msgOwnerPhone.getCursorKey());

        }
        if (model.btnType != null) {
            values.put(NewsEnty_Table.btnType.getCursorKey(), model.btnType);
        } else {
            values.putNull(NewsEnty_Table.btnType.getCursorKey());

        }
    }

    /**
     * Same as the insert values plus dbkey, for writes that target an existing row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, NewsEnty model) {
        values.put(NewsEnty_Table.dbkey.getCursorKey(), model.dbkey);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the 12 non-key columns at indexes start+1 to start+12, in the order of
     * getInsertStatementQuery. With start 0, name goes to placeholder 1 and btnType to 12. Adding
     * or moving a column means changing this order, both INSERT strings and getAllColumnProperties
     * together.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewsEnty model, int start) {
        if (model.name != null) {
            statement.bindString(1 + start, model.name);
        } else {
            statement.bindNull(1 + start);

        }
        if (model.id != null) {
            statement.bindString(2 + start, model.id);
        } else {
            statement.bindNull(2 + start);

        }
        if (model.type != null) {
            statement.bindString(3 + start, model.type);
        } else {
            statement.bindNull(3 + start);

        }
        if (model.time != null) {
            statement.bindString(4 + start, model.time);
        } else {
            statement.bindNull(4 + start);

        }
        if (model.content != null) {
            statement.bindString(5 + start, model.content);
        } else {
            statement.bindNull(5 + start);

        }
        if (model.sendid != null) {
            statement.bindString(6 + start, model.sendid);
        } else {
            statement.bindNull(6 + start);

        }
        // noreadnumber is a primitive int and cannot be null, so it is bound directly as a long.
        statement.bindLong(7 + start, model.noreadnumber);
        if (model.msgtitle != null) {
            statement.bindString(8 + start, model.msgtitle);
        } else {
            statement.bindNull(8 + start);

        }
        if (model.customContent != null) {
            statement.bindString(9 + start, model.customContent);
        } else {
            statement.bindNull(9 + start);

        }
        statement.bindLong(10 + start, model.isReadMsg ? 1 : 0);
        if (model.msgOwnerPhone != null) {
            statement.bindString(11 + start, model.msgOwnerPhone);
        } else {
            statement.bindNull(11 + start);

        }
        if (model.btnType != null) {
            statement.bindString(12 + start, model.btnType);
        } else {
            statement.bindNull(12 + start);

        }
    }

    /**
     * Binds the full row for getCompiledStatementQuery. dbkey takes placeholder 1, and the offset
     * of 1 shifts the other columns to 2 through 13, so btnType lands on 13.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, NewsEnty model) {
        statement.bindLong(1, model.dbkey);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Looks each column up by name rather than position, so the cursor may hold the columns in any
     * order or only some of them. A missing (-1) or NULL column resets the field to null, 0 or
     * false instead of leaving the old value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, NewsEnty model) {
        int index_dbkey = cursor.getColumnIndex("dbkey");
        if (index_dbkey != -1 && !cursor.isNull(index_dbkey)) {
            model.dbkey = cursor.getLong(index_dbkey);
        } else {
            model.dbkey = 0;
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.name = cursor.getString(index_name);
        } else {
            model.name = null;
        }
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getString(index_id);
        } else {
            model.id = null;
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.type = cursor.getString(index_type);
        } else {
            model.type = null;
        }
        int index_time = cursor.getColumnIndex("time");
        if (index_time != -1 && !cursor.isNull(index_time)) {
            model.time = cursor.getString(index_time);
        } else {
            model.time = null;
        }
        int index_content = cursor.getColumnIndex("content");
        if (index_content != -1 && !cursor.isNull(index_content)) {
            model.content = cursor.getString(index_content);
        } else {
            model.content = null;
        }
        int index_sendid = cursor.getColumnIndex("sendid");
        if (index_sendid != -1 && !cursor.isNull(index_sendid)) {
            model.sendid = cursor.getString(index_sendid);
        } else {
            model.sendid = null;
        }
        int index_noreadnumber = cursor.getColumnIndex("noreadnumber");
        if (index_noreadnumber != -1 && !cursor.isNull(index_noreadnumber)) {
            model.noreadnumber = cursor.getInt(index_noreadnumber);
        } else {
            model.noreadnumber = 0;
        }
        int index_msgtitle = cursor.getColumnIndex("msgtitle");
        if (index_msgtitle != -1 && !cursor.isNull(index_msgtitle)) {
            model.msgtitle = cursor.getString(index_msgtitle);
        } else {
            model.msgtitle = null;
        }
        int index_customContent = cursor.getColumnIndex("customContent");
        if (index_customContent != -1 && !cursor.isNull(index_customContent)) {
            model.customContent = cursor.getString(index_customContent);
        } else {
            model.customContent = null;
        }
        int index_isReadMsg = cursor.getColumnIndex("isReadMsg");
        if (index_isReadMsg != -1 && !cursor.isNull(index_isReadMsg)) {
            // Any stored value other than 1, such as 0 or 2, loads as false.
            model.isReadMsg  = cursor.getInt(index_isReadMsg) == 1;
        } else {
            model.isReadMsg  = false;
        }
        int index_msgOwnerPhone = cursor.getColumnIndex("msgOwnerPhone");
        if (index_msgOwnerPhone != -1 && !cursor.isNull(index_msgOwnerPhone)) {
            model.msgOwnerPhone = cursor.getString(index_msgOwnerPhone);
        } else {
            model.msgOwnerPhone = null;
        }
        int index_btnType = cursor.getColumnIndex("btnType");
        if (index_btnType != -1 && !cursor.isNull(index_btnType)) {
            model.btnType = cursor.getString(index_btnType);
        } else {
            model.btnType = null;
        }
    }

    /**
     * A model whose dbkey is 0 or negative is reported as missing without a query. Otherwise it
     * counts NewsEnty rows where dbkey equals the model's key and returns true for a count above
     * 0.
     */
    @Override
    public final boolean exists(NewsEnty model) {
        return model.dbkey > 0 && new Select(Method.count()).from(NewsEnty.class)
                .where(getPrimaryConditionClause(model)).count() > 0L;
    }

    /**
     * The key condition is only dbkey = model.dbkey; exists() uses it for its count query.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(NewsEnty model) {
        ConditionGroup clause = ConditionGroup.clause();
            clause.and(NewsEnty_Table.dbkey.eq(model.dbkey));
        return clause;
    }

    /**
     * Returns an empty NewsEnty with every field at its Java default for the framework to fill.
     */
    @Override
    public final NewsEnty newInstance() {
        return new NewsEnty();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return NewsEnty_Table.getProperty(columnName);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "dbkey";
    }

    /**
     * Full-row insert with dbkey first and 13 placeholders, matching the indexes bindToStatement
     * uses.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NewsEnty`(`dbkey`,`name`,`id`,`type`,`time`,`content`,`sendid`,`noreadnumber`,`msgtitle`,`customContent`,`isReadMsg`,`msgOwnerPhone`,`btnType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * dbkey is INTEGER PRIMARY KEY AUTOINCREMENT, String fields are TEXT, and both noreadnumber
     * and the boolean isReadMsg are INTEGER. IF NOT EXISTS makes repeated calls harmless.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `NewsEnty`(`dbkey` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`id` TEXT,`type` TEXT,`time` TEXT,`content` TEXT,`sendid` TEXT,`noreadnumber` INTEGER,`msgtitle` TEXT,`customContent` TEXT,`isReadMsg` INTEGER,`msgOwnerPhone` TEXT,`btnType` TEXT);";
    }

    /**
     * Insert without dbkey, with 12 placeholders, matching bindToInsertStatement with start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `NewsEnty`(`name`,`id`,`type`,`time`,`content`,`sendid`,`noreadnumber`,`msgtitle`,`customContent`,`isReadMsg`,`msgOwnerPhone`,`btnType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Quoted with backticks, the same way the SQL strings above name the table.
     */
    @Override
    public final String getTableName() {
        return "`NewsEnty`";
    }
}

/*
 * Maps MessageBean objects to and from the MessageBean SQLite table for DBFlow. Insert binding
 * writes eleven columns in a fixed order that must match the column list of
 * getInsertStatementQuery, while full binding puts dbkey first; reading copies each column from a
 * cursor back into its field, falling back to null, 0 or false. The autoincrement dbkey is the
 * sole primary key, used by exists and getPrimaryConditionClause, and column properties come from
 * MessageBean_Table.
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
 * This is generated code. Please do not modify and instead use the properties defined in the
 * {@link MessageBean}
 */
public final class MessageBean_Adapter extends ModelAdapter<MessageBean> {
    /**
     * Creates an instance of adapter for {@link MessageBean}
     */
    public MessageBean_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<MessageBean> getModelClass() {
        return MessageBean.class;
    }

    /**
     * Called with the rowid SQLite assigned after an insert; storing it in dbkey lets later
     * updates, deletes and exists checks find the same row.
     */
    @Override
    public final void updateAutoIncrement(MessageBean model, Number id) {
        model.dbkey = id.longValue();
    }

    /**
     * Returns the current key; 0 means the bean was never inserted or loaded, and exists treats
     * only positive keys as stored.
     */
    @Override
    public final Number getAutoIncrementingId(MessageBean model) {
        return model.dbkey;
    }

    /**
     * Names the key column; it must match the PRIMARY KEY AUTOINCREMENT column declared in
     * getCreationQuery.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "dbkey";
    }

    /**
     * Reads the property list from MessageBean_Table, so both classes share one column order.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return MessageBean_Table.getAllColumnProperties();
    }

    /**
     * Fills ContentValues for an insert without dbkey, so SQLite picks the key; a null string
     * field is written as an explicit NULL, so every column appears in values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MessageBean model) {
        if (model.name != null) {
            values.put(MessageBean_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(MessageBean_Table.name.getCursorKey());
        }
        if (model.id != null) {
            values.put(MessageBean_Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(MessageBean_Table.id.getCursorKey());
        }
        if (model.type != null) {
            values.put(MessageBean_Table.type.getCursorKey(), model.type);
        } else {
            values.putNull(MessageBean_Table.type.getCursorKey());
        }
        if (model.time != null) {
            values.put(MessageBean_Table.time.getCursorKey(), model.time);
        } else {
            values.putNull(MessageBean_Table.time.getCursorKey());
        }
        if (model.content != null) {
            values.put(MessageBean_Table.content.getCursorKey(), model.content);
        } else {
            values.putNull(MessageBean_Table.content.getCursorKey());
        }
        if (model.sendid != null) {
            values.put(MessageBean_Table.sendid.getCursorKey(), model.sendid);
        } else {
            values.putNull(MessageBean_Table.sendid.getCursorKey());
        }
        // noreadnumber is a primitive int, so it is always written and needs no null branch.
        values.put(MessageBean_Table.noreadnumber.getCursorKey(), model.noreadnumber);
        if (model.msgtitle != null) {
            values.put(MessageBean_Table.msgtitle.getCursorKey(), model.msgtitle);
        } else {
            values.putNull(MessageBean_Table.msgtitle.getCursorKey());
        }
        if (model.customContent != null) {
            values.put(MessageBean_Table.customContent.getCursorKey(), model.customContent);
        } else {
            values.putNull(MessageBean_Table.customContent.getCursorKey());
        }
        // SQLite has no boolean type, so isReadMsg is stored as INTEGER 1 for true and 0 for
        // false; loadFromCursor reads it back by comparing with 1.
        values.put(MessageBean_Table.isReadMsg.getCursorKey(), model.isReadMsg ? 1 : 0);
        if (model.msgOwnerPhone != null) {
            values.put(MessageBean_Table.msgOwnerPhone.getCursorKey(), model.msgOwnerPhone);
        } else {
            values.putNull(MessageBean_Table.msgOwnerPhone.getCursorKey());
        }
    }

    /**
     * Full binding adds dbkey to the insert columns, so the values carry the key of an existing
     * row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, MessageBean model) {
        values.put(MessageBean_Table.dbkey.getCursorKey(), model.dbkey);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the eleven non-key columns to positions start+1 through start+11 in the column order
     * of getInsertStatementQuery; with start 0, name goes to parameter 1 and msgOwnerPhone to 11,
     * and reordering either side would put values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MessageBean model, int start) {
        if (model.name != null) {
            statement.bindString(start + 1, model.name);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.id != null) {
            statement.bindString(start + 2, model.id);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.type != null) {
            statement.bindString(start + 3, model.type);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.time != null) {
            statement.bindString(start + 4, model.time);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.content != null) {
            statement.bindString(start + 5, model.content);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.sendid != null) {
            statement.bindString(start + 6, model.sendid);
        } else {
            statement.bindNull(start + 6);
        }
        // The int count is bound through bindLong, which takes a long.
        statement.bindLong(start + 7, model.noreadnumber);
        if (model.msgtitle != null) {
            statement.bindString(start + 8, model.msgtitle);
        } else {
            statement.bindNull(start + 8);
        }
        if (model.customContent != null) {
            statement.bindString(start + 9, model.customContent);
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.isReadMsg ? 1 : 0);
        if (model.msgOwnerPhone != null) {
            statement.bindString(start + 11, model.msgOwnerPhone);
        } else {
            statement.bindNull(start + 11);
        }
    }

    /**
     * Binds dbkey to parameter 1 and passes start 1, so name moves to parameter 2 and
     * msgOwnerPhone to 12, matching the twelve placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, MessageBean model) {
        statement.bindLong(1, model.dbkey);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Looks each column up by name, so a cursor with fewer columns or another order still loads; a
     * missing column (index -1) or a NULL value resets the field to null, 0 or false instead of
     * keeping the bean's previous value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, MessageBean model) {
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
            // Only a stored 1 reads as true; 0 or any other integer gives false.
            model.isReadMsg = cursor.getInt(index_isReadMsg) == 1;
        } else {
            model.isReadMsg = false;
        }
        int index_msgOwnerPhone = cursor.getColumnIndex("msgOwnerPhone");
        if (index_msgOwnerPhone != -1 && !cursor.isNull(index_msgOwnerPhone)) {
            model.msgOwnerPhone = cursor.getString(index_msgOwnerPhone);
        } else {
            model.msgOwnerPhone = null;
        }
    }

    /**
     * A bean counts as stored only when its key is positive and a COUNT query finds a row with
     * that key; with dbkey 0 it returns false without querying.
     */
    @Override
    public final boolean exists(MessageBean model) {
        return model.dbkey > 0 && new Select(Method.count())
                .from(MessageBean.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    /**
     * Identifies a row by dbkey alone; no other column takes part in the match.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(MessageBean model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(MessageBean_Table.dbkey.eq(model.dbkey));
        return clause;
    }

    /**
     * Leaves dbkey out so SQLite assigns the next autoincrement key; this column order fixes the
     * parameter positions used by bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MessageBean`(`name`,`id`,`type`,`time`,`content`,`sendid`,`noreadnumber`,`msgtitle`,`customContent`,`isReadMsg`,`msgOwnerPhone`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same insert with dbkey first and twelve placeholders, filled by bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MessageBean`(`dbkey`,`name`,`id`,`type`,`time`,`content`,`sendid`,`noreadnumber`,`msgtitle`,`customContent`,`isReadMsg`,`msgOwnerPhone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Declares dbkey as INTEGER PRIMARY KEY AUTOINCREMENT, noreadnumber and isReadMsg as INTEGER
     * and every other field as TEXT; a column added here must also be added to both insert
     * queries, each binding method, loadFromCursor and MessageBean_Table.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `MessageBean`(`dbkey` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`id` TEXT,`type` TEXT,`time` TEXT,`content` TEXT,`sendid` TEXT,`noreadnumber` INTEGER,`msgtitle` TEXT,`customContent` TEXT,`isReadMsg` INTEGER,`msgOwnerPhone` TEXT);";
    }

    /**
     * Quoted with backticks like the names in the SQL strings above.
     */
    @Override
    public final String getTableName() {
        return "`MessageBean`";
    }

    @Override
    public final MessageBean newInstance() {
        return new MessageBean();
    }

    /**
     * Delegates to MessageBean_Table.getProperty, which throws IllegalArgumentException for an
     * unknown column name.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return MessageBean_Table.getProperty(columnName);
    }
}

/*
 * Maps TextDB objects to the DBFlow table "TextDB" and back. It supplies the table name and the
 * creation and insert SQL, binds name, age and content into ContentValues or compiled statements,
 * and fills a model from a cursor row. Column lookups are delegated to TextDB_Table. The insert
 * bindings leave id out so SQLite assigns it, and updateAutoIncrement then writes the new key back
 * into the model. The full-row variants put id first.
 */
package com.syvinor.util.db;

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

public final class TextDB_Adapter extends ModelAdapter<TextDB> {
  public TextDB_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<TextDB> getModelClass() {
    return TextDB.class;
  }

  @Override
  public final String getTableName() {
    return "`TextDB`";
  }

  @Override
  public final void updateAutoIncrement(TextDB model, Number id) {
    // Stores the row id generated by SQLite in the model after an insert, as a long.
    model.id=id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TextDB model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TextDB_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TextDB model) {
    if (model.name != null) {
      values.put(TextDB_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(TextDB_Table.name.getCursorKey());
    }

    values.put(TextDB_Table.age.getCursorKey(), model.age);

    if (model.content != null) {
      values.put(TextDB_Table.content.getCursorKey(), model.content);
    } else {
      values.putNull(TextDB_Table.content.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TextDB model) {
    // id is written before the other three columns, so these values carry all four columns of the
    // row.
    values.put(TextDB_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values,model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TextDB model, int start) {
    // Slots are offset by start. With start 0, name, age and content fill slots 1 to 3 of the
    // insert query. bindToStatement passes 1, so they fill slots 2 to 4 after id.
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.age);
    if (model.content != null) {
      statement.bindString(start + 3, model.content);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TextDB model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement,model,1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TextDB model) {
    // Each column is found by name. A missing column or an SQL NULL resets the field to 0 or null,
    // so a reused model never keeps a value from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_age = cursor.getColumnIndex("age");
    if(index_age != -1 && !cursor.isNull(index_age)) {
      model.age = cursor.getInt(index_age);
    } else {
      model.age = 0;
    }
    int index_content = cursor.getColumnIndex("content");
    if(index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content = null;
    }
  }

  @Override
  public final boolean exists(TextDB model) {
    // A model whose id is 0 or less counts as unsaved without a query. Otherwise it exists if at
    // least one row matches its primary key.
    return model.id > 0 && new Select(Method.count()).from(TextDB.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TextDB model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TextDB_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT ids start at 1, which fits the id > 0 test in exists().
    return "CREATE TABLE IF NOT EXISTS `TextDB`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`age` INTEGER,`content` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite generates it. The compiled query below adds id as its first slot
    // for bindToStatement.
    return "INSERT INTO `TextDB`(`name`,`age`,`content`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TextDB`(`id`,`name`,`age`,`content`) VALUES (?,?,?,?)";
  }

  @Override
  public final TextDB newInstance() {
    return new TextDB();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TextDB_Table.getProperty(name);
  }
}

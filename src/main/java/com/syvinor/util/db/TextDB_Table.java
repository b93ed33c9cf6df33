/*
 * Declares typed DBFlow column properties for the TextDB table and resolves a column name to its
 * property. TextDB_Adapter and the content-provider converter both look up columns through
 * getProperty.
 */
package com.syvinor.util.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TextDB_Table {
  /**
   * Lets content-provider code turn column names taken from a request into properties, through
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(TextDB.class, "id");

  public static final Property<String> name = new Property<String>(TextDB.class, "name");

  public static final IntProperty age = new IntProperty(TextDB.class, "age");

  public static final Property<String> content = new Property<String>(TextDB.class, "content");

  public static final IProperty[] getAllColumnProperties() {
    // The order id, name, age, content matches the column order of the creation query.
    return new IProperty[]{id,name,age,content};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted first, so both "age" and "`age`" match the quoted case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`age`": {
        return age;
      }
      case "`content`": {
        return content;
      }
      // Any other name, such as a column of another table, throws instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}

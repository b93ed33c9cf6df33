// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language.property;

public class FloatProperty extends BaseProperty {

    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}

// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column (or a method such as COUNT(*)) as it is written in SQL. */
public interface IProperty {
    String getQuery();
}

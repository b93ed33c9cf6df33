// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Which database each model class lives in; GeneratedDatabaseHolder fills it. */
public abstract class DatabaseHolder {
    private final Map<Class<?>, BaseDatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, BaseDatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    Set<BaseDatabaseDefinition> getDatabaseDefinitions() {
        return new HashSet<>(databaseDefinitionMap.values());
    }
}

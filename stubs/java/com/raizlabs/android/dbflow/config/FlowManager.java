// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init(Context) loads GeneratedDatabaseHolder (by name, as DBFlow does); the
 * databases open on first use. A later init with another application (a new Robolectric test)
 * closes the old databases and starts over; init with the same one does nothing.
 */
public class FlowManager {
    private static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile Context context;
    private static volatile DatabaseHolder holder;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == FlowManager.context) {
            return;
        }
        destroy();
        FlowManager.context = app;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            FlowManager.context = null;
            throw new IllegalStateException("Cannot load " + HOLDER, e);
        }
    }

    /** Closes every open database and forgets the context; the next init starts afresh. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (BaseDatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holder = null;
        context = null;
    }

    /** Only the open helper reads it, once getDatabaseForTable has checked init. */
    public static Context getContext() {
        return context;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseHolder current = holder;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return current.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}

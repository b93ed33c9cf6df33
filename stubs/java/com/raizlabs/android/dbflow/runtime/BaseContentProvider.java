// Stands in for DBFlow 3.0.x (com.raizlabs.android.dbflow), which no registry serves.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Only its converter type is used here: the generated *_Table classes declare one. */
public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String name);
    }
}

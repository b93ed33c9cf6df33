/*
 * Declares one typed DBFlow property per NewsEnty column. They are used to build conditions such
 * as dbkey.eq(key) and to supply the ContentValues keys in NewsEnty_Adapter.
 * getAllColumnProperties lists them in table column order, and getProperty maps a column name back
 * to the same static property; PROPERTY_CONVERTER exposes that lookup to BaseContentProvider.
 */
package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class NewsEnty_Table {

    /**
     * Lets BaseContentProvider turn a column name into its property by delegating to getProperty,
     * so an unknown name throws there.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * LongProperty, so comparisons such as eq take the long key directly.
     */
    public static final LongProperty dbkey = new LongProperty(NewsEnty.class, "dbkey");

    public static final Property<String> name = new Property<String>(NewsEnty.class, "name");

    public static final Property<String> id = new Property<String>(NewsEnty.class, "id");

    public static final Property<String> type = new Property<String>(NewsEnty.class, "type");

    public static final Property<String> time = new Property<String>(NewsEnty.class, "time");

    public static final Property<String> content = new Property<String>(NewsEnty.class, "content");

    public static final Property<String> sendid = new Property<String>(NewsEnty.class, "sendid");

    /**
     * IntProperty, matching the INTEGER unread-count column.
     */
    public static final IntProperty noreadnumber = new IntProperty(NewsEnty.class, "noreadnumber");

    public static final Property<String> msgtitle = new Property<>(NewsEnty.class, "msgtitle");

    public static final Property<String> customContent = new Property<String>(NewsEnty.class, "customContent");

    public static final Property<Boolean> isReadMsg = new Property<>(NewsEnty.class, "isReadMsg");

    public static final Property<String> msgOwnerPhone = new Property<String>(NewsEnty.class, "msgOwnerPhone");

    public static final Property<String> btnType = new Property<String>(NewsEnty.class, "btnType");

    /**
     * Builds a new array on each call, with dbkey first and then the same order as the CREATE
     * TABLE columns, so a caller can change its copy without affecting other callers.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{dbkey,name, id, type, time, content, sendid, noreadnumber, msgtitle, customContent, isReadMsg, msgOwnerPhone, btnType};
    }
        /**
         * Quotes the name with backticks when needed before matching, so name and `name` select
         * the same property. Matching is case-sensitive: Name fails and reaches the exception.
         */
        public static BaseProperty getProperty(String columnName) {
            columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`dbkey`": {
                return dbkey;
            }
            case "`name`": {
                return name;
            }
            case "`id`": {
                return id;
            }
            case "`type`": {
                return type;
            }
            case "`time`": {
                return time;
            }
            case "`content`": {
                return content;
            }
            case "`sendid`": {
                return sendid;
            }
            case "`noreadnumber`": {
                return noreadnumber;
            }
            case "`msgtitle`": {
                return msgtitle;
            }
            case "`customContent`": {
                return customContent;
            }
            case "`isReadMsg`": {
                return isReadMsg;
            }
            case "`msgOwnerPhone`": {
                return msgOwnerPhone;
            }
            case "`btnType`": {
                return btnType;
            }
            default:
                // Reached for any name outside the 13 columns, including a column that belongs to
                // another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}

/*
 * Declares one typed property per MessageBean column, used to build DBFlow query conditions such
 * as type.is(...) and to map column names back to properties. getAllColumnProperties lists them in
 * schema order, and getProperty resolves a name, quoted or not, through a switch on its
 * backtick-quoted form.
 */
package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify and instead use the properties defined in the
 * {@link MessageBean} class.
 */
public final class MessageBean_Table {
    /**
     * A LongProperty, matching the long autoincrement key.
     */
    public static final LongProperty dbkey = new LongProperty(MessageBean.class, "dbkey");
    public static final Property<String> name = new Property<String>(MessageBean.class, "name");
    public static final Property<String> id = new Property<String>(MessageBean.class, "id");
    public static final Property<String> type = new Property<String>(MessageBean.class, "type");
    public static final Property<String> time = new Property<String>(MessageBean.class, "time");
    public static final Property<String> content = new Property<String>(MessageBean.class, "content");
    public static final Property<String> sendid = new Property<String>(MessageBean.class, "sendid");
    /**
     * An IntProperty for the integer count.
     */
    public static final IntProperty noreadnumber = new IntProperty(MessageBean.class, "noreadnumber");
    public static final Property<String> msgtitle = new Property<String>(MessageBean.class, "msgtitle");
    public static final Property<String> customContent = new Property<String>(MessageBean.class, "customContent");
    /**
     * Typed Boolean although the column holds 0 or 1; the adapter converts in both directions.
     */
    public static final Property<Boolean> isReadMsg = new Property<Boolean>(MessageBean.class, "isReadMsg");
    public static final Property<String> msgOwnerPhone = new Property<String>(MessageBean.class, "msgOwnerPhone");
    /**
     * Builds a new array on each call, in the column order of getCreationQuery with dbkey first.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{dbkey, name, id, type, time, content, sendid, noreadnumber, msgtitle, customContent, isReadMsg, msgOwnerPhone};
    }

    /**
     * Lets DBFlow's content provider support turn a column name into its property by delegating to
     * getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }

    };

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both type and `type` reach the case
        // "`type`".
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
            // A name that matches no column here, such as one from another table, raises
            // IllegalArgumentException rather than returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}

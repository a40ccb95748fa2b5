/* Stand-in for Realm's io.realm.internal.Row: one stored row, read and written by column key. */
package realmcore;

import io.realm.internal.Table;

import java.util.Date;

public interface Row {

    Table getTable();

    long getObjectKey();

    boolean isNull(long columnKey);

    String getString(long columnKey);

    boolean getBoolean(long columnKey);

    long getLong(long columnKey);

    Date getDate(long columnKey);

    void setNull(long columnKey);

    void setString(long columnKey, String value);

    void setBoolean(long columnKey, boolean value);

    void setLong(long columnKey, long value);

    void setDate(long columnKey, Date value);
}

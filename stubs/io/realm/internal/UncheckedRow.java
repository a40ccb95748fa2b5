/* Stand-in for Realm's io.realm.internal.UncheckedRow: one row of a Table, by object key. */
package io.realm.internal;

import realmcore.Row;

import java.util.Date;

public class UncheckedRow implements Row {
    private final Table table;
    private final long objectKey;

    UncheckedRow(Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public boolean isNull(long columnKey) {
        return table.getValue(columnKey, objectKey) == null;
    }

    @Override
    public String getString(long columnKey) {
        return (String) table.getValue(columnKey, objectKey);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        return (Boolean) table.getValue(columnKey, objectKey);
    }

    @Override
    public long getLong(long columnKey) {
        return ((Number) table.getValue(columnKey, objectKey)).longValue();
    }

    @Override
    public Date getDate(long columnKey) {
        return (Date) table.getValue(columnKey, objectKey);
    }

    @Override
    public void setNull(long columnKey) {
        table.setValue(columnKey, objectKey, null);
    }

    @Override
    public void setString(long columnKey, String value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public void setLong(long columnKey, long value) {
        table.setValue(columnKey, objectKey, value);
    }

    @Override
    public void setDate(long columnKey, Date value) {
        table.setValue(columnKey, objectKey, value);
    }
}

/* Stand-in for Realm's io.realm.internal.Table: the rows of one proxied class, kept in memory by object key. */
package io.realm.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Table {
    private final OsObjectSchemaInfo schema;
    private final Map<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextObjectKey;

    public Table(OsObjectSchemaInfo schema) {
        this.schema = schema;
    }

    public String getName() {
        return "class_" + schema.className;
    }

    public String getClassName() {
        return schema.className;
    }

    public long getColumnKey(String columnName) {
        return schema.getColumnKey(columnName);
    }

    public List<String> getColumnNames() {
        return schema.columnNames;
    }

    public long getPrimaryKeyColumn() {
        return schema.primaryKeyColumn;
    }

    public synchronized long findFirstString(long columnKey, String value) {
        return findFirst(columnKey, value);
    }

    public synchronized long findFirstNull(long columnKey) {
        return findFirst(columnKey, null);
    }

    private long findFirst(long columnKey, Object value) {
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            if (Objects.equals(row.getValue()[(int) columnKey], value)) {
                return row.getKey();
            }
        }
        return -1L;
    }

    public UncheckedRow getUncheckedRow(long objectKey) {
        return new UncheckedRow(this, objectKey);
    }

    public synchronized List<Long> getObjectKeys() {
        return new ArrayList<>(rows.keySet());
    }

    public synchronized UncheckedRow insertRow(Object[] values) {
        if (schema.primaryKeyColumn >= 0 && findFirst(schema.primaryKeyColumn, values[(int) schema.primaryKeyColumn]) != -1L) {
            throw new IllegalArgumentException("Primary key value already exists: " + values[(int) schema.primaryKeyColumn]);
        }
        long objectKey = nextObjectKey++;
        rows.put(objectKey, values);
        return getUncheckedRow(objectKey);
    }

    public synchronized UncheckedRow updateRow(Object[] values) {
        long objectKey = findFirst(schema.primaryKeyColumn, values[(int) schema.primaryKeyColumn]);
        if (objectKey == -1L) {
            return insertRow(values);
        }
        rows.put(objectKey, values);
        return getUncheckedRow(objectKey);
    }

    public synchronized void clear() {
        rows.clear();
    }

    public synchronized Object getValue(long columnKey, long objectKey) {
        return rows.get(objectKey)[(int) columnKey];
    }

    synchronized void setValue(long columnKey, long objectKey, Object value) {
        rows.get(objectKey)[(int) columnKey] = value;
    }

    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        setValue(columnKey, objectKey, null);
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }

    public void setBoolean(long columnKey, long objectKey, boolean value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }

    public void setDate(long columnKey, long objectKey, Date value, boolean isDefault) {
        setValue(columnKey, objectKey, value);
    }
}

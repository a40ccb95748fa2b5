/*
 * Stand-in for the storage engine under Realm (realm-android is native): keeps the objects of each
 * model class in memory, by primary key, and copies them in and out. Classes with a generated
 * io.realm.<Model>RealmProxy are stored as rows of a Table through that proxy, as Realm does.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import realmcore.ColumnInfo;
import realmcore.RealmObjectProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

final class RealmStore {
    static final RealmStore DEFAULT = new RealmStore(new RealmConfiguration("default.realm"));

    private static final Map<Class<?>, Optional<Class<?>>> PROXY_CLASSES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final RealmConfiguration configuration;
    private final Map<Class<?>, Map<Object, Object>> objects = new LinkedHashMap<>();
    private final Map<Object, Object> keys = new IdentityHashMap<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    private long nextKey;
    volatile long version;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static Class<?> proxyClass(Class<?> modelClass) {
        return PROXY_CLASSES.computeIfAbsent(modelClass, c -> {
            try {
                Class<?> proxy = Class.forName("io.realm." + c.getSimpleName() + "RealmProxy");
                return c.isAssignableFrom(proxy) && RealmObjectProxy.class.isAssignableFrom(proxy) ? Optional.of(proxy) : Optional.empty();
            } catch (ClassNotFoundException e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    private static Class<?> modelClass(Object object) {
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    synchronized Table table(Class<?> modelClass) {
        return tables.computeIfAbsent(modelClass, c -> new Table(schemaInfo(c)));
    }

    private static OsObjectSchemaInfo schemaInfo(Class<?> modelClass) {
        try {
            return (OsObjectSchemaInfo) proxyClass(modelClass).getField("expectedObjectSchemaInfo").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized ColumnInfo columnInfo(Class<?> modelClass) {
        return columnInfos.computeIfAbsent(modelClass, c -> {
            try {
                for (Class<?> inner : proxyClass(c).getDeclaredClasses()) {
                    if (ColumnInfo.class.isAssignableFrom(inner)) {
                        OsSchemaInfo schema = new OsSchemaInfo(Collections.singletonList(schemaInfo(c)));
                        return (ColumnInfo) inner.getConstructor(OsSchemaInfo.class).newInstance(schema);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No column info for " + c);
        });
    }

    private Object newProxy(BaseRealm realm, Class<?> modelClass, long objectKey) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.realm = realm;
        context.row = table(modelClass).getUncheckedRow(objectKey);
        context.columnInfo = columnInfo(modelClass);
        context.acceptDefaultValue = false;
        context.excludeFields = Collections.emptyList();
        try {
            return newInstance(proxyClass(modelClass));
        } finally {
            context.clear();
        }
    }

    synchronized List<Object> all(BaseRealm realm, Class<?> modelClass) {
        List<Object> all = new ArrayList<>();
        if (proxyClass(modelClass) != null) {
            for (long objectKey : table(modelClass).getObjectKeys()) {
                all.add(newProxy(realm, modelClass, objectKey));
            }
        } else if (objects.containsKey(modelClass)) {
            // The stored instances themselves are handed out, so writes to them change the store
            // with no transaction check, unlike Realm, which throws IllegalStateException for a
            // write outside a write transaction.
            all.addAll(objects.get(modelClass).values());
        }
        return all;
    }

    synchronized boolean isManaged(Object object) {
        return object instanceof RealmObjectProxy || keys.containsKey(object);
    }

    synchronized void delete(Class<?> modelClass) {
        if (proxyClass(modelClass) != null) {
            table(modelClass).clear();
        } else if (objects.containsKey(modelClass)) {
            objects.remove(modelClass);
            keys.keySet().removeIf(object -> object.getClass() == modelClass);
        }
    }

    synchronized void deleteAll() {
        objects.clear();
        keys.clear();
        for (Table table : tables.values()) {
            table.clear();
        }
    }

    /** Copies a model (and the models it holds) into the store; with update, a stored object of the same primary key takes its values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized Object copy(Realm realm, Object source, boolean update, Map<Object, Object> copied) {
        if (source == null || isManaged(source)) {
            return source;
        }
        if (copied.containsKey(source)) {
            return copied.get(source);
        }
        // A class with no generated proxy is kept here as plain objects through reflection, unlike
        // Realm, which throws for a class that is not in its schema.
        Class<?> modelClass = source.getClass();
        Class<?> proxyClass = proxyClass(modelClass);
        if (proxyClass != null) {
            try {
                for (Method method : proxyClass.getDeclaredMethods()) {
                    if (method.getName().equals("copyOrUpdate") && Modifier.isStatic(method.getModifiers())) {
                        return method.invoke(null, realm, columnInfo(modelClass), source, update, (Map) copied, EnumSet.noneOf(ImportFlag.class));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Field primaryKey = primaryKey(modelClass);
        Map<Object, Object> stored = objects.computeIfAbsent(modelClass, c -> new LinkedHashMap<>());
        Object key = primaryKey != null ? get(primaryKey, source) : Long.valueOf(nextKey++);
        Object target = primaryKey != null ? stored.get(key) : null;
        // A duplicate primary key throws IllegalArgumentException in this stub, where Realm throws
        // RealmPrimaryKeyConstraintException.
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        if (target == null) {
            target = newInstance(modelClass);
            stored.put(key, target);
            keys.put(target, key);
        }
        copied.put(source, target);
        for (Field field : fields(modelClass)) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = copy(realm, value, update, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<Object>) value) {
                    list.add(element instanceof RealmModel ? copy(realm, element, update, copied) : element);
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /** Copies a stored model (and the models it holds) out of the store, detached from it. */
    @SuppressWarnings("unchecked")
    synchronized Object detach(Object managed, Map<Object, Object> detached) {
        if (managed == null) {
            return null;
        }
        if (detached.containsKey(managed)) {
            return detached.get(managed);
        }
        Class<?> modelClass = modelClass(managed);
        Object copy = newInstance(modelClass);
        detached.put(managed, copy);
        for (Field field : fields(modelClass)) {
            Object value = value(managed, field.getName());
            if (value instanceof RealmModel) {
                value = detach(value, detached);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<Object>) value) {
                    list.add(element instanceof RealmModel ? detach(element, detached) : element);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    /** The value of a field, or of a dotted path of fields, of a model. */
    static Object value(Object object, String fieldPath) {
        Object value = object;
        for (String name : fieldPath.split("\\.")) {
            if (value == null) {
                return null;
            }
            if (value instanceof RealmObjectProxy) {
                realmcore.Row row = ((RealmObjectProxy) value).realmGet$proxyState().row;
                value = row.getTable().getValue(row.getTable().getColumnKey(name), row.getObjectKey());
            } else {
                value = get(field(value.getClass(), name), value);
            }
        }
        return value;
    }

    private static Field field(Class<?> modelClass, String name) {
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + modelClass.getSimpleName());
    }

    private static Field primaryKey(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> modelClass) {
        return FIELDS.computeIfAbsent(modelClass, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> type = c; type != null && type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

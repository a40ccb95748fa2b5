/*
 * Stand-in for the GraphQL support library's response base (AbstractResponse): one object of a
 * GraphQL response, read from its JSON. The schema classes register the type of each object field
 * (field name -> schema class), so nested objects and lists come back typed; "id" fields come back
 * as GraphId and date-time fields as DateTime.
 */
package graphsupport;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class ResponseObject implements java.io.Serializable {
    private static final Map<Class<?>, Map<String, Function<JSONObject, ? extends ResponseObject>>> FIELD_TYPES = new HashMap<>();
    private static final Set<String> DATE_FIELDS = new HashSet<>(Arrays.asList(
            "expiresAt", "createdAt", "updatedAt", "processedAt", "publishedAt", "completedAt"));

    public final Map<String, Object> responseData = new HashMap<>();
    public final Map<String, Object> fields = responseData;
    public final transient JSONObject rawData;

    public ResponseObject() {
        this.rawData = null;
    }

    /**
     * Unlike the library, whose generated schema classes each read their own fields from a Gson
     * JsonObject in their own constructors, this stub reads every key of an org.json object here.
     */
    public ResponseObject(JSONObject fields) {
        this.rawData = fields;
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            responseData.put(key, read(key, fields.opt(key)));
        }
    }

    /** Registers the types of object fields of one schema class: name, type, ...; "*" for any other. */
    @SuppressWarnings("unchecked")
    public static void fieldTypes(Class<? extends ResponseObject> owner, Object... namesAndTypes) {
        Map<String, Function<JSONObject, ? extends ResponseObject>> types = FIELD_TYPES.computeIfAbsent(owner, k -> new HashMap<>());
        for (int i = 0; i < namesAndTypes.length; i += 2) {
            Object type = namesAndTypes[i + 1];
            types.put((String) namesAndTypes[i], type instanceof Function
                    ? (Function<JSONObject, ? extends ResponseObject>) type
                    : constructorOf((Class<? extends ResponseObject>) type));
        }
    }

    private static Function<JSONObject, ? extends ResponseObject> constructorOf(Class<? extends ResponseObject> type) {
        return json -> {
            try {
                Constructor<? extends ResponseObject> constructor = type.getConstructor(JSONObject.class);
                return constructor.newInstance(json);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
        };
    }

    private Function<JSONObject, ? extends ResponseObject> typeOf(String field) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Map<String, Function<JSONObject, ? extends ResponseObject>> types = FIELD_TYPES.get(c);
            if (types != null && (types.containsKey(field) || types.containsKey("*"))) {
                return types.containsKey(field) ? types.get(field) : types.get("*");
            }
        }
        return ResponseObject::new;
    }

    private Object read(String field, Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(field, array.opt(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            return typeOf(field).apply((JSONObject) value);
        }
        // Any field named "id", or one listed in DATE_FIELDS, is converted here whatever schema
        // class holds it; in the library each generated class converts its own fields.
        if ("id".equals(field)) {
            return new GraphId(value.toString());
        }
        if (DATE_FIELDS.contains(field)) {
            return new DateTime(value.toString());
        }
        return value;
    }

    public Object get(String field) {
        return responseData.get(field);
    }

    public String getKey(String field) {
        return field;
    }

    public String fieldKey(String field) {
        return getKey(field);
    }

    public Object getField(String field) {
        return get(field);
    }

    public GraphId getId() {
        return (GraphId) get("id");
    }
}

package typeref;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A subclass keeps its type argument; b is that type, for Gson.
 */
public abstract class TypeReference<T> extends TypeToken<T> {
    public final Type b = getType();
}

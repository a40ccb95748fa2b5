package refs;

/**
 * A value shared by callbacks.
 */
public class ObjectHolder<T> {
    public T value;
}

package refs;

/**
 * A boolean shared by callbacks.
 */
public class BooleanHolder {
    public boolean value;
}

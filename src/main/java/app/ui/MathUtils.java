package app.ui;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Example: scaleAndOffset(100, 4, 3, 1) returns 134.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }
}

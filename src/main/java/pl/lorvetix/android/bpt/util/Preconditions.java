package pl.lorvetix.android.bpt.util;

/**
 * Argument and state checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws IllegalStateException when the condition is false.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Throws IllegalArgumentException when the condition is true.
     */
    public static void checkFalse(boolean condition, String message) {
        if (condition) {
            throw new IllegalArgumentException(message);
        }
    }
}

package app.applock;

public final class IntArrays {
    public static final int[] EMPTY_INTS = new int[0];

    public static int decrement(int value) {
        if (value != 0) {
            return value - 1;
        }
        throw null;
    }

    public static boolean equalsChecked(int value, int other) {
        if (value != 0) {
            return value == other;
        }
        throw null;
    }

    public static int[] copyOf(int length) {
        int[] result = new int[length];
        System.arraycopy(EMPTY_INTS, 0, result, 0, length);
        return result;
    }
}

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

    /**
     * The constants 1 to count, in order, of a set whose stored id is the constant minus one
     * (see decrement).
     */
    public static int[] values(int count) {
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = i + 1;
        }
        return result;
    }

    public static int[] copyOf(int length) {
        int[] result = new int[length];
        System.arraycopy(EMPTY_INTS, 0, result, 0, Math.min(EMPTY_INTS.length, length));
        return result;
    }
}

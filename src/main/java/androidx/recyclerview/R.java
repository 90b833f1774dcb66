package androidx.recyclerview;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class styleable {
        public static final int[] nvJULBLc = new int[0];
    }
}

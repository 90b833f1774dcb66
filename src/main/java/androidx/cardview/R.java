package androidx.cardview;

public final class R {

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] nvJULBLc = {16843071, 16843072, 2130968820, 2130968821, 2130968822, 2130968824,
                2130968825, 2130968826, 2130969044, 2130969045, 2130969047, 2130969048, 2130969050};
    }
}

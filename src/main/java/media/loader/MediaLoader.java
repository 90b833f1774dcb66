/*
 * Holds load samples, each with the order it was added in and its weight.
 */
package media.loader;

/**
 * Keeps weighted samples of loads; the comparators of app.renlalin order them by when they were
 * added or by weight.
 */
public final class MediaLoader {

    /** One sample: the order it was added in and its weight. */
    public static final class Item {
        public int order;
        public float weight;
    }
}

/*
 * Wraps one context object, untyped and fixed at construction.
 */
package data;

/**
 * The context a data fetcher reads through.
 */
public final class DataSource {
    public final Object context;

    public DataSource(Object context) {
        this.context = context;
    }
}

/*
 * Pairs a Context with the DataSource it reads from; both are fixed at construction.
 */
package data;

import android.content.Context;

/**
 * Reads data for a context from its source.
 */
public final class DataFetcher {
    public final Context context;
    public final DataSource source;

    public DataFetcher(Context context, DataSource source) {
        this.context = context;
        this.source = source;
    }
}

/*
 * Holds one final DataSource for whatever builds fetchers from this holder.
 */
package data;

/**
 * Holds the data source that providers build fetchers from.
 */
public final class DataHolder {
    public final DataSource source;

    public DataHolder(DataSource source) {
        this.source = source;
    }
}

/*
 * Holds only the int constant written before a present Parcelable. The class cannot be
 * instantiated.
 */
package app.binder;

/** Parcel writing shared by the Binder proxies: a Parcelable is written after a 1 marking it present. */
public final class ParcelCodec {
    /** Marks a present Parcelable ahead of its contents. */
    public static final int marker = 1;

    private ParcelCodec() {
    }
}

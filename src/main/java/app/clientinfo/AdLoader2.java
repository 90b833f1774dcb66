/*
 * Describes the network a report went over: its type and its mobile subtype, either of which may
 * be null.
 */
package app.clientinfo;

import androidx.annotation.Nullable;

/**
 * The kind of network a report was sent over.
 */
public abstract class AdLoader2 {

    public enum NetworkType {
    }

    public enum MobileSubtype {
    }

    @Nullable
    public abstract NetworkType getNetworkType();

    @Nullable
    public abstract MobileSubtype getMobileSubtype();
}

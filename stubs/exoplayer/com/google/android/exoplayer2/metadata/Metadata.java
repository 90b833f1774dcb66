package com.google.android.exoplayer2.metadata;

import java.util.List;

/**
 * Stand-in for ExoPlayer's Metadata (not served): the entries decoded from one piece of metadata.
 */
public final class Metadata {
    public final Entry[] entries;

    public Metadata(List<? extends Entry> entries) {
        this.entries = entries.toArray(new Entry[0]);
    }

    /** One decoded entry. */
    public interface Entry {
    }
}

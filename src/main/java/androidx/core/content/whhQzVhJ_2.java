/*
 * Maps a string key to a value by kind: kind 22 returns the remote config string for that key, and
 * every other kind returns null instead of throwing.
 */
package androidx.core.content;

import java.util.function.Function;

import app.remoteconfig.RemoteConfigHelper;

/**
 * Loads a value by key; the kind picks where from. Kind 22 reads the remote config value of a
 * condition key.
 */
public final class whhQzVhJ_2 implements Function<String, Object> {
    public final int kind;

    public whhQzVhJ_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(String key) {
        switch (kind) {
            case 22:
                return RemoteConfigHelper.getString(key);
            default:
                // Unknown kinds fail quietly here, so callers must be ready for null.
                return null;
        }
    }
}

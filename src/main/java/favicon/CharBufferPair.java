/*
 * Three buffers made once for each holder and refilled for every row that is bound; 128, 128 and
 * 64 are only their starting char capacities.
 */
package favicon;

import android.database.CharArrayBuffer;

/**
 * Reusable text buffers of one history row (address, icon address, title), filled straight from
 * the cursor so that binding a row allocates no strings.
 */
public final class CharBufferPair {
    public final CharArrayBuffer urlBuffer = new CharArrayBuffer(128);
    public final CharArrayBuffer faviconBuffer = new CharArrayBuffer(128);
    public final CharArrayBuffer titleBuffer = new CharArrayBuffer(64);
}

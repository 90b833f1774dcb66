/*
 * Static wrappers that set a Configuration's colorMode and turn on unbuffered I/O detection in a
 * StrictMode thread policy builder.
 */
package app.clean.storage;

import android.content.res.Configuration;
import android.os.StrictMode;

public final class ConfigCompat {
    public static void setColorMode(final Configuration configuration, final int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void enableUnbufferedIoDetection(final StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}

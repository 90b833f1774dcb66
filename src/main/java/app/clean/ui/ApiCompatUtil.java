/*
 * Groups one-line static wrappers around newer Android platform calls for window insets control,
 * media parser settings and routing session building, so callers reach each API through a single
 * method.
 */
package app.clean.ui;

import android.graphics.Insets;
import android.media.MediaParser;
import android.media.RoutingSessionInfo;
import android.os.CancellationSignal;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsController;

public final class ApiCompatUtil {
    public static void setLightSystemBars(WindowInsetsController controller) {
        // The same value is passed as both appearance and mask, so only those flag bits are set
        // and every other system-bar appearance flag is kept.
        controller.setSystemBarsAppearance(8, 8);
    }

    public static void setExposeDummySeekMap(MediaParser parser, Boolean expose) {
        parser.setParameter("android.media.mediaparser.exposeDummySeekMap", expose);
    }

    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal signal, WindowInsetsAnimationControlListener listener) {
        // A -1 duration and a null interpolator are passed, so the listener is handed a controller
        // through which the caller drives the insets itself. The signal can cancel the request.
        controller.controlWindowInsetsAnimation(types, -1L, null, signal, listener);
    }

    public static void doNothing() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void clearRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearSelectedRoutes();
    }
}

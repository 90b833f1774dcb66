// Stands in for Compose material's RippleHostView (material-ripple, not on the class path): the
// view that draws a ripple; resetting it ends the ripple's pressed state.
package androidx.compose.material.ripple;

/**
 * Unlike Compose's RippleHostView, this stub is no View; it only keeps a flag.
 */
public final class RippleHostView {
    public boolean pressed;

    /** Ends the pressed state of the ripple. */
    public static void nvJULBLc(RippleHostView view) {
        view.pressed = false;
    }
}

/*
 * Abstract base with one nested guard whose volatile released flag makes assertNotReleased throw
 * IllegalStateException once it is set.
 */
package collections;

public abstract class ReleasableResource {

    public static final class ReleaseGuard extends ReleasableResource {
        public volatile boolean released;

        public final void assertNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

package ads.vast;

/**
 * Immutable after construction; only the outer two of the three constructor flags are exposed.
 */
public final class LoadFlags {
    public final boolean primary;
    public final boolean secondary;

    // The middle flag is accepted but not kept
    public LoadFlags(boolean primary, boolean middle, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}

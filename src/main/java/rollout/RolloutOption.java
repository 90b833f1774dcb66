/*
 * Identifies a variant by an id that never changes.
 */
package rollout;

/**
 * One variant of a rollout.
 */
public final class RolloutOption {
    public final String id;

    public RolloutOption(String id) {
        this.id = id;
    }
}

/*
 * Holds the option that assign last stored; null until assign is called.
 */
package rollout;

/**
 * The variant of a rollout this install is assigned to.
 */
public final class RolloutAssignment {
    public RolloutOption option;

    public void assign(RolloutOption option) {
        this.option = option;
    }
}

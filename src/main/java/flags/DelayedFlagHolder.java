/*
 * Subclasses decide both how their flags are stored and what applying them does.
 */
package flags;

/** Flags set now but applied later, when applyFlags is run. */
public abstract class DelayedFlagHolder {
    public abstract void applyFlags();
}

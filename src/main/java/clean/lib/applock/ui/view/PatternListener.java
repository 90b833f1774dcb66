/*
 * Events a pattern view reports. LockScreenView acts on start and detected, and leaves the other
 * two empty.
 */
package clean.lib.applock.ui.view;

import java.util.ArrayList;

public abstract interface PatternListener {
    public abstract void onPatternDetected(ArrayList pattern);

    public abstract void onPatternStart();

    public abstract void onPatternCleared();

    public abstract void onPatternProgress();
}

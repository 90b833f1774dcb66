/*
 * Adds two pending-holder lists and two reporting helpers on top of RecyclerView's default item
 * animator. A finishing holder should be taken off its pending list before dispatchFinishedIfDone
 * is called, because that call reports the end of all animations only when both lists are empty
 * and the base animator reports nothing running. If the holder is left in a list, the final end is
 * never reported.
 */
package WelbeVan;

import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Item animator of the notification clean list: the default add, remove, move and change
 * animations. The add and change listeners (`AddAnimatorListener`, `ChangeAnimatorListener`,
 * `ChangeAnimatorEndListener`) finish their holders through it and take them off its pending
 * additions and changes.
 */
public class BaseItemAnimator extends DefaultItemAnimator {
    /**
     * Holders whose add animation has not ended yet; while any remain, dispatchFinishedIfDone
     * stays silent.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingChanges = new ArrayList<>();

    /** Tells the list that this holder's animation is over; a missing holder is skipped. */
    public void dispatchHolderFinished(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            dispatchAnimationFinished(holder);
        }
    }

    /** Tells the list that all animations are over once nothing is pending or running. */
    public void dispatchFinishedIfDone() {
        // All three conditions are needed, so a holder that finishes early does not end the pass
        // while another add, change or base animation is still going.
        if (pendingAdditions.isEmpty() && pendingChanges.isEmpty() && !isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** An animator listener whose steps do nothing unless overridden. */
    public static class AnimatorListenerBase extends AnimatorListenerAdapter {
    }

    /** The old and new holder of one change; either may be missing. */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
    }
}

/*
 * Runs one deferred UI or cache step on its target, cast to the type that its kind needs; an
 * unknown kind throws IllegalArgumentException.
 */
package com.vungle.ads.internal;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanPrimaryButton;

/**
 * A step chosen by {@link #kind}, run on its target. Kind 2: the first-run screen adds the device
 * row. Kind 4: the Clean tab's primary button starts its pulse, which repeats a second after each
 * round through the button's start task. Kind 5: Glide's disk cache is cleared (run off the main
 * thread).
 */
public final class nvJULBLc_2 implements Runnable {
    public final Object target;
    public final int kind;

    public nvJULBLc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                InitEngineActivity activity = (InitEngineActivity) target;
                // The row's value is the phone's brand and model joined by one space.
                activity.items.add(new InitEngineActivity.InitItem(activity.getString(R.string.device),
                        Build.BRAND + " " + Build.MODEL, false));
                activity.itemAdapter.notifyDataSetChanged();
                // The adapter is notified first so it counts the new item; scrolling to the last
                // index then brings the added row into view.
                activity.recyclerView.smoothScrollToPosition(activity.itemAdapter.getItemCount() - 1);
                return;
            }
            case 4: {
                CleanPrimaryButton button = (CleanPrimaryButton) target;
                // The pulse is built once and kept on the button, so running this kind again
                // reuses it and adds no second end listener.
                if (button.animatorSet == null) {
                    View label = button.cleanTextView;
                    AnimatorSet pulse = new AnimatorSet();
                    // Both axes go from 1 to 1.1 and back within the same 1000 ms, so the label
                    // swells by a tenth and returns.
                    pulse.playTogether(ObjectAnimator.ofFloat(label, View.SCALE_X, 1f, 1.1f, 1f),
                            ObjectAnimator.ofFloat(label, View.SCALE_Y, 1f, 1.1f, 1f));
                    pulse.setDuration(1000);
                    pulse.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Posting the start task 1000 ms after each pulse ends is what makes
                            // the animation loop.
                            button.postDelayed(button.startAnimationTask, 1000);
                        }
                    });
                    button.animatorSet = pulse;
                }
                // Runs the start task now for the first round instead of waiting a second.
                button.startAnimationTask.run();
                return;
            }
            case 5:
                // Glide throws if its disk cache is cleared on the main thread, so this kind must
                // run on a background thread.
                Glide.get((Context) target).clearDiskCache();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

/*
 * Runs one of two deferred actions chosen by kind. Each action casts its target and argument to
 * the types it needs, and any other kind does nothing.
 */
package com.ironsource;

import android.content.Context;
import android.content.Intent;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fileexplorer.activity.PhotoViewActivity;

/**
 * A delayed step; kind picks what it does with its target and argument. Kind 6 opens the
 * permission guide (the argument's intent) from its context; kind 11 ends the photo viewer once
 * its exit ad has had time to load.
 */
public final class bEbJXkte_2 implements Runnable {
    /**
     * Picks the branch in run; only 6 and 11 act.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public bEbJXkte_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // A target or argument of the wrong type throws ClassCastException when the step runs, not
        // when it is built.
        switch (kind) {
            case 6:
                ((Context) target).startActivity((Intent) argument);
                return;
            case 11:
                PhotoViewActivity.finishAfterAd((PhotoViewActivity) target, (ProgressDialogFragment) argument);
                return;
            default:
                return;
        }
    }
}

/*
 * When run with kind 11, opens Vivo's keep-alive guide dialog from an activity given as the
 * argument. Any other kind returns without doing anything.
 */
package com.ironsource;

import android.app.Activity;
import android.content.Intent;

import app.permission.guide2.VivoPermissionUtil;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;

/**
 * A step chosen by {@link #kind}, run on its target with an argument.
 */
public final class pEBVorIo_2 implements Runnable {
    /**
     * Only 11 does anything in run.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public pEBVorIo_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                // Vivo's keep-alive guide (permission type 4) is a dialog of this app that shows
                // how to let the app run in the background.
                Activity activity = (Activity) argument;
                ((VivoPermissionUtil) target).getClass();
                // Logs the startActivity call just before it is made.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                // The argument activity hosts the call, and the guide starts as a separate
                // activity of this app.
                activity.startActivity(new Intent(activity, VivoAntiKilledGuideDialogActivity.class));
                return;
            }
            default:
        }
    }
}

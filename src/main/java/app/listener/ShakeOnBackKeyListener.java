/*
 * Blocks the back key on the permission dialog: instead of dismissing it, back plays a shake
 * animation on the given view and reports the key as handled. Any other key returns false, so the
 * dialog's default handling still applies.
 */
package app.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

public final class ShakeOnBackKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity.PermissionDialog fragment;
    public final View shakeTarget;

    public ShakeOnBackKeyListener(MainActivity.PermissionDialog dialogFragment, View view) {
        this.fragment = dialogFragment;
        this.shakeTarget = view;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        MainActivity.PermissionDialog dialogFragment = this.fragment;
        // 4 = KeyEvent.KEYCODE_BACK
        if (i != 4) {
            return false;
        }
        // The key action is not checked, so both the down and up events of one back press start
        // the shake.
        this.shakeTarget.startAnimation(AnimationUtils.loadAnimation(dialogFragment.getContext(), R.anim.shake));
        return true;
    }
}

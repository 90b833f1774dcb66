/*
 * Menu handler tied to one PIN confirm activity; a tap on the item starts the reset screen.
 */
package applock;

import android.content.Intent;
import android.view.View;

import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.activity.ConfirmLockPinActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The title bar's "Forgot" on the PIN confirm screen: opens the security question reset.
 */
public final class ConfirmLockPinForgotListener implements TitleBar.MenuItemClickListener {
    public final ConfirmLockPinActivity activity;

    public ConfirmLockPinForgotListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        // The intent carries no extras, so the reset screen is not told which lock screen opened
        // it.
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }
}

/*
 * Menu handler bound to one pattern confirm activity; any tap on the item starts the reset screen
 * from it.
 */
package applock;

import android.content.Intent;
import android.view.View;

import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.activity.ConfirmLockPatternActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The title bar's "Forgot" on the pattern confirm screen: opens the security question reset.
 */
public final class ConfirmLockPatternForgotListener implements TitleBar.MenuItemClickListener {
    public final ConfirmLockPatternActivity activity;

    public ConfirmLockPatternForgotListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        // The held activity is both the intent's context and its starter, and no extras are passed
        // along.
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }
}

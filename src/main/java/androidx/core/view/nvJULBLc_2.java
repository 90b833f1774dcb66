package androidx.core.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.lock.LockManager;
import app.torvetor.ThinkItemView;

import clean.lib.applock.ui.activity.AppLockDeveloperActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Listener shared by title bar menus, cards and lists of several screens: kind picks the action
 * and the type that gFLPeaTM (the target) is cast to.
 */
public final class nvJULBLc_2 implements TitleBar.MenuItemClickListener, ThinkItemView.OnItemClickListener {
    public final Object gFLPeaTM;
    public final int kind;

    public nvJULBLc_2(Object target, int kind) {
        this.gFLPeaTM = target;
        this.kind = kind;
    }

    @Override
    public final void onMenuItemClick(View view) {
        switch (this.kind) {
            case 16: {
                // The recycle bin menu of the similar-photo cleaner; coming back (request 27)
                // redraws the groups, as restored photos may belong to them again.
                AlvaVelMainActivity activity = (AlvaVelMainActivity) this.gFLPeaTM;
                activity.startActivityForResult(new Intent(activity, MiviMexBinActivity.class), 27);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (this.kind) {
            case 4: {
                // The app lock developer screen's reset: the lock settings, passwords and the
                // locked apps are cleared, so the next open starts the first setup again.
                AppLockDeveloperActivity activity = (AppLockDeveloperActivity) this.gFLPeaTM;
                SharedPreferences prefs = activity.getSharedPreferences("app_lock", 0);
                if (prefs != null) {
                    prefs.edit().clear().apply();
                }
                LockManager.getInstance(activity).setLockedApps(new java.util.ArrayList<>());
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

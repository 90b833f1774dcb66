package androidx.core.view;

import android.content.Intent;
import android.view.View;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Listener shared by title bar menus, cards and lists of several screens: kind picks the action
 * and the type that gFLPeaTM (the target) is cast to. Kind 29 only carries the remote video
 * player for its view's stop button, which reads it back.
 */
public final class nvJULBLc_2 implements TitleBar.MenuItemClickListener, com.welvelix.thvideoplayer.VideoRemotePlayView.RemotePlayActionListener {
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
}

/*
 * Starts the disguise lock guide when the lock screen's help menu item is clicked. The lock screen
 * stays beneath the guide, and the clicked view is not used.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaActivity;
import clean.lib.applock.ui.activity.BriroRiaGuideActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The disguise lock screen's help item: opens the disguise lock guide.
 */
public final class FileListFragment implements TitleBar.MenuItemClickListener {

    public final BriroRiaActivity activity;

    public FileListFragment(BriroRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        activity.startActivity(new Intent(activity, BriroRiaGuideActivity.class));
    }
}

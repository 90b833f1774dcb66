/*
 * Forwards a title bar menu tap on BriroRiaActivity to its presenter's onTitleBarButtonClick. The
 * presenter is looked up through the delegate on each click rather than held here.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaActivity;

import com.welvelix.common.ui.view.TitleBar;

public final class BriroRiaTitleBarListener implements TitleBar.MenuItemClickListener {
    public final BriroRiaActivity activity;

    public BriroRiaTitleBarListener(BriroRiaActivity briroRiaActivity) {
        this.activity = briroRiaActivity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        this.activity.presenterDelegate.getPresenter().onTitleBarButtonClick();
    }
}

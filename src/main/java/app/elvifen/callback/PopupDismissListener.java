/*
 * Dismiss listener for a ScanElviFenActivity filter popup that rotates the anchor view back to 0
 * degrees over 300 ms. After the same 300 ms it posts a kind-0 DeferredAction, which clears
 * currentFilterId only if it still equals offset.
 */
package app.elvifen.callback;

import android.view.View;
import android.widget.PopupWindow;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import app.core.Logger2;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final /* synthetic */ ScanElviFenActivity activity;
    public final /* synthetic */ View anchorView;
    public final /* synthetic */ int offset;

    public /* synthetic */ PopupDismissListener(ScanElviFenActivity scanElviFenActivity, View view, int offset) {
        this.activity = scanElviFenActivity;
        this.anchorView = view;
        this.offset = offset;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        Logger2 logger = ScanElviFenActivity.logger;
        this.activity.getClass();
        View view = this.anchorView;
        view.animate().rotation(0.0f).setDuration(300L).start();
        // The delay equals the animation duration, so the conditional clear runs once the rotation
        // has ended.
        view.postDelayed(new DeferredAction(this.activity, this.offset, 0), 300L);
    }
}

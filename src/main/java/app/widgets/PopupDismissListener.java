/*
 * Reacts to a PopupWindow closing for one of two targets picked by kind. With kind 0 the target is
 * an ActionPopup whose listener, if set, gets onDismiss; any other kind treats the target as a
 * TitleBar.
 */
package app.widgets;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

import app.core.Logger2;
import app.listener.VideoPlayerTitleListener;

import fileexplorer.activity.VideoPlayerActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                ActionPopup.ActionPopupListener listener = ((ActionPopup) target).listener;
                if (listener != null) {
                    listener.onDismiss();
                }
                return;
            }
            default: {
                TitleBar.MenuVisibilityListener titleListener = ((TitleBar) target).menuVisibilityListener;
                if (titleListener != null) {
                    // Any menu visibility listener set here is assumed to be a
                    // VideoPlayerTitleListener; another implementation throws ClassCastException.
                    VideoPlayerTitleListener videoTitleListener = (VideoPlayerTitleListener) titleListener;
                    Logger2 logger = VideoPlayerActivity.logger;
                    videoTitleListener.activity.getClass();
                }
            }
        }
    }
}

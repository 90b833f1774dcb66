/*
 * A title-bar menu entry that inflates a title-only layout into this FrameLayout and exposes its
 * TextView for callers to fill; CheckMenuView is the variant with a checkbox.
 */
package app.lock.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fileexplorer.filemanager.ds.R;

public final class TitleBarMenuView extends FrameLayout {
    public final TextView titleView;

    public TitleBarMenuView(@NonNull Context context) {
        super(context, null, 0);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views to this view and returns this view, so the
        // lookup searches its children.
        final View rootView = inflater.inflate(R.layout.view_item_locking_view_title_bar_menu, this, true);
        this.titleView = rootView.findViewById(R.id.tv_title);
    }
}

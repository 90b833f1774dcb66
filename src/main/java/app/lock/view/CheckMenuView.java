/*
 * A title-bar menu entry that inflates a title and a checkbox into this FrameLayout. Callers fill
 * the title through titleView and set the checkbox with setMenuChecked.
 */
package app.lock.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fileexplorer.filemanager.ds.R;

public final class CheckMenuView extends FrameLayout {
    public final TextView titleView;
    public final CheckBox checkBox;

    public CheckMenuView(@NonNull Context context) {
        super(context, null, 0);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views are added to this view and this view is
        // returned, so the lookups below search its children.
        final View rootView = inflater.inflate(R.layout.view_item_locking_view_title_bar_check_menu, this, true);
        titleView = rootView.findViewById(R.id.tv_title);
        checkBox = rootView.findViewById(R.id.cb_enabled);
    }

    public void setMenuChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}

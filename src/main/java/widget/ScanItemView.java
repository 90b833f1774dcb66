/*
 * Builds one scan-list row in code. The row has a title that takes the free width, a size text,
 * and two equal square icon slots: a spinner shown from the start and a check mark kept hidden.
 */
package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

/**
 * One row of the junk scan list: the category title, the size found so far, and a spinner that
 * turns into a check mark once the category is scanned.
 */
public final class ScanItemView extends LinearLayout {
    public final TextView titleView;
    public final TextView sizeView;
    public final ProgressBar progressView;
    public final ImageView checkMarkView;

    public ScanItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels: at density 2.0 that is 24 px of padding, and the icons below are 48 px
        // squares.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        // Width 0 with weight 1 gives the title all the space the other views leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sizeView = new TextView(context);
        sizeView.setPadding(padding, 0, padding, 0);
        addView(sizeView);
        int iconSize = 2 * padding;
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(iconSize, iconSize));
        checkMarkView = new ImageView(context);
        checkMarkView.setImageResource(R.drawable.ic_vector_check_primary);
        checkMarkView.setVisibility(View.GONE);
        // Same size as the spinner, so swapping the two leaves the row's other views in place.
        addView(checkMarkView, new LayoutParams(iconSize, iconSize));
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void setSizeText(String text) {
        sizeView.setText(text);
    }
}

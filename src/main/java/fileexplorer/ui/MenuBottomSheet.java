/*
 * Holds rows built in code by setMenus and moves itself in and out with a 200 ms slide. It keeps a
 * showing flag so that a late end of the hide animation cannot hide a sheet shown again in the
 * meantime. The caller supplies the mask view and decides when to show or dismiss, and the sheet
 * starts gone.
 */
package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet of menu rows (icon and title) that slides up from the bottom over a dimming mask; a
 * tapped row is reported to the delegate with its position and id.
 */
public class MenuBottomSheet extends LinearLayout {

    public interface Listener {
        void onItemClick(int itemPosition, int itemId);
    }

    public static final class MenuItem {
        public final int id;
        public final int iconRes;
        public final String title;

        public MenuItem(int id, int iconRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public Listener delegate;
    public boolean showing;

    public MenuBottomSheet(Context context) {
        this(context, null);
    }

    public MenuBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setDelegate(Listener delegate) {
        this.delegate = delegate;
    }

    public int dp(int value) {
        // Converts dp to pixels at the screen density, truncated: 16 dp at density 2.75 gives 44
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMenus(List<MenuItem> items) {
        // Earlier rows are removed, so each call replaces the whole menu.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            // Copied to a final local so each row's listener reports its own index.
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setMinimumHeight(dp(52));
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconRes);
            row.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setPadding(dp(16), 0, 0, 0);
            row.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delegate is read at tap time and may be null, in which case taps do
                    // nothing.
                    if (delegate != null) {
                        delegate.onItemClick(position, item.id);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Slides the sheet in and shows the mask behind it. */
    public void show(View mask) {
        setVisible(mask, false);
    }

    /** With dismiss the sheet and its mask go away; otherwise they come up. */
    public void setVisible(View mask, boolean dismiss) {
        // Set first and checked by the end action, so calling show during a dismiss keeps the
        // sheet visible.
        showing = !dismiss;
        if (mask != null) {
            mask.setVisibility(dismiss ? GONE : VISIBLE);
        }
        if (dismiss) {
            // Slides down by its own height before going gone; the mask is already hidden by then.
            animate().translationY(getHeight()).setDuration(200L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!showing) {
                        setVisibility(GONE);
                    }
                }
            });
        } else {
            setVisibility(VISIBLE);
            // Starts one height below its place and slides up; before the first layout the height
            // is 0, so it appears without sliding.
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(200L);
        }
    }
}

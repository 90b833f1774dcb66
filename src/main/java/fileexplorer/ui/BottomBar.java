/*
 * Bottom toolbar whose buttons are built from a list of MenuItem2 entries, optionally followed by
 * a "more" button for an overflow list. Callers set menuItems, moreItems and showMenuEntrance,
 * then call getConfigure().rebuildButtons(), which discards every existing button and inflates new
 * ones in list order. An item's clickable flag decides both whether its button gets a click
 * handler and whether it uses the normal or the disabled icon and text colours. The "more" button
 * follows the same rule and counts as clickable when any overflow item is.
 */
package fileexplorer.ui;

import app.browser.ui.ClickDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

import java.util.Iterator;
import java.util.List;

public class BottomBar extends FrameLayout {
    /**
     * An inner-class instance, so its rebuild reads this bar's lists and flags directly.
     */
    public final Configurator configure;
    public final LinearLayout buttonContainer;
    public List<MenuItem2> menuItems;
    public List<MenuItem2> moreItems;
    /**
     * Defaults to false, so no "more" button appears unless this is set before a rebuild.
     */
    public boolean showMenuEntrance;
    public OnMenuClickListener menuClickListener;
    public PopupWindow popupWindow;

    public BottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.configure = new Configurator();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View itemView = layoutInflater.inflate(R.layout.bottom_bar, this);
        this.buttonContainer = itemView.findViewById(R.id.ll_bar_buttons);
    }

    public final void hide() {
        this.setVisibility(View.GONE);
    }

    public Configurator getConfigure() {
        return this.configure;
    }

    /**
     * Takes effect only on the next rebuildButtons call.
     */
    public void setShowMenuEntrance(boolean show) {
        this.showMenuEntrance = show;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface OnMenuClickListener {
        public void onMenuClick(int id);
    }

    public static final class MenuItem2 {
        public final int id;
        public final int order;
        @DrawableRes
        public final int iconRes;
        @StringRes
        public final int titleRes;
        /**
         * Both constructors set this to true, so every item built through them passes the enabled
         * check in rebuildButtons.
         */
        public final boolean enabled;
        public final boolean clickable;

        public MenuItem2(int id, int order, @DrawableRes int IconRes, @StringRes int TitleRes, boolean clickable) {
            this.enabled = true;
            this.iconRes = IconRes;
            this.titleRes = TitleRes;
            this.id = id;
            this.order = order;
            this.clickable = clickable;
        }

        public MenuItem2(int id, @DrawableRes int IconRes, @StringRes int TitleRes) {
            // Defaults order to Integer.MAX_VALUE and makes the item clickable.
            this(id, Integer.MAX_VALUE, IconRes, TitleRes, true);
        }

    }

    public final class Configurator {
        public final void rebuildButtons() {
            // Clearing first lets repeated rebuilds replace buttons instead of appending
            // duplicates.
            BottomBar.this.buttonContainer.removeAllViews();
            // With a null or empty menuItems the bar stays empty, and no "more" button is added
            // either, because that block lies inside this branch.
            if (BottomBar.this.menuItems != null && BottomBar.this.menuItems.size() > 0) {
                Iterator iterator = BottomBar.this.menuItems.iterator();

                while (iterator.hasNext()) {
                    MenuItem2 item = (MenuItem2) iterator.next();
                    if (item.enabled) {
                        // Inflated with attachToRoot false so the container supplies layout
                        // params, then added explicitly below.
                        View itemView = LayoutInflater.from(BottomBar.this.getContext()).inflate(R.layout.view_bottom_bar_button, BottomBar.this.buttonContainer, false);
                        ImageView imgeIcon = (ImageView) itemView.findViewById(R.id.iv_menu);
                        TextView nameText = (TextView) itemView.findViewById(R.id.tv_menu_name);
                        imgeIcon.setImageResource(item.iconRes);
                        // Items that are not clickable get no listener, so taps on them do
                        // nothing.
                        if (item.clickable) {
                            itemView.setOnClickListener(new app.renlalin.ClickHandler(5, BottomBar.this, item));
                        }
                        int iconColor = ContextCompat.getColor(BottomBar.this.getContext(), item.clickable ? R.color.th_bottom_bar_button : R.color.th_bottom_bar_button_disabled);
                        int textColor = ContextCompat.getColor(BottomBar.this.getContext(), item.clickable ? R.color.bottom_bar_text_color : R.color.bottom_bar_text_disabled_color);

                        imgeIcon.setColorFilter(iconColor);
                        nameText.setTextColor(textColor);
                        itemView.setBackgroundResource(R.drawable.th_bg_ripple_select);
                        nameText.setText(item.titleRes);
                        BottomBar.this.buttonContainer.addView(itemView);
                    }
                }

                if (BottomBar.this.showMenuEntrance && BottomBar.this.moreItems != null && BottomBar.this.moreItems.size() > 0) {
                    View moreItemView = LayoutInflater.from(BottomBar.this.getContext()).inflate(R.layout.view_bottom_bar_button, BottomBar.this.buttonContainer, false);
                    ImageView moreImageView = moreItemView.findViewById(R.id.iv_menu);
                    TextView moreTextView = moreItemView.findViewById(R.id.tv_menu_name);
                    moreImageView.setImageResource(R.drawable.th_ic_vector_more);

                    // the "more" button is enabled only when some overflow item is clickable
                    int allDisabled = 1;
                    if (BottomBar.this.moreItems != null) {
                        Iterator moreIterator = BottomBar.this.moreItems.iterator();

                        while (moreIterator.hasNext()) {
                            MenuItem2 item = (MenuItem2) moreIterator.next();
                            if (item.clickable) {
                                allDisabled = 0;
                                break;
                            }
                        }
                    }

                    // XOR with 1 flips the flag. For example, moreItems of [not clickable,
                    // clickable] stops the loop at the second item with allDisabled 0, giving
                    // hasClickable 1, so the button gets normal colours and a click handler.
                    int hasClickable = allDisabled ^ 1;
                    int iconColor = ContextCompat.getColor(BottomBar.this.getContext(), hasClickable != 0 ? R.color.th_bottom_bar_button : R.color.th_bottom_bar_button_disabled);
                    int textColor = ContextCompat.getColor(BottomBar.this.getContext(),
                            hasClickable != 0 ? R.color.bottom_bar_text_color : R.color.bottom_bar_text_disabled_color
                    );
                    moreImageView.setColorFilter(iconColor);
                    moreTextView.setTextColor(textColor);
                    moreItemView.setBackgroundResource(R.drawable.th_bg_ripple_select);
                    moreTextView.setText(R.string.more);
                    if (hasClickable != 0) {
                        moreItemView.setOnClickListener(new ClickDispatcher(BottomBar.this, 11));
                    }

                    BottomBar.this.buttonContainer.addView(moreItemView);
                }

            }
        }
    }
}

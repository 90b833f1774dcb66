/*
 * Segmented selector: setItems turns a list of strings into equal-width SegmentButtons inside an
 * inflated container, styles them from a SegmentStyle and selects the first one. Selection goes
 * through selectButton, which marks one button selected and reports its index to the
 * OnSegmentSelectedListener; setButtonSelected reaches it by index, and each button gets an
 * ActionClickListener bound to this control. The buttons list is created only in setItems, so
 * getSelectedIndex and setButtonSelected need setItems to have run first. clickEnabled gates every
 * path through selectButton, programmatic ones included.
 */
package clean.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;
import app.diary.handlers.ActionClickListener;
import app.core.Logger2;
import app.util.DensityUtils;
import widget.SegmentButton;

import java.util.ArrayList;
import java.util.List;

// 切换开关控件
public class SegmentControl extends LinearLayout {

    public static final int defaultIndex;

    /**
     * The inner LinearLayout of the inflated layout; buttons and padding go here, not on this view
     * itself.
     */
    public final LinearLayout container;
    /**
     * SegmentButtons in display order, where a list index equals the index reported to the
     * listener; null until setItems runs.
     */
    public ArrayList buttons;

    /**
     * Also blocks setButtonSelected and the initial selection in setItems, since both go through
     * selectButton.
     */
    public boolean clickEnabled = true; // if false, clicks are ignored

    public OnSegmentSelectedListener listener;

    static {
        defaultIndex = 0;
        String tag = Logger2.defaultTag;
    }

    public SegmentControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates the segment layout into this view and keeps its bg_layout child as the button
        // container.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_segment_control, this)
                .findViewById(R.id.bg_layout);
    }

    /**
     * Chooses each button's drawables by position, giving the first and last buttons their own
     * pair and the rest the normal pair; text size, colors, radius and shape mode are the same for
     * every button.
     */
    private void setButtonAppearance(SegmentStyle style) {
        if (buttons == null) return;
        if (buttons.isEmpty()) return;

        for (Object o : buttons) {
            SegmentButton button = (SegmentButton) o;
            button.setTextSize(14);

            // A first or last pair is used only when both of its drawables are non-null, otherwise
            // the normal pair applies; with a single button, index 0 is also the last, and the
            // first pair wins because it is checked first.
            if (buttons.indexOf(button) == 0 && style.firstStartDrawable != null && style.firstEndDrawable != null) {
                button.startDrawable = style.firstStartDrawable;
                button.endDrawable = style.firstEndDrawable;
                button.selectedTextColor = style.selectedTextColor;
                button.textColor = style.textColor;
                button.radius = style.cornerRadius;
                button.shapeMode = 1;
                continue;
            } else if (buttons.indexOf(button) == buttons.size() - 1 && style.lastStartDrawable != null && style.lastEndDrawable != null) {
                button.startDrawable = style.lastStartDrawable;
                button.endDrawable = style.lastEndDrawable;
                button.selectedTextColor = style.selectedTextColor;
                button.textColor = style.textColor;
                button.radius = style.cornerRadius;
                button.shapeMode = 1;
                continue;
            }
            button.startDrawable = style.normalStartDrawable;
            button.endDrawable = style.normalEndDrawable;
            button.selectedTextColor = style.selectedTextColor;
            button.textColor = style.textColor;
            button.radius = style.cornerRadius;
            button.shapeMode = 1;
        }
    }

    public final void setItems(ArrayList list, @NonNull SegmentStyle segmentStyle, float padding) {
        int marg = DensityUtils.dpToPx(padding);
        int none = DensityUtils.dpToPx(0);

        this.buttons = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            SegmentButton segmentButton = new SegmentButton(getContext());
            // Width 0 with weight 1 and match-parent height makes the buttons share the width
            // equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            // Gaps come from start margins only: the first button has none and every later one has
            // marg, so n buttons leave n-1 gaps; e.g. three buttons with padding 4 dp get two 4 dp
            // gaps.
            if (i == 0) {
                layoutParams.setMarginStart(none);
            } else if (i == list.size() - 1) {
                layoutParams.setMarginStart(marg);
                layoutParams.setMarginEnd(none);
            } else {
                layoutParams.setMarginStart(marg);
            }
            layoutParams.topMargin = none;
            layoutParams.bottomMargin = none;
            segmentButton.setLayoutParams(layoutParams);
            segmentButton.setText((String) list.get(i));
            segmentButton.setAllCaps(false);
            segmentButton.setGravity(Gravity.CENTER);
            segmentButton.setStateListAnimator(null);
            container.addView(segmentButton);
            buttons.add(segmentButton);

            segmentButton.setOnClickListener(new ActionClickListener(this, 19));
        }
        setButtonAppearance(segmentStyle);
        // The initial selection fires the listener with index 0 if one is already set; an empty
        // list selects nothing.
        if (!buttons.isEmpty()) {
            selectButton((View) buttons.get(0));
        }
    }

    public List<SegmentButton> getButtons() {
        return buttons;
    }

    /**
     * Returns the index of the first selected button, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (((SegmentButton) buttons.get(i)).getIsSelected()) {
                return i;
            }
        }
        return -1;
    }

    public final void selectButton(View v) {
        if (!clickEnabled) return;
        SegmentButton segmentButton = (SegmentButton) v;
        // Views outside the current buttons list and an already selected button are ignored, so
        // the listener fires only on an actual change.
        if (!buttons.contains(v)) return;
        if (segmentButton.getIsSelected()) return;
        for (Object o : buttons) {
            SegmentButton button = (SegmentButton) o;
            // Every other button is cleared while v is selected, leaving one selected button.
            button.setIsSelected(button.equals(v));
        }
        int selectedIndex = buttons.indexOf(segmentButton);
        if (listener != null) {
            listener.onSegmentSelected(selectedIndex);
        }
    }

    public void setButtonSelected(int istn) {
        // Indices at or past the end of the list are ignored.
        if (istn >= buttons.size())  return;
        View v = (View) buttons.get(istn);
        selectButton(v);
    }

    public void setClickIsEnabled(boolean earthling) {
        clickEnabled = earthling;
    }

    public void setListener(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp to px and applies it to all four sides of the inner container.
     */
    public void setPadding(float padding) {
        int margin = DensityUtils.dpToPx(padding);
        container.setPadding(margin, margin, margin, margin);
    }

    public static final class SegmentStyle {
        public final Drawable firstEndDrawable;
        public final Drawable firstStartDrawable;
        public final Drawable lastEndDrawable;
        public final Drawable lastStartDrawable;
        public final Drawable normalEndDrawable;
        public final Drawable normalStartDrawable;
        @ColorInt public final int selectedTextColor;
        @ColorInt public final int textColor;
        public final int cornerRadius;

        public SegmentStyle(Drawable normalStartDrawable, Drawable normalEndDrawable, Drawable firstStartDrawable,
                Drawable firstEndDrawable, Drawable lastStartDrawable, Drawable lastEndDrawable,
                @ColorInt int selectedTextColor, @ColorInt int textColor, int cornerRadius) {
            this.normalStartDrawable = normalStartDrawable;
            this.normalEndDrawable = normalEndDrawable;
            this.firstStartDrawable = firstStartDrawable;
            this.firstEndDrawable = firstEndDrawable;
            this.lastStartDrawable = lastStartDrawable;
            this.lastEndDrawable = lastEndDrawable;
            this.selectedTextColor = selectedTextColor;
            this.textColor = textColor;
            this.cornerRadius = cornerRadius;
        }
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int position);
    }
}

/*
 * A numeric keypad ViewGroup that lays out twelve DialCellView cells in four rows of three.
 * setupKeys rebuilds the cells from the parallel digit tables plus two caller-supplied keys.
 * onMeasure fixes a 1.1 width-to-height ratio and derives the cell size, and onLayout places the
 * cells in row-major order. Clicks on cells whose code is not -1 report that code to the
 * OnDialPadListener, and setEnabled toggles the same cells.
 */
package clean.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Collections;

import app.lock.view.DialCellView;
import app.lock.view.ColorTheme;

public class DialView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {
    public int cellWidth;
    public int cellHeight;
    public final ArrayList keyViews = new ArrayList<>(12);
    public OnDialPadListener listener;
    public boolean tactileFeedbackEnabled = false;

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Rebuilds the 4x3 key grid; the ten digit keys are shuffled when shuffle is set,
     * the two given keys go to the bottom-left and bottom-right cells.
     */
    public final void setupKeys(ColorTheme theme, DialKey leftKey, DialKey rightKey, boolean shuffle) {
        // Old cells are removed from the view and from the list first, so repeated calls replace
        // the grid instead of stacking new cells on it.
        ArrayList views = keyViews;
        if (views != null) {
            if (!views.isEmpty()) {

                for (DialCellView dialCellView : (ArrayList<DialCellView>) views) {

                    removeView(dialCellView);
                }
                views.clear();
            }
        }
        Context context = getContext();
        ArrayList keys = new ArrayList<>(12);
        for (int i = 0; i < 10; i++) {

            String label = DIGIT_LABELS[i];
            String subtitle = LETTER_LABELS[i];
            int code = KEY_CODES[i];
            DialKey dialKey = new DialKey();
            dialKey.label = label;
            dialKey.subtitle = subtitle;
            dialKey.code = code;
            if (shuffle) {
                // Only shuffled keys get a random sort key; without shuffling every key keeps 0
                // and the table order 1 to 9, then 0, is kept.
                dialKey.sortKey = Math.random();
            }
            keys.add(dialKey);
        }
        if (shuffle) {
            Collections.sort(keys);
        }
        // Inserting at 9 moves the tenth digit to index 10 and rightKey then lands at 11.
        // Unshuffled order: 1 to 9, leftKey, 0, rightKey, which fills the bottom row as left, 0,
        // right.
        keys.add(9, leftKey);
        keys.add(11, rightKey);
        for (int i = 0; i < 12; i++) {
            DialCellView cell = new DialCellView(context);
            cell.setTheme(theme);
            DialKey key = (DialKey) keys.get(i);
            cell.setCode(key.code);
            int iconRes = key.iconRes;
            // A key with an icon resource shows an image instead of its label; the tint, if
            // requested, is applied only when the ImageView is created.
            if (iconRes != 0) {
                boolean useTint = key.useTint;
                if (cell.icon == null) {
                    cell.icon = new ImageView(cell.getContext());
                    cell.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (useTint) {
                        cell.icon.setColorFilter(ContextCompat.getColor(cell.getContext(), R.color.black));
                    }
                    cell.addView(cell.icon);
                }
                cell.icon.setImageResource(iconRes);
            } else {
                cell.setTitle(key.label);
            }
            cell.setSubtitle(key.subtitle);
            // A code of -1 marks a cell that shows content but has no click or touch handling.
            if (key.code != -1) {
                cell.setOnClickListener(this);
                cell.setOnTouchListener(this);
            }
            views.add(cell);
            addView(cell);
        }
    }

    @Override
    public final void onClick(View view) {
        if (tactileFeedbackEnabled) {
            try {
                // 1 is the VIRTUAL_KEY haptic constant and flags 3 combine the ignore-view-setting
                // and ignore-global-setting flags. Any exception is swallowed so the key press is
                // still reported.
                performHapticFeedback(1, 3);
            } catch (Exception e) {
            }
        }
        OnDialPadListener dialPadListener = listener;
        if (dialPadListener != null) {
            dialPadListener.onKeyPressed(((DialCellView) view).getCode());
        }
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        ArrayList views = keyViews;
        if (!views.isEmpty()) {

            for (int row = 0; row < 4; row++) {

                for (int col = 0; col < 3; col++) {

                    // Index row * 3 + col matches the row-major order built in setupKeys; a
                    // non-empty list must hold all twelve cells.
                    DialCellView dialCellView = (DialCellView) views.get((row * 3) + col);
                    int left = col * cellWidth;
                    dialCellView.layout(left, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        int widthSize = View.MeasureSpec.getSize(i);
        int widthMode = View.MeasureSpec.getMode(i);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, which takes the larger of the offered size and
        // the suggested minimum; mode 0 (UNSPECIFIED) uses the minimum; EXACTLY keeps the offered
        // size.
        if (widthMode != Integer.MIN_VALUE) {
            if (widthMode == 0) {
                widthSize = width;
            }
            width = widthSize;
        } else {
            width = Math.max(widthSize, width);
        }
        int heightSize = View.MeasureSpec.getSize(i2);
        int heightMode = View.MeasureSpec.getMode(i2);
        if (heightMode != Integer.MIN_VALUE) {
            if (heightMode == 0) {
                heightSize = height;
            }
            height = heightSize;
        } else {
            height = Math.max(heightSize, height);
        }
        // Width is capped at 1.1 times the height, then the height is recomputed from it. Example:
        // 660 by 800 gives 660 by 600, and with no padding each cell is 220 by 150.
        int measuredWidth = (int) Math.min((double) width, ((double) height) * 1.1d);
        int measuredHeight = (int) (((double) measuredWidth) / 1.1d);
        cellWidth = (measuredWidth - getPaddingLeft() - getPaddingRight()) / 3;
        cellHeight = (measuredHeight - getPaddingTop() - getPaddingBottom()) / 4;
        for (DialCellView dialCellView : (ArrayList<DialCellView>) keyViews) {

            // 1073741824 is MeasureSpec.EXACTLY, so every cell is forced to the computed cell
            // size.
            dialCellView.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(cellHeight, 1073741824));
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // Recomputes cell sizes from the final size, since the parent's layout pass may differ
        // from the last measure.
        cellWidth = (i - getPaddingLeft() - getPaddingRight()) / 3;
        cellHeight = (i2 - getPaddingTop() - getPaddingBottom()) / 4;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void setEnabled(boolean z) {
        ArrayList views = keyViews;
        // Enabling restores clickability only on cells with a real code; disabling turns it off on
        // every cell. Click listeners set in setupKeys stay attached in both cases.
        if (z) {

            for (DialCellView dialCellView : (ArrayList<DialCellView>) views) {
                if (dialCellView.getCode() != -1) {
                    dialCellView.setClickable(true);
                    dialCellView.setOnTouchListener(this);
                }
            }
            return;
        }

        for (DialCellView dialCellView2 : (ArrayList<DialCellView>) views) {

            dialCellView2.setClickable(false);
            dialCellView2.setOnTouchListener(null);
        }
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean z) {
        tactileFeedbackEnabled = z;
    }

    /**
     * Keys sort ascending by sortKey; compareTo never returns 0, so ties are ordered by whichever
     * key is compared first.
     */
    public static final class DialKey implements Comparable {
        public int code;
        public boolean useTint;
        public double sortKey;
        @DrawableRes
        public int iconRes;
        public String subtitle;
        public String label;

        @Override
        public final int compareTo(@NonNull Object other) {
            DialKey otherKey = (DialKey) other;
            return sortKey > otherKey.sortKey ? 1 : -1;
        }
    }

    public interface OnDialPadListener {
        void onKeyPressed(int code);
    }

    public static final String[] DIGIT_LABELS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static final int[] KEY_CODES = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    /**
     * Indexed in step with DIGIT_LABELS and KEY_CODES; the null first entry gives key 1 no
     * subtitle.
     */
    public static final String[] LETTER_LABELS = new String[]{null, "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"};

}

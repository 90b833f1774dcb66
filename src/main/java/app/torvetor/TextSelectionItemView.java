/*
 * A selectable row with a title and a check icon whose visibility is set from outside, as
 * SingleChoiceAdapter does for each position.
 */
package app.torvetor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import fileexplorer.filemanager.ds.R;

public final class TextSelectionItemView extends ThinkItemView {
    public final ImageView checkIcon;
    public String titleText;
    public final TextView titleView;

    public TextSelectionItemView(Context context, int id, String titleText) {
        super(context, id);

        this.titleText = titleText;

        titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        checkIcon = (ImageView) findViewById(R.id.th_iv_checked);
        // Default tint for the check icon; setCheckColorFilter replaces it.
        checkIcon.setColorFilter(0xFF9E9C99);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_selection;
    }

    @Override
    public final void bind() {
        super.bind();

        titleView.setText(titleText);
        // Repeats the ripple background that the base bind sets for clickable rows.
        setBackgroundResource(R.drawable.th_bg_ripple_select);
    }

    public void setCheckColorFilter(@ColorInt int color) {
        checkIcon.setColorFilter(color);
    }

    public void setChecked(boolean displayCheckedIcon) {
        // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
        // checked.
        checkIcon.setVisibility(displayCheckedIcon ? VISIBLE : INVISIBLE);
    }

    public void setTitleText(String title) {
        this.titleText = title;
        titleView.setText(title);
    }
}

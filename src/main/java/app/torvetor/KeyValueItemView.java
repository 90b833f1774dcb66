/*
 * A non-clickable row that shows a key and a value; the setters only store fields, and bind copies
 * them into the two TextViews each time it runs, so a change shows only after the next bind.
 */
package app.torvetor;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import fileexplorer.filemanager.ds.R;

public final class KeyValueItemView extends ThinkItemView {
    public int keyTextColor = DEFAULT_VALUE;
    public String key;
    public String value;
    public boolean valueTextBold = false;
    public int valueTextColor = DEFAULT_VALUE;
    public float valueTextSize = DEFAULT_VALUE;

    public KeyValueItemView(Context context, String key, String value) {
        // Every key-value row gets view id 0, so findItemById cannot tell these rows apart.
        super(context, 0);

        this.key = key;
        this.value = value;
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_key_value;
    }

    @Override
    public final void bind() {
        super.bind();

        TextView keyView = (TextView) findViewById(R.id.th_tv_list_item_text_key);
        keyView.setText(key);
        // 0 is the unset marker for colors and size, so passing 0 keeps the layout's own style.
        if (keyTextColor != DEFAULT_VALUE) {
            keyView.setTextColor(keyTextColor);
        }

        TextView valueView = (TextView) findViewById(R.id.th_tv_list_item_text_value);
        valueView.setText(value);
        if (valueTextColor != DEFAULT_VALUE) {
            valueView.setTextColor(valueTextColor);
        }

        if (this.valueTextSize != ((float) DEFAULT_VALUE)) {
            // Unit 1 is dip, matching setValueTextSizeInDip.
            valueView.setTextSize(1, valueTextSize);
        }

        if (valueTextBold) {
            // Style 1 is bold, applied on top of the current typeface.
            valueView.setTypeface(valueView.getTypeface(), 1);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyTextColor(@ColorInt int color) {
        this.keyTextColor = color;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueTextBold(boolean boldValue) {
        valueTextBold = boldValue;
    }

    public void setValueTextColor(@ColorInt int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSizeInDip(float sizeInDp) {
        valueTextSize = sizeInDp;
    }
}

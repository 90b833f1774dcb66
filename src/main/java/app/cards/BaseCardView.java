/*
 * Generic card base that holds one data item and lets subclasses build their views in setup and
 * free resources in release.
 */
package app.cards;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.clean.ui.ActionClickListener;

import store.model.BaseItem;

import fileexplorer.filemanager.ds.R;

public abstract class BaseCardView<T extends BaseItem> extends CardView {
    public T data;

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    /**
     * The item is always stored, but the card is made clickable, given a foreground drawable and a
     * click listener only when the item and its handler are both non-null.
     */
    public void setData(T data) {
        this.data = data;
        if (data != null && data.handler != null) {
            setClickable(true);
            setForeground(ContextCompat.getDrawable(getContext() , R.drawable.bg_cardview_foreground));
            setOnClickListener(new ActionClickListener(this , 7));
        }
    }

    public abstract void setup();

    public abstract void release();
}

/*
 * LinearLayout subclass that adds one public raw ArrayList field alongside the standard
 * three-argument constructor.
 */
package app.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class ItemListLayout extends LinearLayout {
        public ArrayList items;

        public ItemListLayout(Context context, AttributeSet attrs,int defStyle) {
            super(context, attrs, defStyle);
        }
    }

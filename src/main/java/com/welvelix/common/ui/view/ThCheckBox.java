/*
 * Plain AppCompat check box with no behaviour of its own; both constructors only pass through to
 * the superclass.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box in list rows.
 */
public class ThCheckBox extends AppCompatCheckBox {

    public ThCheckBox(Context context) {
        super(context);
    }

    public ThCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

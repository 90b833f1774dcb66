package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the Facebook SDK's web dialog (not served): a plain dialog. */
public class xlOuaeLN_2 extends Dialog {
    public xlOuaeLN_2(Context context) {
        super(context);
    }
}

package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

/** Stand-in for NativeAdPresenter of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class NativeAdPresenter {
    /** The presenter's dialog button handler; the dialog is closed. */
    public static void nvJULBLc(NativeAdPresenter presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

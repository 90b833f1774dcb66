/*
 * Listens for scrolls in a view tree and, on each one, measures the captured view's global visible
 * rectangle with getGlobalVisibleRect and hands that Rect to the callback, whether or not it
 * changed.
 */
package androidx.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import visibility.VisibilityCallback;

public final class nEWTzzOM_2 implements ViewTreeObserver.OnScrollChangedListener {
    public final VisibilityCallback hrDDUKao;
    public final View gFLPeaTM;

    public nEWTzzOM_2(VisibilityCallback listener, View view) {
        this.hrDDUKao = listener;
        this.gFLPeaTM = view;
    }

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        this.gFLPeaTM.getGlobalVisibleRect(rect);
        this.hrDDUKao.onVisibilityChanged(rect);
    }

}

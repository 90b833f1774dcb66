/*
 * Runnable that carries one deferred call as a type code plus an object target, an int value and
 * an object argument. Type 0 passes a profile result to a diagnostics callback. Type 1 hands a
 * loaded permission list to a presenter's view. Type 2 enlarges one view's touch area through a
 * touch delegate on a second view. Other codes forward to MediaSourceList.nvJULBLc_2.sYIOsdym.
 * Each case casts target and argument to the types it expects, so a code paired with objects of
 * the wrong types throws ClassCastException when run.
 */
package androidx.profileinstaller;

import app.core.Logger2;
import contract.AppPermissionsView;
import app.widgets.FileSizeFormatter;

import android.graphics.Rect;
import android.util.Pair;
import android.view.TouchDelegate;
import android.view.View;

import clean.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import io.bidmachine.media3.exoplayer.MediaSourceList;

import java.util.List;

public final class nvJULBLc_2 implements Runnable {

    public final int hrDDUKao;
    public final Object eIjkghmW;
    public final int gFLPeaTM;
    public final Object UuVarXby;

    public nvJULBLc_2(Object target,  int value, Object argument, int type) {
        this.hrDDUKao = type;
        this.eIjkghmW = target;
        this.gFLPeaTM = value;
        this.UuVarXby = argument;
    }

    @Override
    public final void run() {
        int type = this.hrDDUKao;
        int value = this.gFLPeaTM;
        Object argument = this.UuVarXby;
        Object target = this.eIjkghmW;
        switch (type) {
            case 0:
                // A profile writer's result, handed to its diagnostics callback.
                ((ProfileInstaller.DiagnosticsCallback) target).onResultReceived(value, argument);
                return;
            case 1:
                AppPermissionsPresenter appPermissionsPresenter = (AppPermissionsPresenter) target;
                List<String> list = (List) argument;
                AppPermissionsView permissionResultListener = (AppPermissionsView) appPermissionsPresenter.view;
                // When the presenter has no view, the loaded list is dropped without error.
                if (permissionResultListener != null) {
                    permissionResultListener.onPermissionsLoaded(value, list);
                    return;
                }
                return;
            case 2:
                View view = (View) target;
                View view2 = (View) argument;
                Logger2 logger = FileSizeFormatter.LOG;
                // Enlarge the hit area of the view by the given amount on every side
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Example: a hit rect from (10,10) to (110,50) with value 8 becomes (2,2) to
                // (118,58), so taps up to 8 px outside the view still reach it.
                rect.left -= value;
                rect.top -= value;
                rect.right += value;
                rect.bottom += value;
                // A view holds a single touch delegate, so this replaces any delegate view2
                // already had.
                view2.setTouchDelegate(new TouchDelegate(rect, view));
                return;
            default :
                MediaSourceList.nvJULBLc_2.sYIOsdym((MediaSourceList.nvJULBLc_2) target, (Pair) argument, value);
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor but takes argument and value in the other
     * order; the argument types a caller passes decide which constructor applies.
     */
    public nvJULBLc_2(Object target, Object argument, int value, int type) {
        this.hrDDUKao = type;
        this.eIjkghmW = target;
        this.UuVarXby = argument;
        this.gFLPeaTM = value;
    }
}

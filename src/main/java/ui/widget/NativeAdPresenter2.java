/*
 * Supplies a native ad to the FileSizeFormatter base. It returns the shared AdModels.nativeAd
 * model for every call, ignoring searchModel, and a new BreakInCapture view, and it does not
 * override bindView.
 */
package ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdPresenter2 extends FileSizeFormatter {

    @NonNull
    @Override
    public AdModel createModel(@NonNull Context context, @Nullable AdModel searchModel) {
        return AdModels.nativeAd;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context, @NonNull AdModel model) {
        return new BreakInCapture(context);
    }

    public NativeAdPresenter2(View.OnClickListener clickListener) { super(clickListener); }
}

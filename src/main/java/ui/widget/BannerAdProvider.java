/*
 * Supplies a banner ad to the FileSizeFormatter base: the shared AdModels.banner model, a new
 * BreakInCapture view, and binding that sets the view's text.
 */
package ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BannerAdProvider extends FileSizeFormatter {

    // model: static shared instance
    @NonNull
    @Override
    public AdModel createModel(@NonNull Context context, @Nullable AdModel searchModel) {
        // Ignores searchModel, so every call returns the same instance.
        return AdModels.banner;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context, @NonNull AdModel model) {
        return new capture.BreakInCapture(context);
    }

    // bindView: set the call-to-action text
    @Override
    public void bindView(@NonNull View view, @NonNull AdModel model) {
        // Assumes the view came from createView, because any other view type throws
        // ClassCastException here.
        capture.BreakInCapture container = (capture.BreakInCapture) view;
        // TextUtils.isEmpty is true for both null and "", so either value falls back to "Learn
        // more".
        String headerText = TextUtils.isEmpty(model.ctaText) ? "Learn more" : model.ctaText;
        container.setText(headerText);
    }

    public BannerAdProvider(View.OnClickListener clickListener) {
        super(clickListener);
    }
}

/*
 * Consumer with two unrelated jobs, chosen by kind. Kind 0 takes a selected index for
 * ScanElviFenActivity, stores it, labels the size filter text and asks the presenter to update
 * with the current indices. Any other kind styles a TextView as a fast-scroll popup for a
 * RecyclerView, whose context supplies the drawable and colour. The target is typed as
 * KeyEvent.Callback so that both an activity and a view fit the one field.
 */
package app.elvifen.callback;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.CommonUtils;
import app.core.Logger2;
import app.util.DensityUtils;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import fileexplorer.filemanager.ds.R;

public final class SizeCategorySelectedCallback implements Consumer {
    public final int kind;
    public final /* synthetic */ KeyEvent.Callback target;

    public /* synthetic */ SizeCategorySelectedCallback(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) callback;
                int intValue = ((Integer) obj).intValue();
                Logger2 logger = ScanElviFenActivity.logger;
                scanElviFenActivity.getClass();
                ScanElviFenActivity.logger.debug("==> onSizeCategorySelected: " + intValue);
                // currentFilterId is cleared and the index is kept in typeFilterIndex.
                // updateProgress below is called with typeFilterIndex first, so the new value
                // reaches the presenter as its first argument.
                scanElviFenActivity.currentFilterId = -1;
                scanElviFenActivity.typeFilterIndex = intValue;
                ArrayMap arrayMap = ResourceCache.Holder.cache;
                // 0 maps to 10 MB, 1 to 50 MB, 2 to 100 MB, 3 to 500 MB and 4 to 1 GB; any other
                // index shows unknown. For example, 2 shows the larger-than-100MB string.
                scanElviFenActivity.sizeFilterText.setText(intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? scanElviFenActivity.getString(R.string.unknown) : scanElviFenActivity.getString(R.string.text_larger_than_1GB) : scanElviFenActivity.getString(R.string.text_larger_than_500MB) : scanElviFenActivity.getString(R.string.text_larger_than_100MB) : scanElviFenActivity.getString(R.string.text_larger_than_50MB) : scanElviFenActivity.getString(R.string.text_larger_than_10MB));
                scanElviFenActivity.presenterDelegate.getPresenter().updateProgress(scanElviFenActivity.typeFilterIndex, scanElviFenActivity.sizeFilterIndex);
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) callback;
                TextView textView = (TextView) obj;
                Logger2 popupLogger = CommonUtils.logger;
                // The cast requires the TextView's layout params to be FrameLayout params. Gravity
                // 17 is Gravity.CENTER, and the end margin is 28 dp.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.gravity = 17;
                layoutParams.setMarginEnd(DensityUtils.dpToPx(28.0f));
                textView.setLayoutParams(layoutParams);
                textView.setBackground(AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.bg_fast_scroller_popup));
                // A single line with a middle ellipsis keeps long labels on one row by cutting out
                // their middle.
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView.setGravity(17);
                textView.setIncludeFontPadding(false);
                textView.setSingleLine(true);
                textView.setTextColor(ContextCompat.getColor(recyclerView.getContext(), R.color.text_title));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14 sp and scales with the
                // user's font size.
                textView.setTextSize(2, 14.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // Padding is 16 dp left and right and 8 dp top and bottom, converted to pixels by
                // DensityUtils.
                textView.setPadding(DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(8.0f), DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(8.0f));
                return;
        }
    }
}

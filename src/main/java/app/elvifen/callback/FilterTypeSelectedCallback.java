/*
 * Consumer that applies a chosen file-type filter to ScanElviFenActivity, or for any other kind
 * passes a tl to a static method of a. For kind 0 the received Integer is stored, pushed to the
 * file adapter, and turned into a label for the type filter text.
 */
package app.elvifen.callback;

import android.util.ArrayMap;
import android.widget.TextView;

import androidx.core.util.Consumer;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import com.applovin.impl.sdk.ad.a;
import com.applovin.impl.tl;

import app.core.Logger2;

import fileexplorer.filemanager.ds.R;

public final class FilterTypeSelectedCallback implements Consumer {
    public final int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ FilterTypeSelectedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) target;
                int intValue = ((Integer) obj).intValue();
                Logger2 logger = ScanElviFenActivity.logger;
                scanElviFenActivity.getClass();
                ScanElviFenActivity.logger.debug("==> onFilterTypeSelected: " + intValue);
                // The selection resets currentFilterId to -1. The index is then kept in
                // timeFilterIndex, the value FilterMenuClickListener passes back into this
                // dropdown.
                scanElviFenActivity.currentFilterId = -1;
                scanElviFenActivity.timeFilterIndex = intValue;
                // The adapter filter is applied first, then updateDeleteButton runs, then the
                // label is set.
                scanElviFenActivity.fileAdapter.setFilterType(intValue);
                scanElviFenActivity.updateDeleteButton();
                TextView textView = scanElviFenActivity.typeFilterText;
                ArrayMap arrayMap = ResourceCache.Holder.cache;
                // Index to label: 0 is all types, 1 image, 2 video, 3 audio, 4 document, 5
                // archives, 6 apk and 7 other types. Anything else, including negatives, shows
                // unknown. For example, 4 yields R.string.document.
                textView.setText(intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? intValue != 5 ? intValue != 6 ? intValue != 7 ? scanElviFenActivity.getString(R.string.unknown) : scanElviFenActivity.getString(R.string.text_other_types) : scanElviFenActivity.getString(R.string.apk) : scanElviFenActivity.getString(R.string.archives) : scanElviFenActivity.getString(R.string.document) : scanElviFenActivity.getString(R.string.audio) : scanElviFenActivity.getString(R.string.video) : scanElviFenActivity.getString(R.string.image) : scanElviFenActivity.getString(R.string.text_all_types));
                return;
            default:
                a.fhBnFtOA((a) target, (tl) obj);
                return;
        }
    }
}

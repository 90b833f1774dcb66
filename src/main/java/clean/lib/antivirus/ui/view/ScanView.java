/*
 * Lays out four ItemScanView cells in one row, in the order privacy, virus, malware and file. Each
 * cell has width 0 and weight 1, so they share the width equally. Callers reach a cell by its
 * position through getItemView.
 */
package clean.lib.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

public class ScanView extends LinearLayout {

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        // The same params object is passed to all four addView calls, so every cell gets width 0
        // and weight 1.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        ItemScanView privacyView = new ItemScanView(context, null);
        privacyView.iconView.setImageResource(R.drawable.ic_vector_privacy);
        ItemScanView virusView = new ItemScanView(context, null);
        virusView.iconView.setImageResource(R.drawable.ic_vector_virus);
        ItemScanView malwareView = new ItemScanView(context, null);
        malwareView.iconView.setImageResource(R.drawable.ic_vector_malware);
        ItemScanView fileView = new ItemScanView(context, null);
        fileView.iconView.setImageResource(R.drawable.ic_vector_file);
        addView(privacyView, params);
        addView(virusView, params);
        addView(malwareView, params);
        addView(fileView, params);
    }

    public final ItemScanView getItemView(int index) {
        // With four cells, an index of 4 or more throws here, and the message carries both the
        // index and the child count.
        if (index >= getChildCount()) {
            throw new IllegalArgumentException("index out of range, index: " + index + ", childCount: " + getChildCount());
        }
        return (ItemScanView) getChildAt(index);
    }

}

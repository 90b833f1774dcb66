/*
 * Holds the cleaning screen. It inflates view_junk_cleaning into itself, looks up the dot
 * progress, process view, masking view and hint text, and registers itself as the callback of both
 * the dot progress and the masking view. The listener is only stored here for other code to set.
 */
package clean.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import clean.lib.common.ui.view.MaskingView;

import fileexplorer.filemanager.ds.R;

/**
 * 清理过程页面
 */
public class JunkCleaningView extends FrameLayout implements MaskingView.MaskingCallback, DotProgress.DotProgressCallback {
    public final DotProgress progressBar;
    public final JunkProcessView processView;
    public final MaskingView maskingView;
    public CleaningListener listener;
    public final TextView hintsText;

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        View view = View.inflate(context, R.layout.view_junk_cleaning, this);
        progressBar = view.findViewById(R.id.dot_progress_bar);
        processView = view.findViewById(R.id.processView);
        maskingView = view.findViewById(R.id.maskingView);
        hintsText = view.findViewById(R.id.tv_hints);
        // Must come after the lookups, because both targets are only assigned above.
        progressBar.setCallBack(this);
        maskingView.setCallback(this);
    }

    public void setListener(CleaningListener listener) {
        this.listener = listener;
    }

    public interface CleaningListener {
        
    }
}

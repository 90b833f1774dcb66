/*
 * A base for ad placeholder presenters. A subclass builds a model, possibly from a search model,
 * then builds a view for it, and bindView fills that view. The click listener is kept for
 * subclasses to attach.
 */
package ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Presents an ad placeholder: makes its model and view and fills the view from the model. The
 * click listener is the one the placeholder's owner handed in.
 */
public abstract class FileSizeFormatter {
    public final View.OnClickListener clickListener;

    public FileSizeFormatter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * searchModel may be null, but the returned model must not be.
     */
    @NonNull
    public abstract AdModel createModel(@NonNull Context context, @Nullable AdModel searchModel);

    @NonNull
    public abstract View createView(@NonNull Context context, @NonNull AdModel model);

    /** Fills the view from the model; the base shows the view as it was made. */
    public void bindView(@NonNull View view, @NonNull AdModel model) {
    }
}

/*
 * Marks a clickable piece of text inside RequireDocumentApiDialogFragment. A click goes to the
 * given listener and then resets the text's selection, and the text is drawn in the app's
 * clickable-span colour.
 */
package clean.lib.emptyfolder.ui.activity.sd;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

public final class SelectionClickableSpan extends ClickableSpan {
    public final View.OnClickListener clickListener;
    public final RequireDocumentApiForSDCardActivity.RequireDocumentApiDialogFragment fragment;
    public final SpannableString text;

    /**
     * The fragment supplies the context for the colour, and text is the string whose selection is
     * reset after each click.
     */
    public SelectionClickableSpan(RequireDocumentApiForSDCardActivity.RequireDocumentApiDialogFragment fragment,
                                  View.OnClickListener clickListener, SpannableString text) {
        this.fragment = fragment;
        this.clickListener = clickListener;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // The listener runs first and the selection is reset only after it returns.
        this.clickListener.onClick(widget);
        // Clear the selection left on the text by the click
        Selection.setSelection(this.text, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent call applies the standard link styling, including the underline. Only the
        // colour is replaced below.
        super.updateDrawState(ds);
        // The colour is looked up through the fragment's context each time the span is drawn.
        ds.setColor(ContextCompat.getColor(this.fragment.getContext(), R.color.th_clickable_span));
    }
}

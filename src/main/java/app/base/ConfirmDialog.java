/*
 * Builds an AlertDialog from public fields that the caller fills in before the first createDialog
 * or show. prepare reads the fields once and caches the result in dialog, so changes made
 * afterwards are ignored unless prepare is called again. The setter methods return this so that
 * calls can be chained.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain confirm or progress dialog set up through its fields: a title, a message or content
 * view, an optional positive button, and with {@link #indeterminate} a spinner beside the message.
 * A dialog with a positive button also offers Cancel, which only closes it, so that a confirm the
 * caller made not cancelable can still be turned down. {@link #prepare()} builds the dialog once
 * the fields are set.
 */
public class ConfirmDialog {

    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View contentView;
    /**
     * Governs both cancelling with the back button and cancelling by a touch outside the dialog.
     */
    public boolean cancelable = true;
    public boolean indeterminate;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public boolean hasCancelButton;
    public Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        positiveText = context.getString(resId);
        positiveListener = listener;
        return this;
    }

    /** Adds a cancel button that only closes the dialog. */
    public ConfirmDialog addCancelButton() {
        hasCancelButton = true;
        return this;
    }

    public void prepare() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (indeterminate) {
            LinearLayout row = new LinearLayout(context);
            // 20 dp converted to pixels with the display density, for example 40 px at density
            // 2.0. The cast truncates any fraction.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // In indeterminate mode the message goes into the TextView beside the spinner, and
            // contentView is never shown.
            row.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);
            builder.setView(row);
        } else {
            // Here the message and contentView can both be set on the builder.
            builder.setMessage(message);
            if (contentView != null) {
                builder.setView(contentView);
            }
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        // The negative button has no listener. AlertDialog closes itself on any button click, so
        // this button only closes the dialog.
        if (hasCancelButton || positiveText != null) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public Dialog createDialog() {
        // Built on first use. Later calls return the same Dialog instance.
        if (dialog == null) {
            prepare();
        }
        return dialog;
    }

    public void show() {
        createDialog().show();
    }
}

package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import dialog.DialogShowDismissDelegate;

/**
 * Base of the app's dialog fragments. {@link #showSafely} goes through the host activity's dialog
 * delegate, so a dialog shown while the activity's state is saved waits until it resumes instead
 * of failing; {@link #dismissSafely} also drops such a waiting show.
 */
public abstract class BaseDialogFragment extends BaseThinkDialogFragment {

    public final DialogShowDismissDelegate showDismissDelegate = new DialogShowDismissDelegate(this);

    public void showSafely(FragmentActivity activity, String tag) {
        showDismissDelegate.showSafely(activity, tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        showDismissDelegate.dismissSafely(activity);
    }

    /**
     * Dialog fragment shown by one kind of activity; {@link #getHostActivity()} gives it typed.
     */
    public static class ThinkDialogFragment<HOST extends FragmentActivity> extends BaseDialogFragment {

        public HOST getHostActivity() {
            return (HOST) getActivity();
        }
    }

    /**
     * Builds the AlertDialog of a dialog fragment.
     */
    public static class DialogBuilder {
        public final AlertDialog.Builder builder;

        public DialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public DialogBuilder setTitle(int resId) {
            builder.setTitle(resId);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder setMessage(int resId) {
            builder.setMessage(resId);
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public DialogBuilder setView(View view) {
            builder.setView(view);
            return this;
        }

        public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(resId, listener);
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(resId, listener);
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public DialogBuilder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(resId, listener);
            return this;
        }

        public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}

/*
 * Shows a task's progress in a dialog. The setters always store into the Parameter and update the
 * views only once they exist. onCreateDialog reads the Parameter, notes the build time, wires
 * cancel and done, and sets the starting button state through updateButtons. setResult later sets
 * finished and calls updateButtons again. Parameter is Parcelable so it can travel in the
 * fragment's arguments.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.clean.ui.ActionClickListener4;
import app.clean.ui.ActionDialogClickListener;
import fileexplorer.filemanager.ds.R;

/**
 * Progress dialog of a running task. Its {@link Parameter} comes in the "parameter" argument;
 * the task moves the bar with {@link #setProgress} and ends it with {@link #setResult}, after which
 * the cancel button gives way to a done button. Both report through {@link #listener}.
 */
public class ProgressDialogFragment extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    public Parameter parameter;
    public Listener listener;
    public LinkListener linkListener;
    /** True once the task has ended; the button then means "done" instead of "cancel". */
    public boolean finished;

    public ProgressBar progressBar;
    public TextView messageView;
    public TextView progressView;
    public View cancelButton;
    public View doneButton;
    /** The "cancel the task?" confirmation while it shows. */
    public AlertDialog cancelConfirmDialog;
    /** When the dialog was built, in elapsedRealtime milliseconds. */
    public long showTime;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing arguments bundle or parameter entry falls back to an empty Parameter: no
        // title, max 0, not cancelable and not indeterminate.
        parameter = args != null ? args.getParcelable("parameter") : null;
        if (parameter == null) {
            parameter = new Parameter();
        }
        showTime = SystemClock.elapsedRealtime();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.th_dialog_progress, null);
        progressBar = view.findViewById(R.id.th_progress_bar);
        messageView = view.findViewById(R.id.th_progress_message);
        progressView = view.findViewById(R.id.th_progress_value);
        progressBar.setIndeterminate(parameter.indeterminateOnly);
        // The bar's max is at least 1, so a max of 0 shows as a bar of 1.
        progressBar.setMax((int) Math.max(parameter.max, 1));
        progressBar.setProgress((int) parameter.value);
        messageView.setText(parameter.message);
        // Back presses and outside taps close the dialog only when the parameter allows canceling.
        setCancelable(parameter.cancelable);
        // Cancel asks for confirmation first; done reports through the listener and closes.
        cancelButton = view.findViewById(R.id.th_progress_cancel);
        cancelButton.setOnClickListener(new ActionClickListener4(this, 25));
        doneButton = view.findViewById(R.id.th_progress_done);
        doneButton.setOnClickListener(v -> {
            new ActionDialogClickListener(this, 8).onClick(getDialog(), 0);
            dismissSafely(getActivity());
        });
        // Applies the starting visibility: a new dialog has finished false, so the done button is
        // hidden.
        updateButtons();
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity()).setView(view);
        if (parameter.title != null) {
            builder.setTitle(parameter.title);
        }
        // The title is set only when one is given; otherwise the dialog has no title.
        return builder.create();
    }

    public void updateButtons() {
        // The views exist only after onCreateDialog, so before that only the fields change;
        // cancelButton's check stands for both buttons.
        if (cancelButton != null) {
            // Running and cancelable shows cancel only; running and not cancelable shows neither
            // button; finished shows done only.
            cancelButton.setVisibility(!finished && parameter.cancelable ? View.VISIBLE : View.GONE);
            doneButton.setVisibility(finished ? View.VISIBLE : View.GONE);
        }
    }

    public void setProgress(long value) {
        // The value is stored even when no views exist, so parameter always holds the latest
        // progress.
        parameter.value = value;
        if (progressBar != null) {
            // Any update switches an indeterminate bar to showing the value.
            progressBar.setIndeterminate(false);
            progressBar.setProgress((int) value);
            // The percent uses integer division: 37 of 200 gives 3700 / 200 = 18%. A max of 0 or
            // less clears the text.
            progressView.setText(parameter.max > 0 ? (value * 100 / parameter.max) + "%" : null);
        }
    }

    public void setMessage(String message) {
        parameter.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /** Ends the task: the bar is full and the message is the result. */
    public void setResult(String message) {
        // finished is set first so that updateButtons below swaps cancel for done.
        finished = true;
        // Passing max fills the bar and shows 100% when max is positive.
        setProgress(parameter.max);
        setMessage(message);
        updateButtons();
    }

    /**
     * The task's display settings, copied into and out of a Parcel field by field.
     */
    public static final class Parameter implements Parcelable {
        public String taskId;
        public String title;
        public String subtitle;
        public String message;
        public String summary;
        public String linkButtonTag;
        public long max;
        public long value;
        public boolean cancelable;
        public boolean indeterminateOnly;
        /** The least time the progress shows before a result replaces it; 0 for none. */
        public long minDurationBeforeShowResult;

        public Parameter() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other shifts every later field.
         */
        Parameter(Parcel in) {
            taskId = in.readString();
            title = in.readString();
            subtitle = in.readString();
            message = in.readString();
            summary = in.readString();
            linkButtonTag = in.readString();
            max = in.readLong();
            value = in.readLong();
            // Booleans travel as ints, and any nonzero value reads as true.
            cancelable = in.readInt() != 0;
            indeterminateOnly = in.readInt() != 0;
            minDurationBeforeShowResult = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(taskId);
            out.writeString(title);
            out.writeString(subtitle);
            out.writeString(message);
            out.writeString(summary);
            out.writeString(linkButtonTag);
            out.writeLong(max);
            out.writeLong(value);
            out.writeInt(cancelable ? 1 : 0);
            out.writeInt(indeterminateOnly ? 1 : 0);
            out.writeLong(minDurationBeforeShowResult);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        /**
         * Android rebuilds a Parcelable through this CREATOR, for example when getParcelable reads
         * the argument.
         */
        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }

    /** Hears the dialog's button: cancel while the task runs, done after it ended. */
    public interface Listener {
        void onCancel();

        void onDone();
    }

    public interface LinkListener {
        void onLinkClick();
    }

    /** A progress dialog as its host activity knows it by tag. */
    public interface Callback {
    }

    /** Activity that answers which progress dialogs it shows. */
    public interface Host {
        /**
         * Tells whether the host currently shows a dialog under this tag.
         */
        boolean isDialogShowing(String tag);

        Callback findDialog(String tag);
    }
}

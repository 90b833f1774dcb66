/*
 * A FrameLayout that inflates a dialog-style layout into itself, keeps its message TextView for
 * setDialogMessage, and wires the OK button's click and long click to handlers built from this
 * view and a fixed integer.
 */
package clean.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

import app.diary.handlers.ActionClickListener;
import app.lock.view.LongClickHandler;

public class FakeForceStopDialogView extends FrameLayout {
    public FakeForceStopListener l;

    public final TextView tvMessage;

    public FakeForceStopDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the layout is added under this view and the returned view is
        // this view; the lookups below search its children.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_fake_force_stop_dialog, this, true);
        tvMessage = dialogView.findViewById(R.id.tv_message);

        Button btnOk = findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new ActionClickListener(this, 4));

        btnOk.setOnLongClickListener(new LongClickHandler(this, 0));
    }

    public void setFakeForceStopListener(FakeForceStopListener l) {
        this.l = l;
    }

    public void setDialogMessage(String message) {
        tvMessage.setText(message);
    }

    public interface FakeForceStopListener {
    }
}

/*
 * Shows a short toast with the lock-apps-after-device-locked message at the bottom center, lifted
 * by params.yOffset. Any exception raised while building or showing it is reported to
 * CrashReporter instead of being thrown out of run.
 */
package app.lock.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fileexplorer.filemanager.ds.R;

import app.core.CrashReporter;

import device.rom.OppoRom;

public final class LockToastTask implements Runnable {
    public final ToastParams params;

    public LockToastTask(ToastParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        Toast toast;
        try {
            LayoutInflater inflater = (LayoutInflater) this.params.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Oppo ROMs, and contexts without an inflater service, get the stock toast layout; all
            // others get a custom layout with its text view filled in.
            if (OppoRom.isOppo()
                    || inflater == null) {
                toast = Toast.makeText(this.params.context.getApplicationContext(), R.string.toast_lock_apps_after_device_locked, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.params.yOffset);
                toast.show();
            } else {
                // Inflated with no parent because the toast, not a view hierarchy, owns this view.
                final View view = inflater.inflate(R.layout.view_custom_toast, null);
                TextView textView = view.findViewById(com.bytedance.R.id.text);
                textView.setText(R.string.toast_lock_apps_after_device_locked);

                // Built on the application context, so the toast does not keep a reference to
                // params.context.
                toast = new Toast(this.params.context.getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.params.yOffset);
                toast.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordError(e);
        }
    }
}

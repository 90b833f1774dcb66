/*
 * Runnable that packs one of four deferred calls into a type code, an object target, a boolean
 * flag and an object argument. Type 0 calls gngQmHsr on a work Processor with a generation id.
 * Types 1 and 2 forward to fc.NvwnjCUf and x1.nvJULBLc. Other codes turn the Firebase Messaging
 * notification delegate on or off for the app and then complete a task. The first two constructors
 * fix the code at 0 and 1, and the last accepts any code.
 */
package androidx.work.impl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.impl.fc;
import com.applovin.impl.x1;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PmWuSOdO_2 implements Runnable {

    public final int hrDDUKao;
    public final Object eIjkghmW;
    public final boolean gFLPeaTM;
    public final Object UuVarXby;

    public PmWuSOdO_2(Processor processor, WorkGenerationalId workGenerationalId) {
        this.hrDDUKao = 0;
        this.eIjkghmW = processor;
        UuVarXby = workGenerationalId;
        // This constructor always passes false to gngQmHsr; the general constructor can build type
        // 0 with another flag.
        this.gFLPeaTM = false;
    }

    public PmWuSOdO_2(boolean flag, MaxAdListener maxAdListener, MaxAd maxAd) {
        this.hrDDUKao = 1;
        this.gFLPeaTM = flag;
        this.eIjkghmW = maxAdListener;
        this.UuVarXby = maxAd;
    }

    @Override
    public final void run() {
        switch (this.hrDDUKao) {
            case 0:
                Processor processor = (Processor) this.eIjkghmW;
                WorkGenerationalId id = (WorkGenerationalId) this.UuVarXby;
                String tag = Processor.gpbpyAuA;
                processor.gngQmHsr(id, this.gFLPeaTM);
                return;
            case 1:
                fc.NvwnjCUf(this.gFLPeaTM, (MaxAdListener) this.eIjkghmW, (MaxAd) this.UuVarXby);
                return;
            case 2:
                x1.nvJULBLc((x1) this.eIjkghmW, this.gFLPeaTM, (Runnable) this.UuVarXby);
                return;
            default:
                Context context = (Context) this.eIjkghmW;
                boolean flag = this.gFLPeaTM;
                TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource) this.UuVarXby;
                try {
                    // Binder.getCallingUid returns this process's own uid outside an incoming IPC
                    // call, so the change goes ahead when run locally or on behalf of this app's
                    // uid.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            // Falls back to the given context when there is no application
                            // context, so the preferences write still happens.
                            applicationContext = context;
                        }
                        SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                        // Written before the delegate change, so the flag is recorded even if the
                        // NotificationManager call then throws.
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                        if (flag) {
                            // true hands notification handling to the Google Play services
                            // package; false clears the delegate only when it currently points
                            // there, so a delegate set to another package is left as it is.
                            notificationManager.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            notificationManager.setNotificationDelegate(null);
                        }
                    } else {
                        // On a uid mismatch nothing is changed; the error is logged and the task
                        // still completes below.
                        String str = "FirebaseMessaging";
                        StringBuilder sb = new StringBuilder();
                        sb.append("error configuring notification delegate for package ");
                        sb.append(context.getPackageName());
                        Log.e(str, sb.toString());
                    }
                    // The task is completed with null on success, on a mismatch and, in the catch,
                    // before rethrowing, so anything waiting on it is released on every path.
                    taskCompletionSource.trySetResult(null);
                    return;
                } catch (Throwable th) {
                    taskCompletionSource.trySetResult(null);
                    throw th;
                }
        }
    }

    /**
     * General constructor used for types 2 and above; its parameter order (target, argument, flag)
     * differs from the field order.
     */
    public PmWuSOdO_2(int type, Object target, Object argument, boolean flag) {
        this.hrDDUKao = type;
        this.eIjkghmW = target;
        this.gFLPeaTM = flag;
        this.UuVarXby = argument;
    }
}

/*
 * Runnable whose type code picks its job: type 0 writes the app's baseline profile, and any other
 * code has the notification reminder for the stored context check whether to remind.
 */
package androidx.profileinstaller;

import android.content.Context;

import app.core.Logger2;
import app.dispatch2.NotificationReminder;
import app.push2.PushBroadcastHandler;

public final class dxCNPHof_2 implements Runnable {

    public final int hrDDUKao;
    public final Context gFLPeaTM;

    public dxCNPHof_2(Context context, int type) {
        this.hrDDUKao = type;
        this.gFLPeaTM = context;
    }

    @Override
    public final void run() {
        switch (hrDDUKao) {
            case 0:
                // Installs the app's baseline profile, off the main thread.
                ProfileInstaller.writeProfile(gFLPeaTM);
                return;
            default :
                Logger2 logger = PushBroadcastHandler.log;
                // Any nonzero type reaches this branch, not only 1.
                NotificationReminder.getInstance(gFLPeaTM).checkAndRemind();
                return;
        }
    }
}

/*
 * A short-lived activity that starts fingerprint authentication whenever it is created or receives
 * a new intent, with results going to FingerprintAuthCallback. Below API 28 it finishes itself 100
 * ms after starting authentication, and any touch finishes it at once. finish drops the exit
 * animation and reports any exception to CrashReporter instead of throwing it.
 */
package clean.lib.applock.business.lockingscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import app.core.CrashReporter;
import app.core.Logger2;
import app.lock.FingerprintAuthHelper;
import app.ui.BaseActivity2;

public class FingerprintActivity extends BaseActivity2 {
    public static final Logger2 LOG = Logger2.forClass(FingerprintActivity.class);
    public static FingerprintHost activeHost;
    public static FingerprintActivity current;

    @Override
    public final void finish() {
        LOG.debug("==> finish");
        try {
            overridePendingTransition(0, 0);
            super.finish();
        } catch (Exception e) {
            LOG.error((String) null, e);
            CrashReporter.getInstance().recordError(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LOG.debug("====> onCreate");
        startIdentify();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.debug("====> onNewIntent");
        startIdentify();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        finish();
        return super.onTouchEvent(motionEvent);
    }

    public final void startIdentify() {
        LOG.debug("====> startIdentify");
        FingerprintAuthHelper.getInstance(this).startAuthenticate(new FingerprintAuthCallback());
        // Set only while null, so current keeps the first instance that ran startIdentify.
        if (current == null) {
            current = this;
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Handler() binds to the calling thread's looper, here the main thread running
            // onCreate or onNewIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerprintActivity.this.finish();
                }
            }, 100);
        }
    }

    /**
     * A marker interface with no methods; FingerprintAuthCallback casts the activeHost to
     * FingerprintCallback to reach the locking screen.
     */
    public interface FingerprintHost {
    }
}

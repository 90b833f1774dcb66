/*
 * Base for activities that must ask for the lock again when the user comes back to them. The
 * needToLock flag survives recreation through the saved state. On each start, if the flag is set,
 * the lock confirmation screen opens, unless the global bypassLock is set, in which case the flag
 * is cleared instead. On each stop that does not end the activity, a runnable is posted to run 500
 * ms later, unless passLockForNextStop asks to skip that one stop. The "disable_lock" intent extra
 * turns all of this off for the instance.
 */
package clean.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.room.gngQmHsr_2;

import app.ui.BaseActivity2;

import presenter.BasePresenter;

import app.lock.LockManager;

import app.core.Logger2;

public abstract class BaseLockActivity<P extends BasePresenter> extends BaseActivity2<P> {
    public static final Logger2 LOG = Logger2.forClass(BaseLockActivity.class);
    private static final String STATE_NEED_TO_LOCK = "NEED_TO_LOCK";

    /**
     * Static, so every subclass instance shares it; it holds the elapsedRealtime of the most
     * recent start, which wall-clock changes do not affect.
     */
    public static long lastStartTime=0L;
    public boolean needToLock=false;
    /**
     * One-shot flag: it skips the deferred step of the next onStop only, then is reset there.
     */
    public boolean passLockForNextStop=false;
    public boolean disableLock=false;
    /**
     * Static and shared by all lock activities; while true, onStart clears needToLock instead of
     * showing the lock screen.
     */
    public static boolean bypassLock = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            this.disableLock = intent.getBooleanExtra("disable_lock",false);
        }

        // disableLock is read from the intent first because restoring the flag depends on it; a
        // fresh launch leaves needToLock false.
        if (savedInstanceState != null && !disableLock) {
            this.needToLock = savedInstanceState.getBoolean(STATE_NEED_TO_LOCK,false);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!disableLock) {
            outState.putBoolean(STATE_NEED_TO_LOCK, this.needToLock);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.disableLock) {
            return;
        }

        lastStartTime = SystemClock.elapsedRealtime();

        String logText = "onStart, class: " + String.valueOf(getClass());
        LOG.debug(logText);

        if (!bypassLock) {
            if (this.needToLock) {

                // needToLock is not cleared on this path, so it stays set across later starts
                // until something else resets it.
                LockManager.startConfirmLockActivity(this,4,null,false,false,false);
            }
        }

        if (bypassLock) {
            if (this.needToLock) {
                this.needToLock = false;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.disableLock) {
            return;
        }

        String logText = "onStop, class: " + String.valueOf(getClass());
        LOG.debug(logText);

        // An activity that is finishing will not be shown again, so nothing is scheduled for it.
        if (isFinishing()) {
            return;
        }

        if (this.passLockForNextStop) {
            this.passLockForNextStop = false;
            LOG.debug("mPassLockForNextStop is true, don't lock");
            return;
        }

        // The no-argument Handler binds to the current thread's looper. The runnable receives this
        // activity and 4 and runs 500 ms after the stop.
        new Handler().postDelayed(new gngQmHsr_2(this,4),500L);
    }

}

/*
 * Process-wide singleton that watches the app's lifecycle through ProcessLifecycleOwner. It relays
 * each resume as onForeground and each pause as onBackground to every listener in its list. The
 * observer is registered when getInstance first creates the instance. isAppInForeground is a
 * separate static check of the process's importance.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.core.Logger2;

public class AdsAppStateController implements DefaultLifecycleObserver {

    public static final Logger2 logger = new Logger2("AdsAppStateController");

    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;

    public final ArrayList<ForegroundListener> listeners = new ArrayList<>();

    private AdsAppStateController() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // A process at visible importance also counts as foreground here, not only one at
        // foreground importance.
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static AdsAppStateController getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        logger.debug("==> onResume");

        // Listeners must not be added or removed from inside these callbacks, because the for-each
        // iterator would throw ConcurrentModificationException.
        for (ForegroundListener listener : listeners) {
            listener.onForeground();
        }
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        logger.debug("==> onPause");

        for (ForegroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}

/*
 * A single instance, created by the private constructor, observes the whole process lifecycle.
 * onStart and onStop therefore run when the app as a whole enters the foreground or background,
 * and both of them only write debug log lines.
 */
package com.welvelix.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.core.Logger2;

public class AppStateController implements DefaultLifecycleObserver {

    public static final Logger2 LOG = new Logger2("AppStateController");

    private AppStateController() {
        new ArrayList<>();
        new ArrayList<>();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {

        LOG.debug("No init. Do nothing.");

    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        LOG.debug("App goes to background, current Activity: null");

        LOG.debug("Not inited. Do nothing.");
    }
}

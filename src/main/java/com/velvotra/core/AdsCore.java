/*
 * Holds one lazily made AdsCore for the whole process.
 */
package com.velvotra.core;

import java.util.ArrayDeque;

/**
 * Process-wide ad state: the native ad presenters waiting for an ad, newest first.
 */
public final class AdsCore {
    private static volatile AdsCore instance;

    public final ArrayDeque<NativeAdController.Presenter> pendingPresenters = new ArrayDeque<>();

    /**
     * Double-checked locking: volatile lets a thread that skips the lock see a fully built
     * instance, and the second check stops two threads from each creating one.
     */
    public static AdsCore getInstance() {
        if (instance == null) {
            synchronized (AdsCore.class) {
                if (instance == null) {
                    instance = new AdsCore();
                }
            }
        }
        return instance;
    }
}

/*
 * Pairs a native ad provider with the presenters that show its ads; the controller itself holds
 * only the provider and a class logger.
 */
package com.velvotra.core;

import app.core.Logger2;

/**
 * Serves native ads to presenters: a ready ad goes to the presenter at once, otherwise the
 * presenter waits for one.
 */
public final class NativeAdController {
    public static final Logger2 logger = Logger2.forClass(NativeAdController.class);

    public final Provider provider;

    public NativeAdController(Provider provider) {
        this.provider = provider;
    }

    /** Where the native ads come from. */
    public interface Provider {
        boolean isAdReady();

        /**
         * Called with the presenter that is to show the ad; isAdReady tells whether an ad can be
         * given now.
         */
        void showAd(Presenter presenter);
    }

    /** A place that shows one native ad; a destroyed one takes none. */
    public static class Presenter {
        public boolean destroyed;
    }
}

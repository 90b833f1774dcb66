/*
 * Keeps wrappers for banner and native ad presenters in two lists, one per kind. Each wrapper
 * forwards its calls to a delegate presenter once one is set, and does nothing while the delegate
 * is null. Destroying a wrapper first destroys its delegate, if any, and then removes the wrapper
 * from its owner's list.
 */
package com.velvotra.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.core.Logger2;

import ads.mediation.NativeAdLayout;

public final class AdsViewManager {

    public static final Logger2 logger = Logger2.forClass(AdsViewManager.class);
    public final ArrayList<AdViewWrapper> wrappers = new ArrayList<>();
    public final ArrayList<LifecycleAdWrapper> adViews = new ArrayList<>();

    public static final class LifecycleAdWrapper implements AdManager.BannerAdPresenter {

        public final AdsViewManager owner;
        public final Activity activity;
        public final ViewGroup container;
        public final String placement;

        public AdManager.BannerAdPresenter delegate;

        /**
         * The constructor does not add the wrapper to owner.adViews; destroy only removes it, and
         * removing a wrapper that is not in the list does nothing.
         */
        public LifecycleAdWrapper(AdsViewManager owner, Activity activity, ViewGroup container, String placement) {
            this.owner = owner;
            this.activity = activity;
            this.container = container;
            this.placement = placement;
        }

        @Override
        public final void destroy() {
            if (this.delegate != null) {
                this.delegate.destroy();
            }
            // ArrayList.remove(Object) drops the first element equal to this wrapper; with no
            // equals override, that means this exact object.
            owner.adViews.remove(this);
        }

        @Override
        public final void pause() {
            if (this.delegate != null) {
                this.delegate.pause();
            }
        }

        @Override
        public final void resume() {
            if (this.delegate != null) {
                this.delegate.resume();
            }
        }
    }

    public static final class AdViewWrapper implements AdManager.NativeAdPresenter {

        public final AdsViewManager owner;
        public final AdManager.NativeAdViewCallback callback;

        public AdManager.NativeAdPresenter delegate;

        public AdViewWrapper(AdsViewManager owner, AdManager.NativeAdViewCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public final void destroy() {
            if (this.delegate != null) {
                this.delegate.destroy();
            }
            owner.wrappers.remove(this);
        }

        @Override
        public final void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout layout, @NonNull String placement, AdManager.NativeAdShowCallback callback) {
            // With no delegate the call is dropped and callback is never invoked.
            if (this.delegate != null) {
                this.delegate.showAd(container, layout, placement, callback);
            }
        }
    }
}

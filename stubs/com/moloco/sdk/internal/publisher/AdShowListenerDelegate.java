package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

/** Stand-in for the Moloco SDK's show listener delegate (not served): each callback goes to the publisher's listener, if any. */
public class AdShowListenerDelegate {
    public final AdShowListener listener;

    public AdShowListenerDelegate(AdShowListener listener) {
        this.listener = listener;
    }

    public void onAdShowSuccess(MolocoAd molocoAd) {
        if (listener != null) {
            listener.onAdShowSuccess(molocoAd);
        }
    }

    public void onAdShowFailed(MolocoAdError molocoAdError) {
        if (listener != null) {
            listener.onAdShowFailed(molocoAdError);
        }
    }

    public void onAdHidden(MolocoAd molocoAd) {
        if (listener != null) {
            listener.onAdHidden(molocoAd);
        }
    }

    public void onAdClicked(MolocoAd molocoAd) {
        if (listener != null) {
            listener.onAdClicked(molocoAd);
        }
    }
}

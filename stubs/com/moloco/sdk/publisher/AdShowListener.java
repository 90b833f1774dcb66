package com.moloco.sdk.publisher;

/** Stand-in for AdShowListener of the Moloco SDK (not served): the publisher's show callbacks. */
public interface AdShowListener {
    void onAdShowSuccess(MolocoAd molocoAd);

    void onAdShowFailed(MolocoAdError molocoAdError);

    void onAdHidden(MolocoAd molocoAd);

    void onAdClicked(MolocoAd molocoAd);
}

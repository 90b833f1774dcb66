package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

/** Stand-in for BvaDdWha_2 of the Moloco SDK (not served): only the members this app calls. */
public class BvaDdWha_2 {
}

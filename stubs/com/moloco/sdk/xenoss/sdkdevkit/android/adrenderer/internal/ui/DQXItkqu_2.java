package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

/** Stand-in for DQXItkqu_2 of the Moloco SDK (not served): only the members this app calls. */
public class DQXItkqu_2 {
}

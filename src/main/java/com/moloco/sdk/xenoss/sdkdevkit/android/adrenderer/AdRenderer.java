/*
 * Declares nothing of its own; every member comes from AppTrafficInfo.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public interface AdRenderer extends AppTrafficInfo {
}

/*
 * Callback for a native ad that failed to show; its only action is logging an error through the
 * main activity's logger.
 */
package selmemex.listeners;

import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;

public final class AdFailedToShowCallback implements com.velvotra.core.AdManager.NativeAdShowCallback
{
	@Override
	public final void onAdLoadFailed()
	{
		SelmeMexMainActivity.TAG.error( "==> onAdFailedToShow", null );
	}

}

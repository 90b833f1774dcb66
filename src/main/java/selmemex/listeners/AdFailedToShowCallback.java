package selmemex.listeners;

import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;

public final class AdFailedToShowCallback implements com.velvotra.core.PmWuSOdO_2.bIECxMWv_2
{
	@Override
	public final void nvJULBLc()
	{
		SelmeMexMainActivity.TAG.error( "==> onAdFailedToShow", null );
	}

}

/*
 * Click listener that finishes the RemoveGameActivity it was constructed with.
 */
package selmemex.listeners;

import android.view.View;

import clean.lib.selmemex.ui.activity.RemoveGameActivity;

public final class RemoveGameFinishListener implements View.OnClickListener
{
	public final RemoveGameActivity activity;

	public RemoveGameFinishListener( RemoveGameActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View v )
	{
		activity.finish();
	}

}

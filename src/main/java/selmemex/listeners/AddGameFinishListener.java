/*
 * Click listener that finishes the AddGameActivity it was given, and keeps a reference to that
 * activity for as long as the view holds the listener.
 */
package selmemex.listeners;

import android.view.View;

import clean.lib.selmemex.ui.activity.AddGameActivity;

public final class AddGameFinishListener implements View.OnClickListener
{
	public final AddGameActivity activity;

	public AddGameFinishListener( AddGameActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View v )
	{
		activity.finish();
	}

}

/*
 * Click listener that hands the remove adapter's current selection, as it stands at click time, to
 * the presenter's deleteResiduals.
 */
package selmemex.listeners;

import android.view.View;

import clean.lib.selmemex.ui.activity.RemoveGameActivity;

public final class RemoveGameClickListener implements View.OnClickListener
{
	public final RemoveGameActivity activity;

	public RemoveGameClickListener( RemoveGameActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View v )
	{
		activity.presenterDelegate.getPresenter().deleteResiduals( activity.removeAdapter.selected );
	}

}

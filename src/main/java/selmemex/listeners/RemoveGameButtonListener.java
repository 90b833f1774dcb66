package selmemex.listeners;

import android.widget.Button;

import clean.lib.selmemex.ui.activity.RemoveGameActivity;

public final class RemoveGameButtonListener implements SelectionAdapters.BaseSelectionAdapter.ClickListener
{
	public final RemoveGameActivity activity;
	public final Button button;

	public RemoveGameButtonListener( RemoveGameActivity activity, Button button )
	{
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onItemsChanged()
	{
		boolean enabled = !( activity.removeAdapter.items.isEmpty() );
		button.setEnabled( enabled );
	}

}

/*
 * Keeps the button enabled only while the remove adapter has at least one selected item, and
 * checks this again on every selection change.
 */
package selmemex.listeners;

import android.widget.Button;

import clean.lib.selmemex.ui.activity.RemoveGameActivity;

public final class RemoveGameButtonListener implements selection.BaseSelectionAdapter.SelectionChangeListener
{
	public final RemoveGameActivity activity;
	public final Button button;

	public RemoveGameButtonListener( RemoveGameActivity activity, Button button )
	{
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onSelectionChanged()
	{
		boolean enabled = !( activity.removeAdapter.selected.isEmpty() );
		button.setEnabled( enabled );
	}

}

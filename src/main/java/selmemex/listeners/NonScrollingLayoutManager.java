/*
 * Linear layout manager that turns off vertical scrolling, keeps default horizontal scrolling and
 * never reverses item order.
 */
package selmemex.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager
{

	public NonScrollingLayoutManager( Context context, int orientation )
	{
		super( context, orientation, false );
	}

	@Override
	public final boolean canScrollVertically()
	{
		return false;
	}

}

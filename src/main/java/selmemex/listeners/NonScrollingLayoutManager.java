package selmemex.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager
{

	public NonScrollingLayoutManager( int orientation )
	{
		super( orientation );
	}

	@Override
	public final boolean bIECxMWv()
	{
		return false;
	}

}

/*
 * Touch listener whose behavior depends on the mode given at construction. Mode 0 plays a grow
 * animation on press and a shrink-back animation on release or cancel. It returns false, so the
 * view still does its own click handling. Any other mode returns true, which consumes every touch
 * event and leaves the view no handling of its own.
 */
package selmemex.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads.dispatch.AdConstants;
import app.core.Logger2;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;

import fileexplorer.filemanager.ds.R;

public final class TouchAnimationListener implements View.OnTouchListener
{
	public final int mode;

	public TouchAnimationListener( int mode )
	{
		this.mode = mode;
	}

	@Override
	public final boolean onTouch( View view, MotionEvent event )
	{
		switch( mode ) {
			case 0: {
				// Scale the view up while pressed and back when released
				Logger2 log = SelmeMexMainActivity.TAG;
				int action = event.getAction();
				if( action == MotionEvent.ACTION_DOWN ) {
					Animation expand = AnimationUtils.loadAnimation( view.getContext(), R.anim.resize_feature_bigger );
					view.startAnimation( expand );
				} else if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
					Animation shrink = AnimationUtils.loadAnimation( view.getContext(), R.anim.resize_feature_back_from_bigger );
					view.startAnimation( shrink );
				}
				return false;
			}
			default: {
				int defaultMode = AdConstants.DEFAULT_MODE;
				return true;
			}
		}
	}
}

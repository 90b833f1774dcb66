/*
 * Finishes the junk-cleaning progress display when a dot-progress animation ends. It follows the
 * progress view's callback to the JunkCleaningView and its listener's activity, then marks that
 * activity's progress bar as complete at 100 percent. It places the masking view over the ring's
 * center with the ring's radius and color, posts follow-up work on the masking view, and sets the
 * hint text to "done".
 */
package clean.lib.mireria.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.View;

import androidx.activity.sYIOsdym;

import clean.lib.common.ui.view.MaskingView;

import app.dispatch.JunkCleaningListener;

import fileexplorer.filemanager.ds.R;

public final class DotProgressAnimationEndListener extends AnimatorListenerAdapter
{
	public final DotProgress progress;

	public DotProgressAnimationEndListener(DotProgress progress)
	{
		this.progress = progress;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// Nothing happens unless both the callback and the cleaning view's listener are set. The
		// casts throw ClassCastException if they are not a JunkCleaningView and a
		// JunkCleaningListener.
		DotProgress.DotProgressCallback dotProgressCallback = progress.callBack;
		if(dotProgressCallback != null)
		{
			JunkCleaningView.CleaningListener listener = ((JunkCleaningView)dotProgressCallback).listener;
			if(listener != null)
			{
				JunkCleaningView cleaningView = ((JunkCleaningListener)listener).activity.junkCleaningView;
				// The bar updated here is the one reached through the listener's activity, not
				// necessarily the bar passed to the constructor.
				DotProgress progressBar = cleaningView.progressBar;
				progressBar.animating = true;
				progressBar.percent = 100;

				DotProgress.DotProgressCallback callback = progressBar.callBack;
				if(callback != null)
				{
					float radius = progressBar.radius;
					int ringColor = progressBar.ringColor;
					Point center = progressBar.center;
					JunkCleaningView junkCleaningView = (JunkCleaningView)callback;
					// Center of the progress ring in the coordinates of the cleaning view
					Point point = new Point(
							center.x + (int)junkCleaningView.progressBar.getX(),
							center.y + (int)junkCleaningView.progressBar.getY()
					);
					MaskingView maskingView = junkCleaningView.maskingView;
					// The mask takes its center, radius and color from the ring, then invalidate
					// redraws it before the posted work runs.
					maskingView.center = point;
					maskingView.radius = radius;
					maskingView.maskColor = ringColor;
					maskingView.invalidate();
					View maskingView2 = junkCleaningView.maskingView;
					maskingView2.post(new sYIOsdym(maskingView2, 9));
				}

				progressBar.invalidate();

				cleaningView.hintsText.setText(R.string.done);
			}
		}
	}
}

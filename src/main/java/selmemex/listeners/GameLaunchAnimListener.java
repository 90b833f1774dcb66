/*
 * When the launch animation ends, stops the activity's animations and starts the selected game's
 * activity in a new task. On success it marks the activity guarded and records the launch time. If
 * starting throws, it runs a DeleteAppsTask to remove that game, storing the task on the activity
 * and giving it an ActionDispatcher callback. With no game selected it just finishes the activity.
 */
package selmemex.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.core.Logger2;
import app.util2.CollectionUtils2;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import app.diary.handlers.ActionDispatcher;
import selmemex.task.DeleteAppsTask;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class GameLaunchAnimListener extends AnimatorListenerAdapter
{
	public final SelmeMexAnimActivity activity;

	public GameLaunchAnimListener( SelmeMexAnimActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd( Animator animation )
	{
		super.onAnimationEnd( animation );
		SelmeMexAnimActivity activity = this.activity;
		// Skips all work once the activity is finishing, so nothing launches from a screen that is
		// already closing.
		if( activity.isFinishing() )
			return;
		//
		Logger2 log = SelmeMexAnimActivity.LOG;
		activity.stopAnimations();
		if( activity.gameApp == null ) {
			activity.finish();
			return;
		}
		//
		Intent intent = new Intent();
		intent.setComponent( new ComponentName( activity.gameApp.packageName, activity.gameApp.activityName ) );
		// NEW_TASK starts the game in its own task, separate from this activity's task.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		try {
			safedkStartActivity( activity, intent );
			// Set only after startActivity returned without throwing.
			activity.isGuarded = true;
			activity.startTime = System.currentTimeMillis();
		} catch( Exception e ) {
			// The game could not be opened, so it is removed from the list
			GameApp app = activity.gameApp;
			// Single-item list holding the game that failed to open, handed to the delete task.
			ArrayList list = new ArrayList<>();
			list.add( app );
			DeleteAppsTask task = new DeleteAppsTask( activity, list );
			activity.boostTask = task;
			task.callback = new ActionDispatcher( app, 7 );
			CollectionUtils2.executeTask( task, new Void[0] );
			SelmeMexAnimActivity.LOG.error( "Failed to open game, e: ", e );
		}
	}

	/**
	 * Logs a trace line and then starts the activity, or returns without starting anything when
	 * the intent is null. Exceptions from startActivity, such as ActivityNotFoundException, reach
	 * the catch in onAnimationEnd.
	 */
	public static void safedkStartActivity( Context context, Intent intent )
	{
		Logger.d( "SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V" );
		if( intent == null ) {
			return;
		}
		context.startActivity( intent );
	}
}

/*
 * Android service that exposes its running instance in a static field between onCreate and
 * onDestroy. On API level 24 and below it starts KeepAliveService on every start command. It
 * cannot be bound.
 */
package notification.service;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.core.Logger2;
import keepalive.KeepAliveController;

public final class AppService extends android.app.Service
{
	/**
	 * Set in onCreate and cleared in onDestroy; KeepAliveService reads it, so it is null whenever
	 * this service is not alive.
	 */
	public static AppService instance;

	private final void startSelf()
	{
		startService( new Intent( this, KeepAliveService.class ) );
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	@Override
	public final void onDestroy()
	{
		instance = null;
		super.onDestroy();
	}

	@Nullable
	@Override
	public final IBinder onBind( Intent intent )
	{
		return null;
	}

	@Override
	public final int onStartCommand( Intent intent, int flags, int startId )
	{
		Logger2 logger = KeepAliveController.logger;
		// N is API 24. START_STICKY asks the system to recreate the service after killing it.
		if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ) {
			startSelf();
		}
		return START_STICKY;
	}

}

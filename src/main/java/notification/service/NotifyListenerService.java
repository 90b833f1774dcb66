/*
 * System notification listener that passes each lifecycle and notification callback on to a list
 * of NotificationCallback objects, in list order. The list is built in onCreate with one
 * TelsaRaService, so every other callback depends on onCreate having run first. Create and connect
 * hooks run after the superclass call, while destroy and disconnect hooks run before it.
 */
package notification.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.core.Logger2;
import notification.cleaner.TelsaRaService;

import java.util.ArrayList;

public final class NotifyListenerService extends NotificationListenerService
{
	/**
	 * Raw list that the loops cast to NotificationCallback, so adding any other type would throw
	 * ClassCastException during iteration. It is null until onCreate runs.
	 */
	public ArrayList listeners;

	static {
		// Called only for its side effect; the returned value is discarded.
		Logger2.forClass( NotifyListenerService.class );
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();
		this.listeners = new ArrayList();
		this.listeners.add( new TelsaRaService() );
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			listener.onServiceCreated( this );
		}
	}

	@Override
	public final void onDestroy()
	{
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			listener.onServiceDestroyed( this );
		}
		super.onDestroy();
	}

	@Override
	public final void onListenerConnected()
	{
		super.onListenerConnected();
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			listener.onListenerConnected( this );
		}
	}

	@Override
	public final void onListenerDisconnected()
	{
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			listener.onListenerDisconnected( this );
		}
		super.onListenerDisconnected();
	}

	@Override
	public final void onNotificationPosted( StatusBarNotification sbn )
	{
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			listener.onNotificationPosted( sbn );
		}
	}

	@Override
	public final void onNotificationRemoved( StatusBarNotification sbn )
	{
		for( NotificationCallback listener : (ArrayList<NotificationCallback>) listeners ) {
			// The StatusBarNotification is not forwarded, so callbacks learn only that some
			// notification was removed.
			listener.onNotificationRemoved();
		}
	}

}

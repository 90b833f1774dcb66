/*
 * Base class of empty hooks that NotifyListenerService calls for its lifecycle and notification
 * events, so subclasses override only what they need. onNotificationRemoved takes no argument, so
 * the removed notification is never passed on.
 */
package notification.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationCallback
{
	public void onServiceCreated( NotificationListenerService service ) {}
	public void onServiceDestroyed( NotificationListenerService service ) {}

	public void onListenerConnected( NotificationListenerService service ) {}
	public void onListenerDisconnected( NotificationListenerService service ) {}

	public void onNotificationPosted( StatusBarNotification sbn ) {}
	public void onNotificationRemoved() {}
}

/*
 * Builds a fixed lookup table that tells EventBus which methods of each subscriber class handle
 * which event types, so registering a subscriber does not need a reflective scan of its class. A
 * static initializer fills one shared map once, keyed by subscriber class. Each value is a
 * SimpleSubscriberInfo that lists, for every handler, its method name, event type, thread mode,
 * priority and stickiness. getSubscriberInfo answers EventBus lookups from that map. Each method
 * name and event type listed here has to match a real method in the named class.
 */
package eventindex;

import app.clean.storage.BackupPathProvider;
import app.clean.storage.PathSizeCache;
import app.clean.storage.SizeCache;

import events.ClipContentChangedEvent;

import app.license.LicenseManager2;

import events.RemoveAppLockEvent;

import events.BatteryChargeEvent;
import events.BatteryChargingEvent;
import events.BatteryInfoUpdateEvent;
import events.BatteryLifeEvent;
import events.BatteryPercentChangedEvent;

import events.FlashlightStateEvent;

import events.NotificationCleanAllEvent;
import events.NotificationCleanEvent;
import events.NotificationCleanedEvent;
import events.NotificationDisabledEvent;
import events.NotificationEnabledEvent;

import events.LockStateEvent;
import events.UnlockEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber Class object. Entries are put only during class
     * initialization, and nothing in this class removes them.
     */
    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<Class<?>, SubscriberInfo>();

    static {

        // The five-argument SubscriberMethodInfo takes method name, event type, thread mode,
        // priority and sticky flag. This handler runs on the main thread at priority 0 and is not
        // handed an earlier sticky event when it registers. The true flag tells EventBus to also
        // look at the superclass for more subscriber info.
        subscriberInfoByClass.put(clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter.class, new SimpleSubscriberInfo(clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onApkInstalledEvent", BackupPathProvider.BackupMarker.class, ThreadMode.MAIN, 0, false),
        }));

        subscriberInfoByClass.put(clean.lib.applock.business.lockingscreen.AppLockingActivity.class, new SimpleSubscriberInfo(clean.lib.applock.business.lockingscreen.AppLockingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onDismissLockingScreenEvent", clean.lib.applock.business.lockingscreen.LockingScreenLauncher.DismissLockingScreenEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onReInitFingerprintEvent", clean.lib.applock.business.lockingscreen.LockingScreenLauncher.LockingScreenEvent.class, ThreadMode.MAIN, 0, false),
        }));

        // Each of the five battery event types is routed to its own handler, and all five run on
        // the main thread.
        subscriberInfoByClass.put(clean.lib.battery.ui.presenter.BatteryInfoMainPresenter.class, new SimpleSubscriberInfo(clean.lib.battery.ui.presenter.BatteryInfoMainPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onBatteryPercentChangedEvent", BatteryPercentChangedEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryChargingChangedEvent", BatteryChargingEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryLifeChangedEvent", BatteryLifeEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryChargeChangedEvent", BatteryChargeEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryInfoUpdateEvent", BatteryInfoUpdateEvent.class, ThreadMode.MAIN, 0, false),
        }));

        // The two-argument form keeps the EventBus defaults of ThreadMode.POSTING, priority 0 and
        // not sticky. onUnlockAppSucceed therefore runs on whichever thread posts the UnlockEvent.
        subscriberInfoByClass.put(app.applock2.AppLockService.class, new SimpleSubscriberInfo(app.applock2.AppLockService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUnlockAppSucceed", UnlockEvent.class),
        }));

        // Both entries name onEvent, and EventBus tells them apart by parameter type. A posted
        // PathKey and a posted SizeEntry therefore reach different overloads with the same name.
        subscriberInfoByClass.put(GalriTo.AppListFragment.class, new SimpleSubscriberInfo(GalriTo.AppListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PathSizeCache.PathKey.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onEvent", SizeCache.SizeEntry.class, ThreadMode.MAIN, 0, false),
        }));

        subscriberInfoByClass.put(clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter.class, new SimpleSubscriberInfo(clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onTelsaRaComplete", NotificationCleanedEvent.class, ThreadMode.MAIN, 0, false),
        }));

        subscriberInfoByClass.put(clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter.class, new SimpleSubscriberInfo(clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onClipContentChangedEvent", ClipContentChangedEvent.class, ThreadMode.MAIN, 0, false),
        }));

        subscriberInfoByClass.put(clean.lib.toolbar.service.ToolbarService.class, new SimpleSubscriberInfo(clean.lib.toolbar.service.ToolbarService.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onFlashlightStateUpdate", FlashlightStateEvent.class, ThreadMode.MAIN, 0, false),
        }));

        // LicenseManager2 is both the subscriber and the owner of the nested LicenseChangeEvent
        // type it listens for.
        subscriberInfoByClass.put(LicenseManager2.class, new SimpleSubscriberInfo(LicenseManager2.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseManager2.LicenseChangeEvent.class, ThreadMode.MAIN, 0, false),
        }));

        // Uses the same method name as TelsaRaMainPresenter but a different event type;
        // each entry applies only to its own class.
        subscriberInfoByClass.put(notification.cleaner.TelsaRaService.class, new SimpleSubscriberInfo(notification.cleaner.TelsaRaService.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onTelsaRaComplete", NotificationCleanEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onTelsaRaAllComplete", NotificationCleanAllEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onTelsaRaEnabled", NotificationEnabledEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onTelsaRaDisabled", NotificationDisabledEvent.class, ThreadMode.MAIN, 0, false),
        }));

        // As with the AppLockService entry, both handlers use default threading. They run on the
        // posting thread instead of being moved to the main thread.
        subscriberInfoByClass.put(clean.lib.applock.ui.presenter.AppLockAppListPresenter.class, new SimpleSubscriberInfo(clean.lib.applock.ui.presenter.AppLockAppListPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLockEnabledChangedEvent", LockStateEvent.class),
                new SubscriberMethodInfo("onRemoveApplockEvent", RemoveAppLockEvent.class),
        }));

    }

    /**
     * Returns the entry for exactly the given class, or null when that class was never put in the
     * map. EventBus reads null as having no indexed info for that class.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

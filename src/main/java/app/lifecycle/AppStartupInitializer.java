/*
 * Runs the app's startup wiring in onCreate, in sequence. It sets up permission-guide info, remote
 * config and push, then registers the analytics handlers with a SIM-region user property and
 * stores a per-install random number from 0 to 99. Next it configures the update controllers and
 * subscribes the update controller to remote-config changes, then starts keep-alive. onCreate
 * fills the tracker field that onForeground and onAppStart call into, so those two depend on
 * onCreate having run first. onInstall records the install time.
 */
package app.lifecycle;

import app.main.DebugFlags;
import app.permission.guide.PermissionManager;
import analytics.Analytics;
import app.common.LayoutUtils;
import app.lock.action.ActionRequest;
import app.main.AppPrefs;
import app.push2.SecondaryDelegateProvider;
import app.push2.ApplicationDelegateProvider;
import app.push2.PushBroadcastHandler;
import push.PushManager;
import app.provider.ContentProviderUtils;
import app.remoteconfig.RemoteConfig;
import app.core.TaskRunner2;
import app.tracking.AdjustTrackHandler;
import app.tracking.FirebaseTrackHandler;
import app.tracking.TrackHandler;
import app.update.ControllerHolder;
import app.update.UpdateController;
import app.util.PackageUtils;
import app.util2.AppUtils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import clean.lib.application.ApplicationDelegateManager;

import com.facebook.stetho.Stetho;
import com.welvelix.common.appupdate.UpdateByGPController;

import fileexplorer.filemanager.ds.R;

import keepalive.KeepAliveController;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStartupInitializer extends DefaultAppCallbacks {

    public Context appContext;
    /**
     * Assigned only in onCreate. onForeground and onAppStart dereference it without a null check,
     * so calling them before onCreate throws NullPointerException.
     */
    public AdjustTrackHandler tracker;

    @Override
    public final void onCreate(Application application) {
        this.appContext = application.getApplicationContext();
        // The permission guides read the app's name and look from here.
        PermissionManager.getInstance().appInfoProvider = new DebugFlags.SlidesConfig(application);
        // Start the remote config: it is ready once its fetch finishes, and until then every read
        // returns the caller's default. Readiness reaches the app's lifecycle delegates.
        RemoteConfig.getInstance().init(new SecondaryDelegateProvider(ApplicationDelegateManager.instance));
        // Start push: data messages reach the broadcast handler once the config is set.
        PushManager.getInstance(application).init(new ApplicationDelegateProvider(ApplicationDelegateManager.instance),
                new PushBroadcastHandler());
        // 初始化统计服务
        TrackHandler firebase = new FirebaseTrackHandler(application);
        // The Adjust handler gets the app token from the delegate manager's config, whether the
        // build is debuggable, and the debug flag read from AppPrefs.
        tracker = new AdjustTrackHandler(ApplicationDelegateManager.instance.config.appToken, AppUtils.isDebuggable(), AppPrefs.isDebugEnabled(application));
        Analytics trackManager = Analytics.getInstance();
        ArrayList<TrackHandler> trackHandlers = new ArrayList<>();
        // Starts empty and stays empty. Each handler receives it first, and sendUserProperties
        // receives it when the manager was already initialized.
        ArrayList userProperties = new ArrayList<>();
        trackHandlers.add(firebase);
        trackHandlers.add(tracker);
        if (trackHandlers.size() == 0) {
            Analytics.logger.error("Please add at least one TrackHandler", null);
        }
        // Must be set before the loop, because each handler's init call and the telephony lookup
        // both read trackManager.context.
        trackManager.context = application;
        for (TrackHandler trackHandler : trackHandlers) {
            CopyOnWriteArrayList handlers = trackManager.trackers;
            // A handler is initialized only when it is newly added to trackers; contains uses
            // equals. Because of that, running this again with an equal handler neither repeats
            // init nor adds a duplicate.
            if (!handlers.contains(trackHandler)) {
                trackHandler.init(trackManager.context);
                handlers.add(trackHandler);
            }
            CopyOnWriteArrayList eventHandlers = trackManager.eventHandlers;
            if (!eventHandlers.contains(trackHandler)) {
                eventHandlers.add(trackHandler);
            }
            CopyOnWriteArrayList propertyHandlers = trackManager.propertyHandlers;
            if (!propertyHandlers.contains(trackHandler)) {
                propertyHandlers.add(trackHandler);
            }
            trackHandler.setUserProperties(userProperties);
            // SIM 网络所在地区
            ArrayList simProperties = new ArrayList<>();
            // "phone" is the value of Context.TELEPHONY_SERVICE. A null service skips the region.
            TelephonyManager telephonyManager = (TelephonyManager) trackManager.context.getApplicationContext()
                    .getSystemService("phone");
            String region;
            String networkCountryIso;
            // Both the SIM and the network country ISO must be non-empty, but only the network
            // value is kept, uppercased. For example, SIM "us" with network "de" gives "DE". The
            // network value is read only after the SIM check passes, because && short-circuits.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())
                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                region = networkCountryIso.toUpperCase();
            } else {
                region = null;
            }
            // With no region, simProperties stays empty, and each handler still receives that
            // empty list.
            if (!TextUtils.isEmpty(region)) {
                LayoutUtils.addEntry("sim_network_region", region, simProperties);
            }
            trackHandler.setUserProperties(simProperties);
        }
        // Only when the manager was already marked initialized does it resend user properties. The
        // first run skips this step and just sets the flag.
        if (trackManager.initialized) {
            Analytics.sendUserProperties(userProperties);
        }
        trackManager.initialized = true;
        // Until has_send_first_open_event is true, every startup schedules a TaskRunner2 to run
        // 2000 ms later on the manager's handler.
        if (!trackManager.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE)
                .getBoolean("has_send_first_open_event", false)) {
            trackManager.handler.postDelayed(new TaskRunner2(trackManager, 3), 2000L);
        }

        SharedPreferences sharedPreferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Assigns user_random_number once. The value is picked when the key is missing (the
        // default -1) or negative: nextInt(100) gives 0 to 99. Later launches find a non-negative
        // value and keep it. If the preferences or editor are null, nothing is stored.
        if (sharedPreferences == null || sharedPreferences.getInt("user_random_number", -1) < 0) {
            int randomNumber = new Random().nextInt(100);
            SharedPreferences sharedPreferences1 = application.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences1 == null ? null : sharedPreferences1.edit();
            if (editor != null) {
                editor.putInt("user_random_number", randomNumber);
                editor.apply();
            }
        }

        // Stetho starts only in debuggable builds.
        if (AppUtils.isDebuggable()) {
            Stetho.initializeWithDefaults(application);
        }

        // 初始化更新服务
        UpdateController updateController = UpdateController.getInstance();
        ActionRequest updateConfig = new ActionRequest();
        Context applicationContext = application.getApplicationContext();
        ContextCompat.getColor(application, R.color.transparent);
        // The update dialog colours its button text with this.
        updateConfig.version = ContextCompat.getColor(application, R.color.white);
        updateConfig.channelId = "com_AppUpdateNotify";
        // The remote config key that serves the latest version (fetchLatestVersionInfo reads it).
        updateConfig.target = "com_AppUpdate";
        // The installed version code, which shouldShowUpdate and isVersionSkippable compare with.
        updateConfig.kind = AppUtils.getAppVersionCode(application);
        updateConfig.iconResId = AppUtils.getNotificationIcon(application);
        ContextCompat.getColor(application, R.color.colorPrimary);
        // When no notification icon resolves (id 0), the config falls back to the icon id
        // PackageUtils reports for this package. If that lookup returns null, the id stays 0.
        if (updateConfig.iconResId == 0) {
            PackageUtils.AppInfo appInfo = PackageUtils.getAppInfo(applicationContext,
                    applicationContext.getPackageName());
            if (appInfo != null) {
                updateConfig.iconResId = appInfo.iconResId;
            }
        }
        // The controller's context, config and cache-path resolver are all set before
        // fetchLatestVersionInfo below, which reads the config's target key.
        updateController.context = application.getApplicationContext();
        updateController.remoteConfigHolder = updateConfig;
        updateController.cachePathResolver = updateController.new CachePathResolver();
        UpdateByGPController controller = UpdateByGPController.getInstance();
        controller.context = application.getApplicationContext();
        // Registers the Google Play update controller as an observer of the whole-process
        // lifecycle, not of a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(controller);

        // Fetches right away only when updateEnabled is already true at this point. The listener
        // registered below is handed the same controller.
        if (RemoteConfig.getInstance().updateEnabled) {
            updateController.fetchLatestVersionInfo();
        }
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ControllerHolder configListener = new ControllerHolder(updateController);
        ArrayList listeners = remoteConfig.listeners;
        // The wrapper is added only when no equal listener is already in the list.
        if (!listeners.contains(configListener)) {
            listeners.add(configListener);
        }
        // Start the keep-alive service and worker.
        KeepAliveController.start(application);
    }

    @Override
    public final void onInstall(Application application, int newVersion) {
        // Stores the install moment in milliseconds since the epoch under install_time in the
        // "main" preferences. A null preferences object or editor skips the write silently.
        long installTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("install_time", installTime);
            editor.apply();
        }
    }

    @Override
    public final void onForeground() {
        // Rebuilds the event-to-token map from ContentProviderUtils on every foreground.
        // onAppStart does the same, so both depend on tracker set in onCreate.
        tracker.setEventToTokenMap(ContentProviderUtils.buildEventTokenMap());
    }

    @Override
    public final void onAppStart(Application application) {
        tracker.setEventToTokenMap(ContentProviderUtils.buildEventTokenMap());
    }
}

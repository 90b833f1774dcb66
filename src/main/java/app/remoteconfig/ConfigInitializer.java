/*
 * Reacts to the remote config becoming ready and to later refreshes. onConfigReady puts a new
 * crash reporter, parser, loader and resolver into the BreakInCapture singleton and refreshes it.
 * It records a first-init time in the "app_remote_config" preferences and sets the singleton's
 * initialized flag. It then calls onAppStart on the registered lifecycle callbacks and onReady on
 * the store's holders. onConfigRefreshed does nothing until that flag is set; after that it clears
 * the caches, reports the keys listed under "com_SendEventKeys" as analytics events, refreshes,
 * calls onForeground on the callbacks and onRefreshed on the holders.
 */
package app.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import analytics.Analytics;
import app.core.MainThread2;
import app.task.LogUtil;
import app.lifecycle.AppLifecycleCallbacks;
import app.push2.SecondaryDelegateProvider;

import clean.lib.application.ApplicationDelegateManager;

import java.util.ArrayList;

public final class ConfigInitializer implements RemoteConfigHelper.ReadyCallback {

    /**
     * The constructor only accepts a RemoteConfigHost, so the casts back to RemoteConfigHost in
     * both callbacks succeed.
     */
    public final ConfigHost callback;

    public ConfigInitializer(RemoteConfigHost host) {
        this.callback = host;
    }

    public final void onConfigRefreshed() {
        RemoteConfigController.logger.debug("");
        RemoteConfigHost host = (RemoteConfigHost) this.callback;

        BreakInCapture breakInCapture = BreakInCapture.getInstance();

        // A refresh that arrives before onConfigReady has finished its setup is ignored entirely.
        if (breakInCapture.initialized) {
            // Cached values and rules are dropped so that later lookups read the refreshed config.
            breakInCapture.cachedValues.clear();
            breakInCapture.cachedRules.clear();

            if (breakInCapture.reporter != null) {
                breakInCapture.reporter.reset();
            }

            ConfigNode rules = breakInCapture.findNode(null, new String[]{"com_SendEventKeys"});

            String[] keys = breakInCapture.getStringArray(rules, null);

            // A missing or empty key list only logs a debug line; the refresh and the
            // notifications below still run.
            if (keys == null || keys.length <= 0) {
                RemoteConfigController.logger.debug("No Event for KeyValues to send");
            } else {
                // Reports each configured key with its current value as an event
                for (String key : keys) {
                    String keyType;

                    // A dotted key is a path: for "promo.banner.title", node "promo" is looked up
                    // and ["promo","banner","title"] is resolved from index 1. A key such as
                    // "promo." splits to one part and is skipped.
                    if (key.contains(".")) {
                        String[] keyParts = key.split("\\.");
                        if (keyParts.length < 2) {
                            continue;
                        }

                        // Get the base rule from the first part of the path
                        ConfigNode baseRule = breakInCapture.getObject(
                                breakInCapture.findNode(null, new String[]{keyParts[0]}), null);

                        // If base rule exists, resolve the value using the remaining path parts
                        String resolvedValue = "null";
                        // When the base node is missing, the reported value is the literal string
                        // "null".
                        if (baseRule != null) {
                            resolvedValue = RemoteConfigController.resolveJsonPath(
                                    baseRule, keyParts, 1);
                        }

                        keyType = resolvedValue;
                    } else {
                        ConfigNode keyRules = breakInCapture.findNode(null, new String[]{key});
                        // A plain key is read as a string, with "null" as the value when it is
                        // absent.
                        keyType = breakInCapture.getString(keyRules, "null");
                    }

                    String eventKey = "-";

                    // The event name is built by LogUtil.join from the key, the "-" separator and
                    // the resolved value, and the event is sent with no parameters.
                    String eventName = LogUtil.join(key, eventKey, keyType);

                    Analytics instance = Analytics.getInstance();

                    instance.sendEvent(eventName, null);
                }
            }
            // Runs after the caches are cleared and the events are sent, and before any listener
            // or holder is told about the refresh.
            breakInCapture.refresh();
            ConfigListener listener = host.listener;

            if (listener != null) {
                ApplicationDelegateManager delegateManager = ((SecondaryDelegateProvider) listener).delegateManager;

                for (AppLifecycleCallbacks lifecycleCallbacks : (ArrayList<AppLifecycleCallbacks>) delegateManager.callbacks) {
                    Application app = (Application) delegateManager.context;
                    lifecycleCallbacks.onForeground();
                }
            }
            // The store is initialized before its holders are iterated, both here and in
            // onConfigReady.
            BreakInCapture.initStore(host.store);
            for (BreakInCapture.RootHolder holder : (ArrayList<BreakInCapture.RootHolder>) host.store.holders) {
                holder.onRefreshed();
            }
        }
    }

    public final void onConfigReady() {
        RemoteConfigController.logger.debug("");
        ConfigHost host = this.callback;
        // Each ready call installs a new reporter, which onConfigRefreshed later resets.
        CrashReporter reporter = new CrashReporter();
        RemoteConfigHost remoteHost = (RemoteConfigHost) host;

        BreakInCapture breakInCapture = BreakInCapture.getInstance();
        Object sharedSource = ConfigSource.shared;
        ConfigSettings settings = remoteHost.settings;
        int version = settings.version;

        ConfigSource source = new ConfigSource();
        source.name = "";
        source.version = version;
        breakInCapture.settings = settings;
        breakInCapture.reporter = reporter;
        breakInCapture.source = source;

        ValueParser.Factory parserFactory = breakInCapture.parserFactory;
        ValueParser parser = new ValueParser();
        parser.factory = parserFactory;
        breakInCapture.parser = parser;
        breakInCapture.loader = new ConfigLoader(settings);
        breakInCapture.loader.callback = new LoaderCallback(breakInCapture);
        ConfigSource currentSource = breakInCapture.source;
        breakInCapture.resolver = new ValueResolver(currentSource, settings);
        breakInCapture.source.name = "";
        // Runs only after settings, reporter, source, parser, loader and resolver are all
        // assigned.
        breakInCapture.refresh();

        // Remembers when the config was first initialized
        SharedPreferences sharedPreferences = MainThread2.application.getSharedPreferences("app_remote_config", 0);
        // A null preferences object counts as 0, so a time is written. Because a stored value
        // above 0 is never overwritten, later calls keep the first time.
        if ((sharedPreferences == null ? 0L : sharedPreferences.getLong("first_init_time", 0L)) <= 0L) {
            Context context = MainThread2.application;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences prefs = context.getSharedPreferences("app_remote_config", 0);
            SharedPreferences.Editor editor;
            if (prefs == null) {
                editor = null;
            } else {
                editor = prefs.edit();
            }

            if (editor != null) {
                editor.putLong("first_init_time", currentTimeMillis);
                editor.apply();
            }
        }

        // Set only after all setup is done, which is the gate that onConfigRefreshed checks.
        breakInCapture.initialized = true;
        ConfigListener listener = remoteHost.listener;

        if (listener != null) {
            ApplicationDelegateManager delegateManager = ((SecondaryDelegateProvider) listener).delegateManager;

            for (AppLifecycleCallbacks lifecycleCallbacks : (ArrayList<AppLifecycleCallbacks>) delegateManager.callbacks) {
                // The ready path calls onAppStart with the application; the refresh path calls
                // onForeground instead.
                lifecycleCallbacks.onAppStart((Application) delegateManager.context);
            }
        }

        BreakInCapture.initStore(remoteHost.store);
        for (BreakInCapture.RootHolder holder : (ArrayList<BreakInCapture.RootHolder>) remoteHost.store.holders) {
            holder.onReady();
        }
    }

}

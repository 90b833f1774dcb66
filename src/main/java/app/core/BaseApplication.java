/*
 * Sets up process-wide state at startup. A locale returned by getLocale is stored in LocaleHelper
 * before the base context is wrapped, and is applied again in onCreate and on configuration
 * changes. onCreate also publishes the application and a main-thread Handler on MainThread2. It
 * gives WebView its own data directory in secondary processes and registers a lifecycle tracker
 * that forwards to activityCallbacks.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import app.util.LocaleHelper;

import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {
	public final ActivityLifecycleTracker.Listener activityCallbacks = new ActivityLifecycleTracker.Listener() {
	};

	/**
	 * Returns null here, which leaves LocaleHelper untouched; a subclass returns a locale to force
	 * it for the whole app.
	 */
	public Locale getLocale(Context context) {
		return null;	
	}
	
	@Override
	public void attachBaseContext(Context base) {
		Locale locale = getLocale(base);
		if (locale != null) {
			// Captures the device locale only once, before the first forced locale replaces it.
			if (LocaleHelper.defaultLocale == null) {
				LocaleHelper.defaultLocale = Locale.getDefault();
			}
			LocaleHelper.currentLocale = locale;
		}
		super.attachBaseContext(LocaleHelper.wrapContext(base));
	}
	
	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleHelper.applyLocale(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		MainThread2.application = this;
		// Handler() binds to the calling thread's looper, which for onCreate is the main thread.
		MainThread2.mainHandler = new Handler();

		LocaleHelper.applyLocale(this);

		try {
			if (Build.VERSION.SDK_INT >= 28) {
				String processName = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					processName = getProcessName();
				} else {
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					if (am != null) {
						List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
						if (processes != null && processes.size() > 0) {
							for (ActivityManager.RunningAppProcessInfo info : processes) {
								if (info.pid == android.os.Process.myPid()) {
									processName = info.processName;
									break;
								}
							}
						}
					}
				}
				// Secondary processes need their own WebView data directory
				if (processName != null) {
					String packageName = getPackageName();
					// The default process carries the package name, so it keeps the shared WebView
					// directory.
					if (!packageName.equals(processName)) {
						WebView.setDataDirectorySuffix(processName);
					}
				}
			}
		} catch (Throwable e) {
			CrashReporter.getInstance().recordError(e);
		}

		ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
		tracker.listener = activityCallbacks;
		registerActivityLifecycleCallbacks(tracker);

		AppCompatDelegate.getDefaultNightMode();
	}
}

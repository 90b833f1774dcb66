/*
 * Static helpers for app-wide lookups and small actions: reading this app's version from the
 * package manager, finding which installer put it on the device, turning counts into coarse range
 * labels, opening a feedback email and picking a region code. Lookups that can fail log the error
 * and return a fallback ("unknown", -1 or null) instead of throwing. sendFeedbackEmail builds its
 * subject from getAppVersionName and the shared app config, then launches through
 * startActivityLogged.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.core.Logger2;
import app.core.CrashReporter;
import app.util.DeviceUtils;
import app.main.LogMessages;

import clean.lib.application.ApplicationDelegateManager;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {

	public static final Logger2 log = Logger2.forClass(AppUtils.class);

	public static String getAppVersionName(Context context) {
		String versionName;
		try {
			log.debug("pkgName: " + context.getPackageName());
			// Asks for this app's own package with no extra flags, so the result is the installed
			// version.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			log.error(e.getMessage(), null);
			e.printStackTrace();

			// Fallback label used only when the package lookup fails.
			versionName = "unknown";
		}
		return versionName;
	}

	public static int getAppVersionCode(Context context) {
		int versionCode;
		try {
			log.debug("pkgName: " + context.getPackageName());
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			log.error(e.getMessage(), null);
			e.printStackTrace();

			// -1 marks a failed lookup, since real version codes are positive.
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 @return the installer package name, or null for Google Play, Samsung Galaxy Store or on failure
	 */
	public static String getInstallerPackage(Context context, String appPackageName) {
		String installer;
		try {
			PackageManager pm = context.getPackageManager();
			// The platform may return null here when no installer was recorded.
			installer = pm.getInstallerPackageName(appPackageName);
			log.debug("appPackageName: " + appPackageName + ", installer: " + installer);

			// com.android.vending: Google Play Store
			if ("com.android.vending".equalsIgnoreCase(installer)
					|| "com.sec.android.app.samsungapps".equalsIgnoreCase(installer)) {

				// Both store installers collapse to null, so callers get a package name only for
				// other install sources.
				installer = null;
			}
		} catch (Exception e) {
			String errorMsg = "Fail to get installer package name: " + e;
			log.error(errorMsg, null);

			// Any failure, such as an unknown package name, is sent to crash reporting and then
			// treated like a store install by returning null.
			CrashReporter.getInstance().recordError(e);
			installer = null;
		}

		return installer;
	}

	public static String formatCountRange(long size) {
		String sizeStr;
		if (size == 0) {
			sizeStr = "0";
		} else if (size < 5) {
			sizeStr = "0 ~ 5";
		} else if (size < 10) {
			sizeStr = "5 ~ 10";
		} else if (size < 20) {
			sizeStr = "10 ~ 20";
		} else if (size < 50) {
			sizeStr = "20 ~ 50";
		} else if (size < 100) {
			sizeStr = "50 ~ 100";
		} else if (size < 1000) {
			// Integer division floors to the hundred: 345 gives low 3 and high 4, so "300 ~ 400".
			long low = size / 100;
			long high = low + 1;
			sizeStr = low + "00" + " ~ " + high + "00";
		} else if (size < 10000) {
			// 1234 gives low 1, so "1k ~ 2k".
			long low = size / 1000;
			long high = low + 1;
			sizeStr = low + "k" + " ~ " + high + "k";
		} else if (size < 100000) {
			// 56789 gives low 5, so "50k ~ 60k".
			long low = size / 10000;
			long high = low + 1;
			sizeStr = low + "0k" + " ~ " + high + "0k";
		} else {
			// Every value from 100000 upward shares this label.
			sizeStr = "> 100k";
		}
		return sizeStr;
	}

	public static void sendFeedbackEmail(FragmentActivity activity) {
		// Locale.US keeps the timestamp digits ASCII whatever the device language.
		String nowDateStr = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());
		// The subject packs app name, version and send time into bracketed fields so incoming mail
		// can be sorted by them.
		String subject = "[" + ApplicationDelegateManager.instance.config.appName + "][" + AppUtils.getAppVersionName(activity) + "][" + nowDateStr + "]";

		// ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app.example", null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser makes the user pick a mail app each time, under a localized title.
		startActivityLogged(activity, Intent.createChooser(intent, activity.getString(R.string.title_send_email)));
	}

	/**
	 * The small icon of the app's notifications: the app's own icon.
	 */
	public static int getNotificationIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	public static boolean isDebuggable() {
		return ApplicationDelegateManager.instance.config.debuggable;
	}

	/**
	 * @return the fake region stored in preferences if set, otherwise the device's country code
	 */
	public static String getRegion(Context context) {
		String region;

		SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
		// A missing key yields null, which counts as unset below.
		String fakeRegion = prefs == null ? null : prefs.getString("fake_region", null);
		// An empty or unset override falls through to the device's country code.
		if (!TextUtils.isEmpty(fakeRegion)) {
			prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);

			region = prefs == null ? null : prefs.getString("fake_region", null);
		} else {
			region = DeviceUtils.getCountryCode(context);
		}

		return region;
	}

	public static void logBundle(Bundle bundle) {
		if (bundle != null) {
			log.debug("print bundle");
			for (String key : bundle.keySet()) {
				// Values are read with getString, so entries that are not strings log as null.
				log.debug(LogMessages.newBuilderWith(key, ": ").append(bundle.getString(key)).toString());
			}
		} else {
			log.debug("bundle is null");
		}
	}

	// Logs the call for SafeDK before starting the activity; a null intent is ignored
	public static void startActivityLogged(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		// The log line is written before the null check, so it appears even when nothing is
		// started.
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}

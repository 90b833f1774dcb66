/*
 * Decides whether an app update should be offered, using settings read from one remote config
 * entry. fetchLatestVersionInfo builds a LatestVersionInfo from the entry named by
 * remoteConfigHolder.target and stores it in latestVersionInfo. When shouldShowUpdate agrees, it
 * also starts caching the header image at the path CachePathResolver gives. shouldShowUpdate and
 * isVersionSkippable both pass through isReadyToCheck and compare against remoteConfigHolder.kind
 * as the installed version code. A single shared instance comes from getInstance, and its public
 * fields must be assigned before any check can return true.
 */
package app.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.Logger2;
import app.core.PrefsStore;
import app.lock.action.ActionRequest;
import app.lock.action.ActionType;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigEntry;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.ConfigValueReader;
import app.remoteconfig.RemoteConfig;
import app.util.FileUtils;
import app.util.LocaleHelper;
import app.util.StringUtils;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateController {

    public static final Logger2 LOG = new Logger2("UpdateController");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built controller.
     */
    public static volatile UpdateController instance;

    public Context context;
    public CachePathResolver cachePathResolver;
    /**
     * Its target field names the remote config entry, kind is compared as the installed version
     * code, and version supplies the update button's text colour.
     */
    public ActionRequest remoteConfigHolder;
    /**
     * Null until fetchLatestVersionInfo finds a config entry; a later fetch that finds no entry
     * keeps the previous value.
     */
    public LatestVersionInfo latestVersionInfo;
    /**
     * A preferences store, not a log: ControllerHolder compares its SkippedLatestVersionCode value
     * with the latest version code before popping the dialog up.
     */
    public final PrefsStore logger = new PrefsStore("UpdateController");

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * a controller.
     */
    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * Shared gate for every check. It returns false while any of the three collaborators is unset,
     * or while no version info has been fetched, and it only logs in each case.
     */
    public final boolean isReadyToCheck() {
        if (context == null || cachePathResolver == null || remoteConfigHolder == null) {
            Throwable throwable = null;
            LOG.error("Not init, return false for checkUpdate", throwable);
            return false;
        } else if (latestVersionInfo == null) {
            LOG.debug("LatestVersionInfo is null, please make sure set latest version info on remote config");
            return false;
        }
        return true;
    }

    /**
     * Skippable means the installed code has reached the configured minimum. For example, with a
     * minimum of 120, an installed 125 may skip, while 110 may not.
     */
    public final boolean isVersionSkippable() {
        LOG.debug("isVersionSkippable");
        if (!isReadyToCheck()) {
            return false;
        }

        // Zero, which is the default when MinSkippableVersionCode is missing, or any negative
        // value means no version may skip.
        if (latestVersionInfo.minSkippableVersionCode <= 0) {
            return false;
        }

        int versionCode = remoteConfigHolder.kind;
        LOG.debug("versionCode: " + versionCode + ", " +
            "minSkippableVersionCode: " + latestVersionInfo.minSkippableVersionCode);
        return versionCode >= latestVersionInfo.minSkippableVersionCode;
    }

    /**
     * An update is shown only if the latest version code is higher than the installed one and the
     * device's SDK level meets the minimum. For example, latest 130, installed 125, minimum 24 and
     * SDK 30 gives true, but an installed 130 gives false.
     */
    public final boolean shouldShowUpdate() {
        if (!isReadyToCheck()) {
            return false;
        }

        int currentVersionCode = remoteConfigHolder.kind;
        if(latestVersionInfo.versionCode > currentVersionCode) {
            int currentAndroidVersionCode = Build.VERSION.SDK_INT;
            if (currentAndroidVersionCode >= latestVersionInfo.minAndroidVersionCode) {
                return true;
            } else {
                LOG.debug("Current support min android version code is " + latestVersionInfo
                    .minAndroidVersionCode + ", current is " + currentAndroidVersionCode +
                    ", skip showing update.");
            }
        } else {
            LOG.debug("No new version, latest version code: " + latestVersionInfo.versionCode
                + ", current version code:" + currentVersionCode);
        }
        return false;
    }

    /**
     * Returns null when the key holds no JSON array. Otherwise each element is read with optString
     * and passed through the entry reader's resolver with an empty default. An empty array yields
     * a non-null, zero-length result.
     */
    public static String[] readStringArray(ConfigEntry entry, String key) {
        JSONObject json = entry.json;
        ConfigValueReader reader = entry.reader;
        Object value = reader.getValue(key, json);
        JSONArray array;
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else {
            array = null;
        }
        ConfigArray configArray;
        if (array == null) {
            configArray = null;
        } else {
            configArray = new ConfigArray(array, reader);
        }
        if (configArray == null) {
            return null;
        }
        JSONArray items = configArray.array;
        String[] values = new String[items.length()];
        for (int i = 0; i < items.length(); i++) {
            String item = items.optString(i);
            values[i] = configArray.reader.resolver.resolve(item, "");
        }
        return values;
    }

    /**
     * Rebuilds latestVersionInfo from the remote config, then preloads its image. A config that is
     * not ready is only logged, so the lookup still runs.
     */
    public final void fetchLatestVersionInfo() {
        if (!RemoteConfig.getInstance().ready) {
            LOG.error("Failed to getLatestVersion. Remote Config is not ready.", null);
        }
        ConfigEntry entry = RemoteConfig.getInstance().getEntry(new ConfigKey(remoteConfigHolder.target), null);
        LOG.debug("Remote config update data: " + entry + ", key:" + remoteConfigHolder.target);
        if (entry == null) {
            LOG.debug("No app update from remote config");
        } else {
            LatestVersionInfo info = new LatestVersionInfo();
            info.autoPopupEnabled = entry.getBoolean("AutoPopupEnabled");
            info.autoUpdateEnabled = entry.getBoolean("AutoUpdateEnabled");
            info.versionCode = entry.getLong(0L, "LatestVersionCode");
            info.versionName = entry.getString("LatestVersionName", null);
            info.minAndroidVersionCode = entry.getLong(0L, "MinAndroidVersionCode");
            info.backKeyExitEnabled = entry.getBoolean("BackKeyExitEnabled");

            // Descriptions: language and country first, then language only, then the default key
            Locale locale = LocaleHelper.getLocale();
            if (locale != null) {
                // For the locale en and US, the keys tried are Description_en_US, then
                // Description_en, then Description. An empty array under an earlier key counts as
                // found and stops the fallback.
                info.descriptions = readStringArray(entry, "Description_" + locale.getLanguage().toLowerCase()
                        + "_" + locale.getCountry().toUpperCase());
                if (info.descriptions == null) {
                    info.descriptions = readStringArray(entry, "Description_" + locale.getLanguage().toLowerCase());
                }
            }
            if (info.descriptions == null) {
                info.descriptions = readStringArray(entry, "Description");
            }
            String[] descriptions = info.descriptions;
            if (descriptions != null && descriptions.length > 0) {
                for (int i = 0; i < info.descriptions.length; i++) {
                    // Trimmed in place, so leading and trailing whitespace from the config does
                    // not reach the list rows.
                    info.descriptions[i] = info.descriptions[i].trim();
                }
            }

            String updateMode = entry.getString("UpdateMode", null);
            // Any other value, including a missing one, falls back to OpenUrl, so updateMode is
            // never left null.
            if ("OpenUrl".equalsIgnoreCase(updateMode)) {
                info.updateMode = ActionType.OpenUrl;
            } else if ("InAppUpdate".equalsIgnoreCase(updateMode)) {
                info.updateMode = ActionType.InAppUpdate;
            } else {
                info.updateMode = ActionType.OpenUrl;
            }
            info.openUrl = entry.getString("OpenUrl", null);
            info.minSkippableVersionCode = entry.getInt("MinSkippableVersionCode", 0);
            info.forceUpdateEnabled = entry.getBoolean("ForceUpdateEnabled");
            info.imageUrl = entry.getString("ImageUrl", null);
            info.frequencyMode = entry.getString("FrequencyMode", "Daily");
            info.inAppUpdateForegroundEnabled = entry.getBoolean("InAppUpdateForegroundEnabled");

            // Title: language and country first, then language only, then the default key
            if (locale != null) {
                info.title = entry.getString("Title_" + locale.getLanguage().toLowerCase() + "_"
                        + locale.getCountry().toUpperCase(), null);
                if (info.title == null) {
                    info.title = entry.getString("Title_" + locale.getLanguage().toLowerCase(), null);
                }
            }
            if (info.title == null) {
                info.title = entry.getString("Title", null);
            }
            latestVersionInfo = info;
            LOG.debug("Latest version info: " + latestVersionInfo);
        }

        LOG.debug("preloadTitleImage");
        // Reuses shouldShowUpdate, so the preload follows the same version and SDK rules as the
        // dialog.
        if (!shouldShowUpdate()) {
            LOG.debug("Has no new version, skip preloadTitleImage");
        } else if (TextUtils.isEmpty(latestVersionInfo.imageUrl)) {
            LOG.debug("LatestVersionInfo.imageUrl is null");
        } else {
            CachePathResolver resolver = cachePathResolver;
            String imageUrl = latestVersionInfo.imageUrl;
            LOG.debug("preloadImage, url:" + imageUrl);
            // This is the same path the dialog checks later, so a file written here is found
            // there.
            String cachePath = resolver.getCacheFilePath(imageUrl);
            File file = new File(cachePath);
            // When the file already exists, no thread is started, so repeated refreshes do not
            // start more work for the same URL.
            if (!file.exists()) {
                new Thread(new androidx.work.impl.constraints.trackers.nvJULBLc_2(29, imageUrl, file)).start();
            }
        }
    }


    /**
     * Inner class, because it needs the outer controller's context for the external cache
     * directory. Equal URLs always map to equal paths.
     */
    public final class CachePathResolver {
        public final String getCacheFilePath(String fileUrl) {
            String fileName;
            try {
                fileName = StringUtils.hash(fileUrl);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                Logger2 logger2 = FileUtils.logger;
                fileName = fileUrl;
                if (fileUrl != null) {
                    String regex = "[\\\\/:*\n?\"<>|]";
                    fileName = fileUrl.replaceAll(regex, "");
                }
            }
            return context.getExternalCacheDir() + "/" + fileName;
        }
    }
}

/*
 * One object serves as whichever listener a screen registers it as: each callback switches on
 * kind, casts target to the screen, presenter or controller that kind belongs to, and acts on it.
 * Each kind belongs to one callback: 7 a view click, 6 and 12 title bar menus, 0 a toggle, 11 a
 * permission result, 2, 3 and 14 settings rows, 9 the layout function and 4 the Callable. Kinds 4
 * and 9 query storage and system services on whatever thread calls them.
 */
package settings;

import android.database.Cursor;

import app.applock.list.BreakInAlertAdapter2;
import app.lock.BreakInManager;
import app.lock.db.BreakInRecords;
import app.util.DeviceUtils;
import clean.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

import java.util.concurrent.Callable;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import SolveTra.DailyReportAlarm;

import app.ads.CommonUtils;
import app.cache.key.KeyHolder;
import app.core.ThreadPools;
import app.dispatch2.NotificationReminder;
import app.torvetor.ThinkItemView;

import clean.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import clean.lib.ads.AdsDebugActivity;
import clean.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import clean.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.applock.ui.activity.AppLockSettingsActivity;
import clean.lib.applock.ui.activity.SecurityQuestionActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;

import contract.PermissionManagerLabelView;

import permission.PermissionRequester;
import fileexplorer.filemanager.ds.R;

import taskresult.ItemHandler;
import taskresult.TaskResultCardController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Listener shared by settings rows, title bar menus and cards of several screens: kind picks the
 * action and the type that target is cast to.
 */
public final class SettingsItemClickHandler implements TitleBar.MenuItemClickListener, ThinkItemView.OnItemClickListener, Callable<Object>,
        PermissionRequester.ResultCallback, IntFunction<RemoteViews>, ItemHandler, ThinkToggleItemView.ItemToggleListener {
    /**
     * Cast in each case to the type its kind needs; a wrong pairing fails with ClassCastException
     * only when the callback fires, not at construction.
     */
    public final Object target;
    public final int kind;

    public SettingsItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                // The storage card of the task result page opens the junk clean.
                android.content.Context context = ((TaskResultCardController) this.target).context;
                Intent intent = new Intent(context, PrepareScanJunkActivity.class);
                // A non-Activity context has no task to start the screen in, so Android requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in its own
                // task.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            default:
                // Each callback handles only its own kinds; any other kind throws
                // IllegalArgumentException naming the kind.
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onMenuItemClick(View view) {
        switch (this.kind) {
            case 6:
                // The app manager's search menu turns its title bar into the search box.
                ((AppManagerActivity) this.target).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                return;
            case 12: {
                // The recycle bin menu of the screenshot cleaner; a restore there (result 257)
                // makes the list load again.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) this.target;
                // Request code 17 is what lets the activity's result handling recognise the return
                // from the recycle bin.
                activity.startActivityForResult(new Intent(activity, ScreenshotRecycleBinActivity.class), 17);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onItemToggled(int id, boolean toggleStatus) {
        switch (this.kind) {
            case 0: {
                // The ads developer switches; each row id stands for one flag in "ad_config".
                AdsDebugActivity activity = (AdsDebugActivity) this.target;
                String key;
                // Row ids with no case here, such as 7, fall to the default and write nothing.
                switch (id) {
                    case 1: key = "is_ads_disabled"; break;
                    case 2: key = "show_ads_for_pro_users"; break;
                    case 3: key = "is_test_ads_enabled"; break;
                    case 4: key = "ignore_ads_interval"; break;
                    case 5: key = "ignore_app_open_back_to_front_interval"; break;
                    case 6: key = "toast_ad_info"; break;
                    case 11: key = "is_test_ump_enabled"; break;
                    default: return;
                }
                // apply writes the flag in the background, and the stored value is the switch's
                // new state; private mode keeps the file to this app.
                activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putBoolean(key, toggleStatus).apply();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onResult(boolean granted) {
        switch (this.kind) {
            case 11: {
                // The package-query permission request of the permission labels: the labels load
                // once it is granted.
                PermissionManagerLabelPresenter presenter = (PermissionManagerLabelPresenter) this.target;
                PermissionManagerLabelView view = (PermissionManagerLabelView) presenter.view;
                // With no view attached, the result is dropped.
                if (view != null) {
                    view.onPermissionChecked(granted);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (this.kind) {
            case 2: {
                // The antivirus settings rows: 2 the ignore list, 3 the pattern update, 4 (debug
                // only) forgets the installed pattern version, so the next update installs again.
                AntivirusSettingsActivity activity = (AntivirusSettingsActivity) this.target;
                // Any other id does nothing.
                if (id == 2) {
                    activity.startActivity(new Intent(activity, AntivirusIgnoreListMainActivity.class));
                } else if (id == 3) {
                    activity.startActivity(new Intent(activity, VirusPatternUpdateActivity.class));
                } else if (id == 4) {
                    SharedPreferences prefs = activity.getSharedPreferences("virus_scan", 0);
                    if (prefs != null) {
                        // One edit clears all three version keys together, so no partial version
                        // is left behind.
                        prefs.edit().remove("pattern_version_code").remove("pattern_version_name").remove("pattern_version_date").apply();
                    }
                }
                return;
            }
            case 3: {
                // The app lock settings rows: 101 changes the password (pattern or PIN, chosen in
                // a dialog), 104 sets the security question.
                AppLockSettingsActivity activity = (AppLockSettingsActivity) this.target;
                if (id == 101) {
                    new AppLockSettingsActivity.ChooseLockTypeDialog().showSafely(activity, "ChooseLockTypeDialog");
                } else if (id == 104) {
                    activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
                }
                return;
            }
            case 14: {
                // "Create Junks": a 10 MB file in each WhatsApp folder the cleaner scans, made off
                // the main thread.
                List<String> dirs = new ArrayList<>();
                // All folder lists go into one list so a single background task walks them; a
                // folder named in two lists gets two files.
                dirs.addAll(WhatsAppCleanerDeveloperActivity.allJunkDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.imageDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.videoDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.voiceNoteDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.audioDirs);
                dirs.addAll(WhatsAppCleanerDeveloperActivity.documentDirs);
                // The file writes run on the shared executor, off the thread that delivered the
                // click.
                ThreadPools.executor.execute(() -> {
                    // Each folder path is taken relative to the external storage root.
                    File root = Environment.getExternalStorageDirectory();
                    for (String dir : dirs) {
                        File folder = new File(root, dir);
                        // An existing directory is used as is; if it can't be created, or a file
                        // has that name, the folder is skipped without error.
                        if (folder.isDirectory() || folder.mkdirs()) {
                            // The file name carries the current time in milliseconds, so runs at
                            // different times add files instead of overwriting.
                            WhatsAppCleanerDeveloperActivity.createFixedSizeFile(new File(folder, "junk_" + System.currentTimeMillis()));
                        }
                    }
                });
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    /**
     * Kind 9: the app diary's daily report notification, drawn with the given reminder layout from
     * the last day's app usage of the reminder's context.
     */
    @Override
    public final RemoteViews apply(int layoutId) {
        switch (this.kind) {
            case 9: {
                // The reminder's context supplies the usage service, the package name and the
                // strings.
                Context context = ((NotificationReminder) this.target).context;
                KeyHolder usage = new KeyHolder();
                // Without the usage service, the KeyHolder stays as created, so the text shows its
                // initial values.
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                if (usm != null) {
                    long now = System.currentTimeMillis();
                    // One clock reading bounds both ends, so the window is exactly the last 24
                    // hours: 24 × 3600 × 1000 = 86,400,000 ms back from now.
                    DailyReportAlarm.collectForegroundUsage(context, usage,
                            usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now));
                }
                // Built in this app's package with the layout the caller passes.
                RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                views.setTextViewText(R.id.tv_title, context.getString(R.string.title_app_diary));
                views.setTextViewText(R.id.tv_content, context.getString(R.string.app_diary_daily_report,
                        CommonUtils.formatDuration(usage.lastUpdated), usage.entries.size()));
                views.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_app_diary);
                views.setTextViewText(R.id.btn_action, context.getString(R.string.view));
                return views;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 4: {
                // The break-in alerts not seen yet, newest first. "Check more" is offered when
                // older alerts exist too.
                BreakInManager store = ((BreakInAlertsAfterUnlockPresenter) this.target).alertStore;
                // The state starts with an empty list, so having no new alerts still yields a
                // usable, empty result.
                BreakInAlertAdapter2.AlertListState state = new BreakInAlertAdapter2.AlertListState();
                state.items = new ArrayList<>();
                int total;
                // Try-with-resources closes the cursor even if a column read throws.
                try (Cursor cursor = store.queryAlerts()) {
                    // Counts every alert row, seen or not, before the filter below.
                    total = cursor.getCount();
                    while (cursor.moveToNext()) {
                        // Rows with is_new of 0 were already seen and are skipped.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow("is_new")) == 0) {
                            continue;
                        }
                        BreakInRecords.BreakInRecord record = new BreakInRecords.BreakInRecord();
                        record.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                        // A null package name gives a null app name with no label lookup.
                        record.appName = record.packageName == null ? null : DeviceUtils.getAppLabel(store.context, record.packageName);
                        record.photoPath = cursor.getString(cursor.getColumnIndexOrThrow("photo_path"));
                        record.time = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                        record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                        record.attempt = cursor.getString(cursor.getColumnIndexOrThrow("attempt_code"));
                        state.items.add(record);
                    }
                }
                // E.g. 5 rows with 2 new gives 5 > 2, so more is offered; with all 5 new it is
                // not.
                state.showMore = total > state.items.size();
                return state;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

/*
 * Reacts to package installs and removals reported by AppInstallMonitor and keeps GameAppStore's
 * game table current. When an installed package is classed as a game, each of its launcher
 * activities is saved. A shared preference flag and a GameEvent then announce the new game, and,
 * if remote config allows, a notification shows the app icon with the game badge. Removal deletes
 * the package's rows, and updates change nothing. Every return in all three callbacks gives false.
 */
package app.selmemex;

import app.task.AppInstallMonitor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import clean.lib.selmemex.model.GameApp;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.Logger2;
import app.database.DatabaseHelper;
import app.dispatch2.NotificationReminder;
import app.util.DeviceUtils;
import app.util2.CollectionUtils2;
import app.remoteconfig.RemoteConfig;
import org.greenrobot.eventbus.EventBus;
import events.GameEvent;
import app.dispatch2.NotificationBuilder;
import notification.NotificationContent;

public final class GameInstallHandler implements AppInstallMonitor.PermissionCallback {

    public static final Logger2 log = Logger2.forClass(GameInstallHandler.class);

    @Override // app.task.AppInstallMonitor.PermissionCallback
    public final boolean onAppInstalled(Context context, String str, boolean z) {
        Logger2 logger = log;
        logger.debug("==> onAppInstalled");
        GameAppStore gameAppStore = GameAppStore.getInstance(context);
        PackageManager packageManager = gameAppStore.packageManager;
        String str2 = "check if pkg is game: " + str;
        Logger2 logger2 = GameAppStore.log;
        logger2.debug(str2);
        Bitmap bitmap = null;
        boolean z2 = false;
        try {
            // getApplicationInfo throws for a package that is not installed; the catch below logs
            // it, and the package is then treated as not a game.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 0);
            // Category 0 is the game category; otherwise fall back to the legacy game flag.
            if (Build.VERSION.SDK_INT >= 26 && applicationInfo.category == 0) {
                z2 = true;
            } else if ((applicationInfo.flags & 33554432) == 33554432) {
                logger2.debug(str + " is a game");
                z2 = true;
            }
        } catch (Exception e) {
            logger2.error((String) null, e);
        }
        if (!z2) {
            logger2.debug(str + " is not a game");
            return false;
        }
        logger.debug("Game is installed: " + str);
        // Queries every launcher activity on the device and keeps only those whose package equals
        // the installed one, ignoring case. A game with two launcher entries therefore gets two
        // rows.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> list = null;
        try {
            list = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e2) {
            GameAppStore.log.error("exception happens when queryIntentActivities", e2);
        }
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            for (ResolveInfo resolveInfo : list) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String str3 = activityInfo.packageName;
                // Entries belonging to this app itself are skipped, even when this app is the
                // package being installed.
                if (gameAppStore.context.getPackageName().equalsIgnoreCase(str3) || !str.equalsIgnoreCase(activityInfo.packageName)) {
                    continue;
                }
                GameApp gameApp = new GameApp(activityInfo.packageName, activityInfo.name);
                // checked set to true is stored as is_new 1 by addGame.
                gameApp.checked = true;
                arrayList.add(gameApp);
            }
        }
        if (!CollectionUtils2.isNullOrEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Insert results are ignored here; addGame only logs whether each row was written.
                gameAppStore.addGame((GameApp) it.next());
            }
        }
        // The reminder flag is set and the GameEvent posted even when no launcher activity was
        // found and no row was added.
        SharedPreferences sharedPreferences = context.getSharedPreferences("game_assistant", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putBoolean("should_remind_new_games", true);
            edit.apply();
        }
        EventBus.getDefault().post(new GameEvent());
        // Unless remote config turns IsSelmeMexNotificationEnabled on, processing stops here; the
        // default when the key is absent is false.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsSelmeMexNotificationEnabled", false)) {
            return false;
        }
        NotificationReminder notificationReminder = NotificationReminder.getInstance(context);
        boolean empty = TextUtils.isEmpty(str);
        Logger2 logger3 = NotificationReminder.LOG;
        if (empty) {
            logger3.debug("game package name is empty");
        } else {
            Context context2 = notificationReminder.context;
            NotificationContent notificationBuilder = new NotificationContent(Html.fromHtml(context2.getResources()
                    .getString(R.string.notification_title_game_boost)),
                    context2.getString(R.string.notification_desc_game_boost));
            notificationBuilder.actionText = context2.getString(R.string.ok);
            GameAppStore gameAppStore2 = GameAppStore.getInstance(context2);
            Resources resources = gameAppStore2.context.getResources();
            Bitmap appIconBitmap = DeviceUtils.drawableToBitmap(gameAppStore2.getAppIcon(str));
            if (appIconBitmap != null) {
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // The icon bitmap is copied as mutable ARGB_8888 so the Canvas below can draw the
                // badge onto it.
                bitmap = appIconBitmap.copy(config, true);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Paint paint = new Paint(1);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                Canvas canvas = new Canvas(bitmap);
                // Draws the game assistant badge over the lower right quarter of the app icon.
                Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.fg_shortcut_logo_game_assistant)
                        .copy(config, true);
                // For a 96 px icon the badge spans 72 to 96 on both axes.
                canvas.drawBitmap(logoBitmap, new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight()),
                        new Rect((int) (width * 0.75d), (int) (height * 0.75d), width, height), paint);
            }
            // No notification is shown when the app icon could not be turned into a bitmap.
            if (bitmap == null) {
                logger3.debug("cannot create game assistant notification when bitmap is null");
            } else {
                notificationBuilder.iconBitmap = bitmap;
                notificationBuilder.smallIconResId = 2131232583;
                notificationBuilder.toFeature = "game_assistant";
                // trackReminderShown runs only when showNotification reports that the notification
                // was shown.
                if (NotificationBuilder.showNotification(190111, context2, notificationBuilder)) {
                    NotificationReminder.trackReminderShown(5);
                }
            }
        }
        return false;
    }

    /**
     * Deletes every game_assistant_app row for the removed package, whatever its activity name.
     */
    @Override // app.task.AppInstallMonitor.PermissionCallback
    public final boolean onAppRemoved(Context context, String str, boolean z) {
        ((DatabaseHelper) GameAppStore.getInstance(context).dbSupplier.dbHelper).getReadableDatabase().delete("game_assistant_app", "package_name=? ", new String[]{str});
        return false;
    }

    @Override // app.task.AppInstallMonitor.PermissionCallback
    public final boolean onAppUpdated(Context context, String str, boolean z) {
        // Updates leave stored games unchanged.
        return false;
    }
}

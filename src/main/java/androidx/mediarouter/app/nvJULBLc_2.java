package androidx.mediarouter.app;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.clean.storage.PathSizeCache;
import app.renlalin.RecentAppLaunchFragment;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.battery.ui.activity.BatteryInfoMainActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import java.util.ArrayList;

/**
 * Click listener shared by many screens: kind picks the action and the type that target is cast
 * to.
 */
public final class nvJULBLc_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public nvJULBLc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // The antivirus scan screen's back button acts as the back key: while a scan runs
                // it asks before leaving.
                ((AntivirusMainActivity) this.target).onBackPressed();
                return;
            }
            case 2: {
                // The OK button of the pattern update screen closes it.
                ((VirusPatternUpdateActivity) this.target).finish();
                return;
            }
            case 8: {
                ((BatteryInfoMainActivity) this.target).finish();
                return;
            }
            case 21: {
                // "Still use" keeps the risky Wi-Fi and leaves the Wi-Fi security screen.
                ((WifiSecurityMainActivity) this.target).finish();
                return;
            }
            case 17: {
                // The clean button of the screenshot cleaner asks first, naming the count and size
                // of the selected screenshots.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) this.target;
                ArrayList<Screenshot> selected = activity.adapter.collectSelected();
                long size = 0;
                for (Screenshot screenshot : selected) {
                    size += screenshot.size;
                }
                Bundle args = new Bundle();
                args.putInt("count", selected.size());
                args.putLong("size", size);
                ScreenshotMainActivity.ConfirmCleanDialogFragment dialog = new ScreenshotMainActivity.ConfirmCleanDialogFragment();
                dialog.setArguments(args);
                dialog.showSafely(activity, "ConfirmCleanDialogFragment");
                return;
            }
            case 18: {
                // Restores the selected screenshots of the screenshot recycle bin.
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) this.target;
                activity.getPresenter().restoreItems(activity.adapter.collectSelected());
                return;
            }
            case 7: {
                // The app manager's uninstall button asks first, telling the space the selected
                // apps take where their size is known.
                AppManagerActivity activity = (AppManagerActivity) this.target;
                if (activity.selectedPackages == null || activity.selectedPackages.size() <= 0) {
                    return;
                }
                long freeUpSize = 0L;
                for (Object packageName : activity.selectedPackages) {
                    long size = PathSizeCache.getInstance().getSize((String) packageName);
                    if (size > 0L) {
                        freeUpSize += size;
                    }
                }
                AppManagerActivity.UninstallConfirmDialog dialog = new AppManagerActivity.UninstallConfirmDialog();
                Bundle args = new Bundle();
                args.putInt("UNINSTALL_APPS_COUNT", activity.selectedPackages.size());
                args.putLong("FREE_UP_SPACE_SIZE", freeUpSize);
                dialog.setArguments(args);
                dialog.showSafely(activity, "uninstall_confirm_dialog");
                return;
            }
            case 15: {
                // The notification cleaner's grant button opens the notification access settings;
                // the screen checks the access again when they return (request 101).
                TelsaRaMainActivity activity = (TelsaRaMainActivity) this.target;
                activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 101);
                return;
            }
            case 16:
                // The recent apps' foreground launches tab.
                ((RecentAppLaunchFragment) this.target).applySortMode(1);
                return;
            case 19: {
                ((MiviMexBinActivity) this.target).finish();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

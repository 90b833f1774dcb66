/*
 * One listener class implements several callback interfaces, and kind decides which screen action
 * a callback runs; the target held in gFLPeaTM is cast to the type that action expects. Only the
 * callbacks that handle the kind an instance was built with do anything, and the shown callbacks
 * throw IllegalArgumentException for any other kind. The actions cover the task result toolbar
 * card, title bar menus of several tools, rows of developer screens, a permission result, and an
 * Rx consumer that passes break-in alerts to a screen.
 */
package androidx.core.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import app.applock.list.BreakInAlertAdapter2;
import app.lock.LockManager;
import app.scan.presenter.ScanDialogView;
import app.torvetor.ThinkItemView;

import clean.lib.ads.AdsDebugActivity;
import clean.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import clean.lib.applock.ui.activity.AppLockDeveloperActivity;
import clean.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.news.ui.activity.NewsDeveloperActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;
import clean.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.view.TitleBar;

import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSettings;

import taskresult.ItemHandler;
import taskresult.TaskResultCardController;
import contract.ItemCheckListener;
import permission.PermissionRequester;

/**
 * Listener shared by title bar menus, cards and lists of several screens: kind picks the action
 * and the type that gFLPeaTM (the target) is cast to. Kind 29 only carries the remote video
 * player for its view's stop button, which reads it back.
 */
public final class nvJULBLc_2 implements TitleBar.MenuItemClickListener, ItemHandler, ThinkItemView.OnItemClickListener,
        PermissionRequester.ResultCallback,
        com.welvelix.thvideoplayer.VideoRemotePlayView.RemotePlayActionListener, io.reactivex.functions.Consumer<Object> {
    public final Object gFLPeaTM;
    public final int kind;

    public nvJULBLc_2(Object target, int kind) {
        this.gFLPeaTM = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9: {
                // The toolbar card of the task result page turns the notification toolbar on.
                TaskResultCardController controller = (TaskResultCardController) this.gFLPeaTM;
                // The setting is written before the service starts, so anything that reads it once
                // the service is running already sees the toolbar enabled.
                ToolbarSettings.preferences.putBoolean(controller.context, "notification_toolbar_enabled", true);
                ToolbarManager.getInstance(controller.context).startToolbarService();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onMenuItemClick(View view) {
        switch (this.kind) {
            case 7: {
                // The app manager's manage menu opens the backup manager.
                AppManagerActivity activity = (AppManagerActivity) this.gFLPeaTM;
                activity.startActivity(new Intent(activity, AppBackupManagerActivity.class));
                return;
            }
            case 14: {
                // The permission manager's search action switches the title bar to search.
                PermissionManagerMainActivity activity = (PermissionManagerMainActivity) this.gFLPeaTM;
                activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
                return;
            }
            case 13: {
                // The notification cleaner's settings menu.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) this.gFLPeaTM;
                activity.startActivity(new Intent(activity, TelsaRaSettingActivity.class));
                return;
            }
            case 16: {
                // The recycle bin menu of the similar-photo cleaner; coming back (request 27)
                // redraws the groups, as restored photos may belong to them again.
                AlvaVelMainActivity activity = (AlvaVelMainActivity) this.gFLPeaTM;
                activity.startActivityForResult(new Intent(activity, MiviMexBinActivity.class), 27);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (this.kind) {
            case 4: {
                // The app lock developer screen's reset: the lock settings, passwords and the
                // locked apps are cleared, so the next open starts the first setup again.
                AppLockDeveloperActivity activity = (AppLockDeveloperActivity) this.gFLPeaTM;
                // Mode 0 is MODE_PRIVATE. clear removes every key in the app_lock file, and apply
                // writes the change to disk in the background.
                SharedPreferences prefs = activity.getSharedPreferences("app_lock", 0);
                if (prefs != null) {
                    prefs.edit().clear().apply();
                }
                // The locked-app list goes through LockManager, separately from the preferences
                // file cleared above.
                LockManager.getInstance(activity).setLockedApps(new java.util.ArrayList<>());
                return;
            }
            case 1: {
                // The clickable rows of the ads developer screen, told apart by their ids.
                AdsDebugActivity activity = (AdsDebugActivity) this.gFLPeaTM;
                // Rows are told apart only by id; position is ignored, and any id other than 7, 12
                // or 13 does nothing.
                if (id == 7) {
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                } else if (id == 12) {
                    // Resetting the consent information clears the stored consent state, so the
                    // consent form is required again on the next consent check.
                    UserMessagingPlatform.getConsentInformation(activity).reset();
                } else if (id == 13) {
                    // The TC string the consent form stored under the IAB key.
                    String tcString = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null);
                    AdsDebugActivity.TcStringDialog dialog = new AdsDebugActivity.TcStringDialog();
                    Bundle args = new Bundle();
                    args.putString("tcString", tcString);
                    dialog.setArguments(args);
                    dialog.showSafely(activity, "TcStringDialog");
                }
                return;
            }
            case 12: {
                // "Show News" of the news developer screen asks for the address to open.
                NewsDeveloperActivity activity = (NewsDeveloperActivity) this.gFLPeaTM;
                new NewsDeveloperActivity.UrlInputDialogFragment().showSafely(activity, "UrlInputDialogFragment");
                return;
            }
            case 3: {
                // The app diary settings' report time row asks for the time of the daily report.
                AppDiarySettingsActivity activity = (AppDiarySettingsActivity) this.gFLPeaTM;
                new AppDiarySettingsActivity.DailyReportTimeDialog().showSafely(activity, "DailyReportTimeDialog");
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void onResult(boolean result) {
        switch (this.kind) {
            case 8:
                // The backup manager's storage permission answer: granted loads the backups.
                ((ItemCheckListener) this.gFLPeaTM).handlePermissionResult(result);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 5: {
                // The unseen break-in alerts reach the after-unlock screen, if it is still there.
                ScanDialogView view = (ScanDialogView) ((BreakInAlertsAfterUnlockPresenter) this.gFLPeaTM).view;
                if (view != null) {
                    // The emitted value must be an AlertListState; any other type throws
                    // ClassCastException here.
                    view.onStateChanged((BreakInAlertAdapter2.AlertListState) value);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

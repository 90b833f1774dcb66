/*
 * One click listener handles buttons across many screens; kind, fixed at construction, picks the
 * action and the type the target is cast to. Most actions close or back out of an activity, start
 * another screen, or build a Bundle of counts and sizes for a confirmation dialog shown with
 * showSafely. Actions that start from a dialog fetch its host activity first and stop when it is
 * null, because the fragment may already be detached when the click arrives. Unknown kinds throw
 * IllegalArgumentException.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;

import app.clean.storage.PathSizeCache;
import app.dialog.LandingActivity2;
import app.dialog.NotificationPermissionDialog;
import app.renlalin.RecentAppLaunchFragment;
import app.selmemex.GameAppStore;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.battery.ui.activity.BatteryInfoMainActivity;
import clean.lib.main.ui.activity.AgreementActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.SuggestRemoveAdsActivity;
import clean.lib.main.ui.activity.developer.DeveloperActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import fileexplorer.filemanager.ds.R;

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
                // The selection is collected once, so the count and the size total below describe
                // the same list.
                ArrayList<Screenshot> selected = activity.adapter.collectSelected();
                long size = 0;
                // Sizes add up in a long, so large totals don't overflow: screenshots of 3000000
                // and 1500000 bytes give 4500000.
                for (Screenshot screenshot : selected) {
                    size += screenshot.size;
                }
                Bundle args = new Bundle();
                // Count and size travel in the dialog's arguments, so they survive the fragment
                // being recreated.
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
                // The presenter receives the selection as it is at click time; an empty selection
                // is passed on unchanged.
                activity.getPresenter().restoreItems(activity.adapter.collectSelected());
                return;
            }
            case 7: {
                // The app manager's uninstall button asks first, telling the space the selected
                // apps take where their size is known.
                AppManagerActivity activity = (AppManagerActivity) this.target;
                // With a null or empty selection there is nothing to uninstall, so no dialog
                // opens.
                if (activity.selectedPackages == null || activity.selectedPackages.size() <= 0) {
                    return;
                }
                long freeUpSize = 0L;
                for (Object packageName : activity.selectedPackages) {
                    long size = PathSizeCache.getInstance().getSize((String) packageName);
                    // Sizes of zero or below are left out of the total: 200, -1 and 50 give 250.
                    if (size > 0L) {
                        freeUpSize += size;
                    }
                }
                AppManagerActivity.UninstallConfirmDialog dialog = new AppManagerActivity.UninstallConfirmDialog();
                Bundle args = new Bundle();
                // The count covers every selected package, including those whose size was left out
                // of the total.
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
            case 9: {
                // "Create" of the game booster's shortcut prompt pins a shortcut that opens the
                // booster, its icon drawn from the first four games; the prompt is not offered
                // again.
                SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment dialog = (SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment) this.target;
                SelmeMexMainActivity activity = (SelmeMexMainActivity) dialog.getActivity();
                // If the dialog has lost its activity by the time of the click, nothing is created
                // and the prompt stays.
                if (activity == null) {
                    return;
                }
                Intent shortcutIntent = new Intent(activity, LandingActivity2.class);
                // The jump_feature action with its from_ui and to_feature extras is what the
                // landing screen receives when the shortcut is opened.
                shortcutIntent.setAction("jump_feature");
                shortcutIntent.putExtra("from_ui", "Shortcut");
                shortcutIntent.putExtra("to_feature", "game_assistant");
                // No game gives no drawn icon: the plain background stands for it.
                Bitmap icon = GameAppStore.getInstance(activity).makeShortcutIcon(activity.gameAdapter.apps);
                // The shortcut id is fixed, so every pin request asks for the same shortcut id.
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "game_assistant")
                        .setShortLabel(activity.getString(R.string.title_game_boost))
                        .setIcon(icon != null ? IconCompat.createWithBitmap(icon)
                                : IconCompat.createWithResource(activity, R.drawable.bg_game_assistant_shortcut))
                        .setIntent(shortcutIntent)
                        .build();
                // The result of the pin request is not checked: the flag is cleared and the dialog
                // dismissed right after asking, whether or not the launcher pins the shortcut.
                ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
                activity.getSharedPreferences("game_assistant", Context.MODE_PRIVATE).edit()
                        .putBoolean("should_create_game_shortcut", false).apply();
                dialog.dismissSafely(activity);
                return;
            }
            case 10: {
                // "Agree and continue": the agreement is kept and the landing starts again, now
                // going on to the screen it opens for an agreed user.
                AgreementActivity activity = (AgreementActivity) this.target;
                // apply writes in the background, but the value is already updated in memory, so
                // the landing screen started next reads true.
                activity.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_agreement_agreed", true).apply();
                activity.startActivity(new Intent(activity, LandingActivity2.class));
                // finish removes the agreement screen, so pressing back doesn't return to it.
                activity.finish();
                return;
            }
            case 11: {
                // The upgrade page's back button acts as the back key: without pro it asks
                // before leaving.
                ((AppLicenseUpgradeActivity) this.target).onBackPressed();
                return;
            }
            case 12: {
                // The close button of the notification permission suggestion dismisses it.
                NotificationPermissionDialog dialog = (NotificationPermissionDialog) this.target;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    // Dismissal needs the host activity, so a detached dialog is left alone.
                    dialog.dismissSafely(activity);
                }
                return;
            }
            case 13: {
                // The close button of the remove-ads suggestion leaves it.
                ((SuggestRemoveAdsActivity) this.target).finish();
                return;
            }
            case 14: {
                // OK of the developer screen's fake region dialog: an empty entry shakes the field
                // and keeps the dialog open; a code is kept upper-cased as the region the app
                // reports, and the list shows it.
                DeveloperActivity.FakeRegionDialogFragment dialog = (DeveloperActivity.FakeRegionDialogFragment) this.target;
                DeveloperActivity activity = (DeveloperActivity) dialog.getActivity();
                if (activity == null) {
                    return;
                }
                // Because of trim, an entry of only spaces counts as empty.
                String text = dialog.countryCodeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    dialog.countryCodeEditText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                    return;
                }
                activity.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                        .putString("fake_region", text.toUpperCase()).apply();
                // The list is reloaded before the dialog closes, so its row already shows the new
                // region.
                activity.loadCommonList();
                dialog.dismissSafely(activity);
                return;
            }
            case 28: {
                // The button of the upgraded state closes the licence upgrade page.
                ((LicenseUpgradeActivity) this.target).finish();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}

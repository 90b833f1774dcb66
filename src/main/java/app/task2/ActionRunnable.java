/*
 * Packs a target object and an integer selector into a Runnable, so the work can be posted to a
 * handler or executor and done later. run() switches on the selector, casts the target to the type
 * that case expects, and calls one action on it. The caller must pair each selector with a target
 * of the matching type, because a mismatch fails with ClassCastException only when run() executes.
 * Most cases pass the target to a static helper of another class. A few act on app screens
 * directly: dismissing a progress dialog, reloading a directory list, or loading PDF metadata.
 */
package app.task2;

import app.io.StreamUtils;

import app.util.DeviceUtils;
import app.util.FileUtils;

import app.clean.ui.StringFormatter;
import app.explorer.network.DirectoryFragment;
import app.explorer.network.ConnectionsFragment;
import app.license.IabManager;
import app.core.Logger2;
import app.listener.AppOpenAdTimer;
import dispatch.TaskDispatcher;

import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.inmobi.media.ea;
import com.inmobi.media.rc;
import com.inmobi.media.ya;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.tk;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.util.ActivityManager;

import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.filemanager.ds.R;

import io.bidmachine.InitializationCallback;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.rendering.ad.view.AdView;

import java.io.File;

/** Runs one of several deferred actions on {@link #target}, selected by {@link #opcode}. */
public final class ActionRunnable implements Runnable {

    /**
     * This is the object the chosen action works on. It is typed only as Object, so its real class
     * is checked by the cast in run().
     */
    public final Object target;

    /**
     * Selector for run(). Values 0 to 22 pick explicit cases, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int opcode;

    public ActionRunnable(final Object target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ea.a((ea) this.target);
                return;
            case 1:
                rc.b((rc) this.target);
                return;
            case 2:
                ya.a((ya) this.target);
                return;
            case 3:
                LevelPlayNativeAd.whhQzVhJ((LevelPlayNativeAd) this.target);
                return;
            case 4:
                TestSuiteActivity.PmWuSOdO((TestSuiteActivity) this.target);
                return;
            case 5:
                ProgressDialogFragment fragment = (ProgressDialogFragment) this.target;
                int i = ProgressDialogFragment.STYLE_NONE;
                // Dismisses with the fragment's own activity. getActivity() returns null once the
                // fragment is detached, and that null is passed on as is.
                fragment.dismissSafely(fragment.getActivity());
                return;
            case 6:
                StringFormatter.fail(this.target);
                Logger2 iabLog = IabManager.logger;
                throw null;
            case 7:
                InterstitialAdLoader.nvJULBLc((tk) this.target);
                return;
            case 8:
                BiddingBaseManager.nvJULBLc((BiddingBaseManager) this.target);
                return;
            case 9:
                BannerAd$adPlayCallback$1.nvJULBLc((BannerAd) this.target);
                return;
            case 10:
                BaseFullscreenAd$play$2.gngQmHsr((BaseFullscreenAd) this.target);
                return;
            case 11:
                BannerAdImpl$adPlayCallback$1.whhQzVhJ((BannerAdImpl) this.target);
                return;
            case 12:
                VungleInitializer.PmWuSOdO((VungleInitializer) this.target);
                return;
            case 13:
                ActivityManager.PmWuSOdO((ActivityManager) this.target);
                return;
            case 14:
                ((BaseActivity.ResultTask) this.target).callback.onResult(true);
                return;
            case 15:
                AppOpenAdTimer appOpenAdTimer = (AppOpenAdTimer) this.target;
                int i2 = AppOpenAdTimer.STATE_IDLE;
                Logger2 landingLog = LandingActivity.log;
                // Hands control back to the timer's activity through afterShowAppOpenAd.
                appOpenAdTimer.activity.afterShowAppOpenAd();
                return;
            case 16:
                MainActivity activity = (MainActivity) this.target;
                Logger2 mainLog = MainActivity.LOG;
                Logger2 fileListLog = DirectoryFragment.LOG;
                // Both lookups read the same container, so at most one restartLoader call runs,
                // depending on whether the container holds a directory list or a connections list.
                // A null fragment or any other type skips both.
                Fragment fragment2 = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
                if (fragment2 instanceof DirectoryFragment) {
                    ((DirectoryFragment) fragment2).restartLoader();
                }
                Logger2 networkListLog = ConnectionsFragment.log;
                Fragment fragment3 = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
                if (fragment3 instanceof ConnectionsFragment) {
                    ((ConnectionsFragment) fragment3).restartLoader();
                    return;
                }
                return;
            case 17:
                // Looks up the document's name and modification date, then posts them to the UI handler.
                PdfReaderActivity activity2 = (PdfReaderActivity) this.target;
                // Stays null unless a positive modification time is found, so the dispatched task
                // may receive a null date.
                String timeStamp = null;
                String fileName = DeviceUtils.getFileName(activity2, activity2.fileUri);
                // A file name that can't be resolved gives a null name, not a failure.
                String fileNameWithoutExtension = fileName != null ? FileUtils.removeExtension(fileName) : null;
                Uri uri = activity2.fileUri;
                // Zero means unknown. A missing path, a nonexistent file, an absent column or a
                // failed query all leave it at zero.
                long lastModified = 0;
                if (uri != null) {
                    // File URIs read the time from the filesystem, and content URIs ask the
                    // content resolver. Other schemes keep zero.
                    if (FileUtils.isFileUri(uri)) {
                        String path = uri.getPath();
                        File file;
                        if (path != null && (file = new File(path)).exists()) {
                            lastModified = file.lastModified();
                        }
                    } else if ("content".equals(uri.getScheme())) {
                        Cursor cursor = null;
                        try {
                            // Queries all columns but reads only the first row. An absent
                            // last_modified column gives index -1, which the check below skips.
                            cursor = activity2.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int dateIndex = cursor.getColumnIndex("last_modified");
                                if (dateIndex >= 0) {
                                    lastModified = cursor.getLong(dateIndex);
                                }
                            }
                        } catch (Exception e) {
                            // Query errors are logged and not rethrown, so the name is still
                            // posted, without a date.
                            DeviceUtils.log.error(null, e);
                        } finally {
                            // Closing in finally releases the cursor after success or failure. The
                            // cursor may still be null here if the query threw or returned
                            // nothing.
                            StreamUtils.closeQuietly(cursor);
                        }
                    }
                }
                if (lastModified > 0) {
                    // The millisecond time is shown with date and year but no time of day, in the
                    // device's locale.
                    timeStamp = DateUtils.formatDateTime(activity2, lastModified, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                }
                // Posts the results through the activity's handler, so TaskDispatcher with
                // selector 14 gets the name and date on the handler's thread.
                activity2.handler.post(new TaskDispatcher(14, activity2, fileNameWithoutExtension, timeStamp));
                return;
            case 18:
                ((PhotoViewActivity) this.target).maskView.setVisibility(8);
                return;
            case 19:
                ((InitializationCallback) this.target).onInitialized();
                return;
            case 20:
                InternalGAMAd.whhQzVhJ((InternalGAMAd) this.target);
                return;
            case 21:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2.PmWuSOdO((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2) this.target);
                return;
            case 22:
                DefaultAnalyticsCollector.PmWuSOdO((DefaultAnalyticsCollector) this.target);
                return;
            default:
                // Any opcode outside 0 to 22 lands here, so an unexpected value paired with a
                // non-AdView target fails with ClassCastException.
                AdView.PmWuSOdO((AdView) this.target);
        }
    }
}

/*
 * Screen that runs a junk clean and then shows its result. The two launchers open it either in
 * result-only mode, through a boolean extra, or with the selected items in ActivityDataStore and
 * the sizes as extras. On a fresh start, onCreate either shows the result at once or asks the
 * presenter to clean and creates a banner ad. The presenter's callbacks lead to showResult, which
 * stores the clean time, fills the result text and starts the completion animation. When that
 * animation ends, the check image is shown and a follow-up task is posted. Pending handler tasks
 * and the banner are released in onDestroy.
 */
package clean.lib.mireria.ui.activity;

import mvp.RequiresPresenter;

import app.util.DeviceUtils;
import app.util.ActivityDataStore;
import app.util.StringUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.room.gngQmHsr_2;

import app.backup.model.ItemIndex;

import app.dispatch.JunkCleaningListener;
import app.ui.BaseAdActivity;
import app.core.Logger2;
import app.dispatch2.NotificationReminder;
import app.notification.reminder.BaseReminder;
import store.model.StringHolder;

import clean.lib.mireria.ui.presenter.CleanJunkPresenter;
import clean.lib.mireria.ui.view.JunkCleaningView;
import clean.lib.main.ui.view.TaskCompleteAnimView;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdManager.BannerAdPresenter;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.util.Collection;
import java.util.Iterator;

import ads.mediation.AdMarker;

import app.result.ImageItem;

import analytics.Analytics;


import contract.CleanJunkView;
import contract.ICleanJunkPresenter;

@RequiresPresenter(CleanJunkPresenter.class)
public class CleanJunkActivity extends BaseAdActivity<ICleanJunkPresenter> implements
        CleanJunkView, TaskCompleteAnimView.OnAnimationCompleteListener, AdMarker {
    public static final Logger2 LOG8 = new Logger2("CleanJunkActivity");
    /**
     * Main-looper handler for the delayed steps in onJunkCleaned and onAnimationComplete;
     * onDestroy clears it.
     */
    public final Handler handler3 = new Handler(Looper.getMainLooper());
    public final StringHolder tracker = new StringHolder("N_TR_MireRia");
    public JunkCleaningView junkCleaningView;
    public RelativeLayout mainLayout;
    public TaskCompleteAnimView completeAnimView;
    public TextView resultText;
    public ImageView okImageView;
    public ImageItem resultInfo;
    public BannerAdPresenter bannerAd;
    /**
     * Set by onJunkCleaned and read by showResult to choose and format the result text.
     */
    public long cleanedSize = 0L;
    public boolean cleanFinished = false;

    /**
     * Opens the screen in result-only mode: onCreate sees the extra and skips cleaning and the
     * banner. overridePendingTransition(0, 0) turns off the transition animation.
     */
    public static void launchCompletedPage(Activity activity) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        intent.putExtra("no_need_to_clean_junk", true);

        startActivitySafely(activity,intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The selected items go through ActivityDataStore under a key that onCreate reads back; the
     * two sizes go as extras. mTotalAmount is stored under "app_cache_cleaned", which onCreate
     * reads as the total size to clean.
     */
    public static void launchToClean(Activity activity, ItemIndex mPathItem, long mAppCacheToClean, long mTotalAmount) {
        Intent mIntent = new Intent(activity, CleanJunkActivity.class);
        ActivityDataStore.getInstance().put(mPathItem,"junk_clean://selected_junk_items");
        mIntent.putExtra("app_cache_to_clean", mAppCacheToClean);
        mIntent.putExtra("app_cache_cleaned", mTotalAmount);
        startActivitySafely(activity, mIntent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * With true, the screen hides the cleaning view and shows the generic "cleaned" text. With
     * false, it uses cleanedSize: a value above 0 is formatted into the message, and 0 or less
     * falls back to the generic text. Every path sets resultInfo, which onResumeAfterAd passes to
     * showPreview.
     */
    public final void showResult(boolean cleanedLessThanAThousand) {
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        DeviceUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.colorPrimary));

        long clickTime = System.currentTimeMillis();
        // Mode 0 is MODE_PRIVATE. The stored value is the wall-clock time of this result in
        // milliseconds.
        SharedPreferences sp = getSharedPreferences("junk_clean", 0);
        SharedPreferences.Editor editor = (null == sp) ? null : sp.edit();
        if (null != editor) {
            editor.putLong("last_clean_junk_time",clickTime);
            editor.apply();
        }

        if (cleanedLessThanAThousand) {
            junkCleaningView.setVisibility(View.GONE);
            resultText.setText(R.string.text_junk_is_cleaned);
            resultText.setVisibility(View.VISIBLE);
            resultInfo = new ImageItem(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
        } else {
            if (cleanedSize > 0) {
                String sizeStr = getString(R.string.text_junk_cleaned_size, StringUtils.formatSize(1,cleanedSize));
                resultText.setText(sizeStr);
                resultText.setVisibility(View.VISIBLE);
                resultInfo = new ImageItem(getString(R.string.title_junk_clean), sizeStr);
            } else {
                resultText.setText(R.string.text_junk_is_cleaned);
                resultText.setVisibility(View.VISIBLE);
                resultInfo = new ImageItem(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
            }
        }

        completeAnimView.setVisibility(View.VISIBLE);
        completeAnimView.startAnimation();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onResumeAfterAd() {
        // Relies on resultInfo, which showResult sets.
        showPreview(1, resultInfo, tracker, okImageView,500);
    }

    @Override
    public final void invalidateJunkView() {
        //noinspection ConstantConditions
        junkCleaningView.post(new gngQmHsr_2(junkCleaningView,8));
    }

    @Override
    public final void onJunkCleaned(long size) {
        String str = "junk cleaned: " + size;
        LOG8.debug(str);
        cleanedSize = size;

        // When cleanFinished is false, the next step is posted on handler3 to run 200 ms later
        // instead of calling showResult directly.
        if (cleanFinished) {
            showResult(false);
        } else {
            handler3.postDelayed(new androidx.appcompat.widget.whhQzVhJ_2(this,8),200L);
        }

        Analytics.getInstance().logEvent("clean_junk", null);
    }

    @Override
    public final void onCleanCancelled() {
        // A clean that stops before its end leaves the screen.
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);
        junkCleaningView = findViewById(R.id.junk_cleaning);
        mainLayout = findViewById(R.id.main);
        completeAnimView = findViewById(R.id.okay_anim_view);
        okImageView = findViewById(R.id.iv_ok);
        resultText = findViewById(R.id.tv_clean_result);

        if (completeAnimView != null) {
            completeAnimView.setTaskCompleteAnimViewListener(this);
        }

        junkCleaningView.setListener(new JunkCleaningListener(CleanJunkActivity.this));

        // Only a first creation starts a clean or shows the result. On recreation with saved
        // state, neither runs again and no banner is created.
        if (savedInstanceState == null) {
            boolean noNeedToCleanJunk = getIntent().getBooleanExtra("no_need_to_clean_junk", false);
            if (noNeedToCleanJunk) {
                mainLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary, getTheme()));
                showResult(true);
            } else {
                ItemIndex selectedPathItem = (ItemIndex) ActivityDataStore.getInstance().get("junk_clean://selected_junk_items");

                // Color 0 is fully transparent.
                mainLayout.setBackgroundColor(0);
                long appCacheToClean = getIntent().getLongExtra("app_cache_to_clean", 0L);
                long totalSizeToClean = getIntent().getLongExtra("app_cache_cleaned", 0L);
                getPresenter().cleanJunk(selectedPathItem, appCacheToClean, totalSizeToClean);
                ViewGroup bannerAdViewContainer = (ViewGroup) findViewById(R.id.v_banner_ad_container);
                bannerAd = AdManager.getInstance().createBannerPresenter(this, bannerAdViewContainer, "B_JunkCleaning");
            }
        }

        // Dismiss notifications of type 0 and drop them from the list
        NotificationReminder reminder = NotificationReminder.getInstance(this);
        // Entries of type 0 are removed through the iterator, so removing them during the loop
        // does not throw ConcurrentModificationException.
        Collection<Integer> activeTypes = reminder.recentTypes;
        if (activeTypes != null && !activeTypes.isEmpty()) {
            Iterator<Integer> it = activeTypes.iterator();
            while (it.hasNext()) {
                int type = it.next();
                if (type == 0) {
                    BaseReminder remainder = reminder.createType(type);
                    if (remainder != null) {
                        NotificationReminder.LOG.debug("==> dismissNotificationIfComplete");
                        // "notification" is the value of Context.NOTIFICATION_SERVICE.
                        NotificationManager nm = (NotificationManager) remainder.context.getApplicationContext().getSystemService("notification");
                        if (nm != null) {
                            nm.cancel(remainder.getNotificationId());
                        }
                    }

                    // The type is dropped even when createType returned null and no notification
                    // was cancelled.
                    it.remove();
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending task, so the delayed posts from onJunkCleaned and
        // onAnimationComplete cannot run after the activity is destroyed.
        handler3.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            // The field is nulled after destroy so that onPause and onResume skip the banner from
            // then on.
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // The animation view is hidden, the check image is shown, and a follow-up task runs 500 ms
        // later.
        view.setVisibility(View.INVISIBLE);
        okImageView.setVisibility(View.VISIBLE);
        handler3.postDelayed(new androidx.appcompat.widget.dxCNPHof_2(CleanJunkActivity.this, 14),500L);
    }

    @Override
    @Nullable
    public final String getAdPlacementName() {
        return "I_TR_MireRia";
    }

    /**
     * Logs the call, then starts the activity. A null intent returns without starting anything.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

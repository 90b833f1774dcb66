/*
 * Shows the progress and outcome of cleaning empty folders. On first creation it either jumps
 * straight to the all-cleaned result, when the launching intent carries the no-need flag, or
 * passes the folder list from ActivityDataStore to its presenter. setStatus animates a counter
 * from zero to the cleaned count, then stops the looping Lottie animation started by reload and
 * calls showResult(false). showResult swaps in the completion layout, recolours the bars, fills
 * the title and resultInfo and starts the completion animation. When that animation ends the ok
 * icon is revealed, and onResumeAfterAd hands resultInfo and that icon to showPreview.
 */
package clean.lib.emptyfolder.ui.activity;

import app.clean.ui.AnimationUpdateDispatcher;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.result.ImageItem;
import mvp.RequiresPresenter;
import analytics.Analytics;
import app.callbacks.ItemsView;
import app.callbacks.MenuView;
import app.ui.BaseAdActivity;
import app.util.ActivityDataStore;
import app.util.DeviceUtils;
import store.model.StringHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;
import clean.lib.main.ui.view.TaskCompleteAnimView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.List;

@RequiresPresenter(CleanEmptyFolderPresenter.class)
public class CleanEmptyFolderActivity extends BaseAdActivity<ItemsView> implements MenuView,
        TaskCompleteAnimView.OnAnimationCompleteListener {
    public static final Logger2 logger = new Logger2("CleanEmptyFolderActivity");

    /**
     * Tracking name passed to showPreview in onResumeAfterAd.
     */
    public final StringHolder pageTracker = new StringHolder("N_TR_EmptyFolder");

    public View resultView;
    public LottieAnimationView animationView;
    public TextView cleanedCountText;
    public TextView titleText;
    public View completeView;
    public TaskCompleteAnimView taskCompleteView;
    public ImageView okIcon;

    /**
     * Final count set by setStatus. showResult(false) reads it to format both the title and the
     * result text.
     */
    public int cleanedCount;

    public ValueAnimator countAnimator;
    public ImageItem resultInfo;

    @Override
    @NonNull
    public final String getAdPlacementName() {
        return "I_TR_EmptyFolder";
    }

    @Override
    public final void onResumeAfterAd() {
        // resultInfo is assigned only in showResult and okIcon only in onAnimationComplete, so the
        // preview uses the values built there.
        showPreview(10, this.resultInfo, this.pageTracker, this.okIcon, 500);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clean_empty_folder);
        this.resultView = findViewById(R.id.v_result);
        this.cleanedCountText = findViewById(R.id.tv_cleaned_count);
        this.animationView = findViewById(R.id.lottie_animation);
        this.titleText = findViewById(R.id.tv_title);
        this.completeView = findViewById(R.id.v_complete);
        this.taskCompleteView = findViewById(R.id.okay_anim_view);
        TaskCompleteAnimView taskCompleteAnimView = this.taskCompleteView;
        if (taskCompleteAnimView != null) {
            taskCompleteAnimView.setTaskCompleteAnimViewListener(this);
        }
        // A non-null bundle means the activity is being recreated, so the items are not handed to
        // the presenter a second time.
        if (bundle == null) {
            // EmptyFolderMainActivity sets this flag when its scan finds nothing. The result is
            // then shown without calling the presenter.
            if (getIntent().getBooleanExtra("no_need_to_clean_empty_folder", false)) {
                showResult(true);
                return;
            }
            // Reads the folder list kept under this key in the shared ActivityDataStore and gives
            // it to the presenter.
            List items = (List) ActivityDataStore.getInstance().get("empty_folder://empty_folders");
            this.presenterDelegate.getPresenter().showItems(items);
        }
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed before cancel because cancelling an animator still fires
        // onAnimationEnd. That would otherwise update views and call showResult on a destroyed
        // activity.
        if (this.countAnimator != null) {
            this.countAnimator.removeAllUpdateListeners();
            this.countAnimator.removeAllListeners();
            this.countAnimator.cancel();
            this.countAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        this.okIcon = (ImageView) findViewById(R.id.iv_ok);
        // 0 is VISIBLE and 4 INVISIBLE: the static ok icon replaces the finished completion
        // animation, which keeps its layout space.
        this.okIcon.setVisibility(0);
        taskCompleteAnimView.setVisibility(4);
        // Posts a follow-up action on this thread's Handler 500 ms after the icon appears.
        new Handler().postDelayed(new androidx.appcompat.widget.dxCNPHof_2(this, 13), 500L);
    }

    @Override
    public final void setStatus(final int i) {
        logger.debug(StringFormatter.concat("empty folders cleaned: ", i));
        this.cleanedCount = i;
        this.resultView.setVisibility(0);
        // Animates from 0 to the cleaned count over 4000 ms with ease-in-out. For i = 7 the values
        // run 0 to 7, and the end listener then writes exactly "7".
        this.countAnimator = ValueAnimator.ofInt(new int[]{0, i});
        this.countAnimator.setDuration(4000);
        this.countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.countAnimator.addUpdateListener(new AnimationUpdateDispatcher(this, 1));
        this.countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Stops the Lottie animation from reload, whose repeat count of -1 keeps it
                // running until cancelled here.
                if (CleanEmptyFolderActivity.this.animationView.isAnimating()) {
                    CleanEmptyFolderActivity.this.animationView.cancelAnimation();
                }
                // Writes the exact final value rather than relying on the last animated frame.
                CleanEmptyFolderActivity.this.cleanedCountText.setText(String.valueOf(i));
                CleanEmptyFolderActivity.this.showResult(false);
            }
        });
        this.countAnimator.start();
        Analytics.getInstance().logEvent("clean_empty_folder", null);
    }

    /**
     * z is true when there was nothing to clean, and the title then says all empty folders are
     * cleaned. Otherwise both the title and resultInfo include cleanedCount.
     */
    public final void showResult(boolean z) {
        // 8 is GONE and 4 INVISIBLE: the working animation is removed and the counter hidden while
        // the completion layout is shown.
        this.animationView.setVisibility(8);
        this.resultView.setVisibility(4);
        this.completeView.setVisibility(0);
        // The status bar and title bar both take the primary colour. The title text colour -1 is
        // opaque white as an ARGB int.
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        DeviceUtils.setStatusBarColor(getWindow(), getColor(R.color.colorPrimary));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.backgroundColor = getColor(R.color.colorPrimary);
        titleBar2.titleTextColor = -1;
        configure.apply();
        if (z) {
            this.titleText.setText(R.string.text_msg_all_empty_folders_cleaned);
            // resultInfo is what onResumeAfterAd later passes to showPreview.
            this.resultInfo = new ImageItem(getString(R.string.title_empty_folder_cleaner), getString(R.string.text_msg_all_empty_folders_cleaned));
        } else {
            this.titleText.setText(getString(R.string.text_msg_empty_folders_cleaned, new Object[]{Integer.valueOf(this.cleanedCount)}));
            this.resultInfo = new ImageItem(getString(R.string.title_empty_folder_cleaner), getString(R.string.text_task_result_empty_folders_cleaned, new Object[]{Integer.valueOf(this.cleanedCount)}));
        }
        this.taskCompleteView.setVisibility(0);
        // When this animation ends, onAnimationComplete is called through the listener registered
        // in onCreate.
        this.taskCompleteView.startAnimation();
    }

    @Override
    public final void reload() {
        this.animationView.setImageAssetsFolder("lottie/empty_folder/clean_empty_folder/images");
        this.animationView.setAnimation("lottie/empty_folder/clean_empty_folder/data.json");
        // -1 repeats the animation without end; the end listener in setStatus cancels it.
        this.animationView.setRepeatCount(-1);
        this.animationView.playAnimation();
    }

    @Override
    public final Context getContext() {
        return this;
    }
}

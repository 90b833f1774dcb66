/*
 * Activity base that shows a TaskResultFragment preview in the R.id.main container and puts
 * interstitial ads in front of the task-result and exit flows. showPreview adds the fragment at
 * once or, with a positive delay, posts a ShowFragmentTask on the main-looper handler created in
 * onCreate. runAfterInterstitialAd either runs the listener directly, or sets taskResultPending
 * and adDismissed when an ad is shown so that onPostResume later calls onResumeAfterAd once.
 * onTransitionDone finishes the activity, first showing an interstitial unless one was already
 * shown. onDestroy removes the fragment and drops pending handler callbacks.
 */
package app.ui;

import taskresult.TaskResultFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fileexplorer.filemanager.ds.R;

import app.core.CrashReporter;
import app.core.Logger2;

import app.result.ImageItem;

import store.model.StringHolder;

import app.remoteconfig.RemoteConfig;

import app.ads.CommonUtils;

import presenter.BasePresenter;

public abstract class BaseAdActivity<P extends BasePresenter> extends BaseActivity2<P> implements TaskResultFragment.Listener {

    public static final Logger2 LOG = Logger2.forClass(BaseAdActivity.class);

    public TaskResultFragment previewFragment;

    public abstract String getAdPlacementName();

    public Handler handler;

    /**
     * Set when an interstitial is shown; onPostResume reads and clears it so onResumeAfterAd runs
     * once after the ad closes.
     */
    public boolean taskResultPending = false;
    /**
     * Once true, onTransitionDone finishes directly instead of showing a second interstitial.
     */
    public boolean adDismissed = false;

    public abstract void onResumeAfterAd();

    public final void showPreview(int fragmentType
            , ImageItem item
            , StringHolder listener
            , ImageView view
            , int animationTimeMs) {
        // A zero or negative delay commits now; otherwise the same work is posted to handler,
        // which must already exist from onCreate.
        if (animationTimeMs <= 0) {
            previewFragment = TaskResultFragment.newInstance(fragmentType, item, listener, view);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            try {
                ft.add(R.id.main, previewFragment, null);
                ft.commit();
            } catch (Exception ex) {
                LOG.error(null, ex);
                CrashReporter.getInstance().recordError(ex);
            }
        } else {
            handler.postDelayed(new ShowFragmentTask(this, fragmentType, item, listener, view), animationTimeMs);
        }
    }

    public final void runAfterInterstitialAd(final AdCompleteListener listener) {
        if (RemoteConfig.getInstance().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true)) {
            CommonUtils.showInterstitialAd(this, getAdPlacementName(), new CommonUtils.InterstitialCallback() {

                @Override
                public void onAdShown() {
                    taskResultPending = true;
                    adDismissed = true;
                }

                @Override
                public void onNoImpression(Activity activity) {
                    // Only the no-impression path calls the listener directly; when the ad shows,
                    // completion is deferred to onResumeAfterAd through onPostResume.
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });

        } else {
            LOG.debug("Should not show interstitial ad before task result page");
            listener.onComplete();
        }
    }

    @Override
    public final void onTransitionDone() {
        // Both branches end in finish(); the interstitial branch only waits for the ad outcome
        // first.
        if (adDismissed) {
            finish();
        } else {
            CommonUtils.showInterstitialAd(this, getAdPlacementName(), new CommonUtils.InterstitialCallback() {
                @Override
                public void onAdShown() {
                    finish();
                }

                @Override
                public void onNoImpression(Activity activity) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (previewFragment == null) {
            super.onBackPressed();
            return;
        }

        // While the preview fragment reports animationDone, back presses are swallowed; otherwise
        // back goes through onTransitionDone.
        if (previewFragment.animationDone) {
            return;
        }

        onTransitionDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        if (previewFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(previewFragment);
            // onDestroy can run after state is saved, where commit() would throw
            // IllegalStateException, so the state-loss variant is used.
            ft.commitAllowingStateLoss();
            previewFragment = null;
        }
        // A null token removes every pending callback, so a queued ShowFragmentTask does not run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The flag is copied and cleared before the call, so a later resume does not call
        // onResumeAfterAd again.
        boolean tr = taskResultPending;
        taskResultPending = false;
        if (tr) {
            onResumeAfterAd();
        }
    }

    public interface AdCompleteListener {
        void onComplete();
    }
}

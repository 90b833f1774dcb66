/*
 * Shows a one-time guide for notification cleaning and hands off to TelsaRaMainActivity. onCreate
 * first records in the "notification_clean" preferences that the guide has been seen, then binds
 * the views, posts a task to the handler and wires both buttons to onClick. The open button starts
 * the main screen and finishes this one. The close button and back both finish with result -1.
 * onDestroy stops the star view's animator.
 */
package clean.lib.notificationclean.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ActivityTaskRunnable;

import presenter.BasePresenter;
import app.core.Logger2;
import app.notification.cache.TelsaRaManager;
import app.ui.BaseActivity2;

import clean.lib.telsara.ui.view.ShiningStarView;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.FlashButton;

import fileexplorer.filemanager.ds.R;

import ads.mediation.AdMarker;

public class TelsaRaGuideActivity extends BaseActivity2<BasePresenter> implements View.OnClickListener, AdMarker {
    public FlashButton openCleanButton;
    public Handler handler;
    public TextView descriptionView;
    public ShiningStarView starView;
    public LottieAnimationView guideAnimView;

    static {
        Logger2.forClass(TelsaRaGuideActivity.class);
    }

    @Override
    public final void onBackPressed() {
        // -1 is the value of Activity.RESULT_OK, so leaving with back reports the same result as
        // the close button.
        setResult(-1);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_open_clean) {
            // The guide flag was already written in onCreate, so the main screen's redirect check
            // passes and does not send the user back here.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(TelsaRaGuideActivity.this, new Intent(TelsaRaGuideActivity.this, TelsaRaMainActivity.class));
            finish();

        } else if (view.getId() == R.id.btn_close) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guide);

        this.handler = new Handler();
        TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
        // Mode 0 is MODE_PRIVATE. TelsaRaMainActivity.onCreate reads the same file and key to
        // decide whether to show this guide.
        SharedPreferences sharedPreferences = telsaRaManager.appContext.getSharedPreferences("notification_clean", 0);
        // Remember that the guide has been shown
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putBoolean("notification_clean_show_guide", true);
            edit.apply();
        }
        this.guideAnimView = (LottieAnimationView) findViewById(R.id.lav_guide);
        this.descriptionView = (TextView) findViewById(R.id.tv_guide_desc);
        // Posting defers the task until onCreate has returned, rather than running it while the
        // views are still being bound.
        this.handler.post(new ActivityTaskRunnable(this, 13));
        this.openCleanButton = (FlashButton) findViewById(R.id.btn_open_clean);
        this.openCleanButton.setFlashEnabled(false);
        this.openCleanButton.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        this.starView = (ShiningStarView) findViewById(R.id.star_view);
    }

    @Override
    public final void onDestroy() {
        ShiningStarView shiningStarView = this.starView;
        // The animator may never have been started. Setting it to null after cancelling means a
        // later check finds nothing left to cancel.
        if (!(shiningStarView.animator == null)) {
            shiningStarView.animator.cancel();
            shiningStarView.animator = null;
        }
        super.onDestroy();
    }

    /**
     * Logs a fixed debug line through Logger, then starts the activity. A null intent is skipped
     * instead of being passed to startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

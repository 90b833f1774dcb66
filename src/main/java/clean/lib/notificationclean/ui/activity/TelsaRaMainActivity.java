/*
 * Lists junk notifications and runs the clean-all sequence. onCreate binds the views and a
 * swipeable adapter, and redirects to the guide until its preference flag is set. setAdListener
 * fills the list when the feature is enabled and otherwise shows the enable prompt. The clean-all
 * button shows loading and slides its area away. showAd then locks the list, remembers the item
 * count and posts a delayed step. onAnimationComplete swaps the animation for the ok icon and
 * posts the result runnable. onStart and onActivityResult(101) toggle the grant view and the
 * settings menu based on DebugFlags.isFlagType5Enabled.
 */
package clean.lib.notificationclean.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;
import app.core.Logger2;
import app.main.DebugFlags;
import app.notification.NotificationManageCursor;
import app.notification.cache.TelsaRaPrefs;
import app.notification.cache.TelsaRaManager;
import app.ui.BaseAdActivity;
import app.ui.click.ButtonClickHandler;

import clean.lib.main.ui.view.TaskCompleteAnimView;
import clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.AdMarker;

import touch.BaseTouchCallback;
import adapters.NotificationJunkAdapter;

import mvp.RequiresPresenter;

import WelbeVan.FallbackItemAnimator;

import app.result.ImageItem;

import store.model.StringHolder;

import ui.contract.AdView2;
import ui.contract.InterstitialView;

import telsara.listener.MainCleanResultRunnable;

@RequiresPresenter(NotificationCleanMainPresenter.class)
public class TelsaRaMainActivity extends BaseAdActivity<InterstitialView> implements AdView2, TaskCompleteAnimView.OnAnimationCompleteListener, AdMarker {
    public static final Logger2 log = new Logger2("TelsaRaMainActivity");
    /**
     * Passed to showPreview, together with ok_iv, when the screen resumes after an ad.
     */
    public final StringHolder notificationTracker=new StringHolder("N_TR_TelsaRa");
    /**
     * When true, onBackPressed swallows back presses instead of leaving the screen.
     */
    public boolean backPressBlocked = false;
    public TaskCompleteAnimView completeAnimView;
    public NotificationJunkAdapter junkAdapter;
    public ThinkRecyclerView junkRecyclerView;
    public LinearLayout cleanResultLayout;
    public TextView cleanResultTextView;
    public Button cleanAllButton;
    public ImageView ok_iv;
    public ImageItem previewHelper;
    public Handler handler;
    public View divider;
    public View enableView;
    public View grantUsageView;
    /**
     * Set to 1 by showAd just before the delayed step is posted.
     */
    public int animationStep;
    /**
     * Item count captured in showAd, before the clean animation removes any rows.
     */
    public int previousItemCount;

    /**
     * Rebuilds the title bar with a settings menu item. It is called only from onStart and
     * onActivityResult, after the flag check passes, so the menu appears only once permission is
     * in place. Its back listener replaces the one set in onCreate. menuItems must be assigned
     * before configure.apply() so the new menu is applied.
     */
    public final void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        List<TitleBar.MenuItem> menuItems = new ArrayList<>();
        TitleBar.MenuIcon icon = new TitleBar.MenuIcon(R.drawable.ic_vector_notification_clean_setting);
        menuItems.add(new TitleBar.MenuItem(icon,
                new TitleBar.MenuText(R.string.settings),
                new androidx.core.view.nvJULBLc_2(TelsaRaMainActivity.this,13)));
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_clean);
        configure.setBackClickListener(new ActionClickListener3(TelsaRaMainActivity.this,20));
        titleBar.menuItems = menuItems;
        configure.apply();
    }

    /**
     * Runs from both onCreate and onNewIntent, so a fresh instance and a reused one both honour
     * the extra. A true "remind_open_success" extra stores "show_open_success_in_list".
     * setAdListener and the clean-all click read that flag later.
     */
    public final void handleRemindIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", 0);
            SharedPreferences.Editor edit = null;

            if (sharedPreferences == null) {
                edit = null;
            } else {
                edit = sharedPreferences.edit();
            }
            if (edit != null) {
                edit.putBoolean("show_open_success_in_list", true);
                edit.apply();
            }
        }
    }

    @Override
    public final void setAdListener(NotificationManageCursor activityNotificationManageResponse) {
        TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
        if (TelsaRaPrefs.isEnabled(telsaRaManager.appContext)) {
            // A null cursor is logged as size 0.
            log.debug("=> showJunkNotifications with list size: " + (activityNotificationManageResponse.cursor == null ? 0 : activityNotificationManageResponse.cursor.getCount()));
            SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", 0);
            // This branch can only turn the open-success row on. The disabled branch below is what
            // turns it off.
            if (sharedPreferences != null && sharedPreferences.getBoolean("show_open_success_in_list", false)) {
                junkAdapter.setShowOpenSuccess(true);
            }
            // 8 is View.GONE and 0 is View.VISIBLE: the enable prompt hides and the title divider
            // shows.
            enableView.setVisibility(8);
            divider.setVisibility(0);
            junkAdapter.setCursor(activityNotificationManageResponse);
            junkAdapter.notifyDataSetChanged();
            // An empty list hides the clean-all button. For example, a cursor with 0 rows leaves
            // only the bound empty view on screen.
            if (junkAdapter.isEmpty()) {
                cleanAllButton.setVisibility(8);
                return;
            } else {
                cleanAllButton.setVisibility(0);
                return;
            }
        }
        // Disabled: the enable prompt returns, and the adapter drops its cursor so no stale rows
        // stay visible.
        enableView.setVisibility(0);
        divider.setVisibility(8);
        junkAdapter.setCursor(null);
        junkAdapter.setShowOpenSuccess(false);
        junkAdapter.notifyDataSetChanged();
    }

    @Override
    public final android.content.Context getContext() {
        return this;
    }

    @Override
    public final void loadAd() {
        // Hides the loading indicator that the clean-all click showed through the same presenter.
        presenterDelegate.getPresenter().hideLoading();
    }

    @Override
    public final void onResumeAfterAd() {
        showPreview(4, previewHelper, notificationTracker, ok_iv, 500);
    }

    @Override
    public final void showAd() {
        // Scrolls to the top and blocks touches, so the user cannot swipe rows while the clean
        // animation runs.
        junkRecyclerView.smoothScrollToPosition(0);
        junkRecyclerView.setIsInteractive(false);
        previousItemCount = junkAdapter.getItemCount();
        junkAdapter.getItemCount();
        animationStep = 1;
        // The next animation step starts 300 ms later on the main-looper handler.
        this.handler.postDelayed(new androidx.room.gngQmHsr_2(this,13), 300);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // 101 is the request code handled here. After returning, the flag is re-checked. If it now
        // passes, the feature is enabled, the grant view hides and the settings menu is added. The
        // outcome is logged either way. Every other request code goes to super.
        if (i == 101) {
            boolean isFlagType5Enabled = DebugFlags.isFlagType5Enabled(this);
            if (isFlagType5Enabled) {
                TelsaRaManager.getInstance(this).enableTelsaRa();
                grantUsageView.setVisibility(8);
                setupTitleBar();
            }
            DebugFlags.logPermissionGrant("Notification4NC", isFlagType5Enabled);
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        // While backPressBlocked is true, back is ignored entirely.
        if (!this.backPressBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_main);
        TitleBar.TitleBarConfigure titleBarView = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarView.setTitle(R.string.title_notification_clean);
        // This back listener is replaced if setupTitleBar runs later.
        titleBarView.setBackClickListener(new ButtonClickHandler(TelsaRaMainActivity.this,25));
        titleBarView.apply();

        this.divider = findViewById(R.id.v_title_bar_divider);
        this.enableView = findViewById(R.id.rl_enable_view);
        findViewById(R.id.btn_enable).setOnClickListener(new ActionClickListener4(TelsaRaMainActivity.this,12));
        this.grantUsageView = findViewById(R.id.v_grant_usage);
        ((Button) this.grantUsageView.findViewById(R.id.btn_grant)).setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(TelsaRaMainActivity.this,15));
        this.junkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_junk_notifications);
        this.junkRecyclerView.setHasFixedSize(true);
        this.junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.junkAdapter = new NotificationJunkAdapter();
        this.junkAdapter.mode = 0;
        this.junkAdapter.context=this;
        this.junkAdapter.setHasStableIds(true);
        // Field initializers run before onCreate, so itemCallback and cleanAllClickListener are
        // already non-null when they are wired here.
        this.junkAdapter.itemCallback = this.itemCallback;
        this.junkRecyclerView.setAdapter(this.junkAdapter);
        // The empty view is tied to the adapter until the clean-all click unbinds it.
        this.junkRecyclerView.bindEmptyView(findViewById(R.id.rl_empty_view), this.junkAdapter);
        this.cleanResultLayout = (LinearLayout) findViewById(R.id.ll_clean_result);
        this.cleanResultTextView = (TextView) findViewById(R.id.tv_clean_result);
        this.completeAnimView = (TaskCompleteAnimView) findViewById(R.id.okay_anim_view);
        this.ok_iv =(ImageView) findViewById(R.id.iv_ok);
        // The layout may lack the completion animation view, so its listener is attached only when
        // the view exists.
        if (this.completeAnimView != null) {
            this.completeAnimView.setTaskCompleteAnimViewListener(this);
        }

        BaseTouchCallback baseTouchCallback = new BaseTouchCallback(this.junkAdapter);
        // Attaches swipe and drag handling for the rows through BaseTouchCallback.
        new ItemTouchHelper(baseTouchCallback).attachToRecyclerView(this.junkRecyclerView);
        this.cleanAllButton = (Button) findViewById(R.id.btn_clean_all);
        this.cleanAllButton.setOnClickListener(this.cleanAllClickListener);
        // Bound to the main looper, so delayed steps posted here run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
        SharedPreferences sharedPreferences = telsaRaManager.appContext.getSharedPreferences("notification_clean", 0);
        // Redirect to the guide until it has been shown once
        if (sharedPreferences == null || !sharedPreferences.getBoolean("notification_clean_show_guide", false)) {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(this, TelsaRaGuideActivity.class));
            finish();
        }
        handleRemindIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        if (this.junkAdapter != null) {
            // Detaches the cursor from the adapter before the activity is torn down.
            this.junkAdapter.setCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleRemindIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked on every start, so a permission granted elsewhere is picked up when the user
        // returns. 0 shows the grant view; otherwise the settings menu is rebuilt and the view
        // hides.
        if (!DebugFlags.isFlagType5Enabled(this)) {
            grantUsageView.setVisibility(0);
        } else {
            setupTitleBar();
            grantUsageView.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView completeAnimView) {
        // 4 is View.INVISIBLE, so the animation keeps its layout space while the ok icon appears
        // in its place.
        completeAnimView.setVisibility(4);
        ok_iv.setVisibility(0);

        // Shows the clean result 500 ms after the ok icon appears. new Handler() binds to the
        // calling thread's looper.
        new Handler().postDelayed(new MainCleanResultRunnable(this,0),500);
    }

    /**
     * Anonymous implementation that overrides nothing; it is handed to the adapter in onCreate.
     */
    public final NotificationJunkAdapter.ItemCallback itemCallback = new NotificationJunkAdapter.ItemCallback() {
    };

    /**
     * Only reacts to btn_clean_all, because the id is checked before anything runs.
     */
    public final View.OnClickListener cleanAllClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.btn_clean_all) {
                // Swaps in a different item animator and unbinds the empty view before rows start
                // disappearing.
                TelsaRaMainActivity.this.junkRecyclerView.setItemAnimator(new FallbackItemAnimator());
                TelsaRaMainActivity.this.junkRecyclerView.setEmptyView(null);
                SharedPreferences sharedPreferences = TelsaRaMainActivity.this.getSharedPreferences("notification_clean", 0);
                // When the open-success flag is set, an extra step is posted 200 ms later.
                if (sharedPreferences == null ? false : sharedPreferences.getBoolean("show_open_success_in_list", false)) {
                    TelsaRaMainActivity.this.handler.postDelayed(new androidx.room.nvJULBLc_2(TelsaRaMainActivity.this, 12), 200);
                }
                TelsaRaMainActivity.this.presenterDelegate.getPresenter().showLoading();
                View findViewById = TelsaRaMainActivity.this.findViewById(R.id.v_clean_all_button_area);
                // Slide the button area out of view
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(findViewById, View.TRANSLATION_Y, 0.0f, (float) findViewById.getHeight());
                translateAnimator.setDuration(500);
                translateAnimator.start();
            }
        }
    };



    @Override
    public final java.lang.String getAdPlacementName() {
        // Fixed placement name reported for this screen's interstitial.
        return "I_TR_TelsaRa";
    }

    /**
     * Same wrapper as in the guide screen: logs a fixed line and ignores a null intent.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(android.content.Context context, android.content.Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

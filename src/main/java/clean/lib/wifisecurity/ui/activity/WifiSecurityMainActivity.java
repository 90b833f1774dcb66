/*
 * Drives the Wi-Fi security scan screen as the view side of a presenter contract: onCreate binds
 * the views and calls the presenter's init, and the overridden show methods are the contract's
 * view callbacks. When Wi-Fi is connected, the scan start time is stamped and the risk check
 * begins. Each of the four check results is then revealed after a randomized delay measured from
 * that stamp, and all of them are posted on one main-thread handler. The overall result is timed
 * to land after every reveal. The handler's queue is cleared when Wi-Fi drops, is disabled, or the
 * activity is destroyed.
 */
package clean.lib.wifisecurity.ui.activity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;

import mvp.RequiresPresenter;

import taskresult.TaskResultFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.debug.DebugActionCallback;
import app.dispatch.TaskDispatcher;
import app.briroria.DispatchTask;
import app.ui.BaseAdActivity;
import app.ui.clicks.ClickActionListener;
import app.ui.clicks.WifiSecurityUiUpdater;
import app.util.DeviceUtils;

import clean.lib.main.ui.view.TaskCompleteAnimView;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import app.result.ImageItem;

import store.model.StringHolder;

import util.ViewInflater;

@RequiresPresenter(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity extends BaseAdActivity<WifiSecurityMainContract.Presenter> implements WifiSecurityMainContract.View, TaskResultFragment.Host {

    /**
     * Bound to the main looper, so every delayed reveal runs on the UI thread. All pending reveals
     * share this one queue, which is why a single removeCallbacksAndMessages(null) cancels them
     * together.
     */
    public final Handler handler5 = new Handler(Looper.getMainLooper());
    public final ArrayList<Long> delayList = new ArrayList<>();
    /**
     * Wall-clock time the current scan started, set in showWifiConnected. Every reveal delay
     * subtracts the time elapsed since this stamp. While it is still 0, the elapsed time is huge
     * and every delay clamps to 0.
     */
    public long lastScanTime = 0;
    public ViewGroup rootContainer;
    public ViewFlipper flipper;
    public TaskCompleteAnimView completeAnimView;
    public View riskResultView;
    public ViewGroup safeContainer;
    public TextView wifiNameText;
    public TextView wifiTipText;
    public LottieAnimationView wifiConnectingAnim;
    public LottieAnimationView scanAnim;
    /**
     * Summary passed to showPreview after the ad. It stays null until showSafeResult sets it;
     * while it is null, onResumeAfterAd builds a no-threats summary instead.
     */
    public ImageItem resultInfo;
    public ImageView okIcon, authStateIcon, sslStripStateIcon, sslSplitStateIcon, netAccessStateIcon;
    public Button enableWifiButton;

    public static final int DEFAULT_STATE = 0;

    /**
     * Builds one delay per check in disjoint windows of [500,1500), [2500,3500), [4500,5500) and
     * [6500,7500) ms, then shuffles them. Reveals therefore stay roughly two seconds apart, but
     * which check gets which slot varies per instance. Every value stays below the 7500 ms floor
     * used by showScanResult.
     */
    public WifiSecurityMainActivity() {
        // Randomized delays for revealing each check result, in shuffled order
        Random random = new Random();
        delayList.add((long) (500 + random.nextInt(1000)));
        delayList.add((long) (2500 + random.nextInt(1000)));
        delayList.add((long) (4500 + random.nextInt(1000)));
        delayList.add((long) (6500 + random.nextInt(1000)));
        Collections.shuffle(delayList);
    }

    /**
     * While scanning is true, shows the scanning drawable with the rotate animation. Otherwise it
     * shows the safe or warning drawable and clears the animation, so an icon that was spinning
     * stops when its result is set.
     */
    public static void updateStateIcon(ImageView iconView, boolean scanning, boolean safe) {
        iconView.setImageResource(scanning ? R.drawable.ic_vector_security_scanning : (safe ? R.drawable.ic_vector_security_safe : R.drawable.ic_vector_security_warn));
        if (scanning) {
            Animation rotateAnim = AnimationUtils.loadAnimation(iconView.getContext(), R.anim.rotate);
            iconView.startAnimation(rotateAnim);
        } else {
            iconView.clearAnimation();
        }
    }

    /**
     * Wraps the runnable, together with a WeakReference to this activity and the fixed argument 4,
     * before it is posted to handler5.
     */
    public final androidx.room.OcRIrQdF_2 postWeakRunnable(Runnable runnable) {
        return new androidx.room.OcRIrQdF_2(new WeakReference<>(this), runnable, 4);
    }

    @Override
    public final void showFirstRiskItem(ScanModels.ScanOutcome outcome) {
        TaskDispatcher task = new TaskDispatcher(3, this, outcome);

        // The delay is the assigned slot minus the time already spent since the scan started,
        // clamped at zero. For example, a 3000 ms slot with 1200 ms elapsed posts after 1800 ms,
        // while 4000 ms elapsed posts at once.
        long delayTime = Math.max(0, delayList.get(0) - (System.currentTimeMillis() - lastScanTime));
        handler5.postDelayed(postWeakRunnable(task), delayTime);
    }

    @Override
    public final void showSecondRiskItem(ScanModels.ScanOutcome outcome) {
        DispatchTask task = new DispatchTask(6, this, outcome);

        // Uses the second shuffled slot, computed the same way as the first.
        long delayTime = Math.max(0, delayList.get(1) - (System.currentTimeMillis() - lastScanTime));
        handler5.postDelayed(postWeakRunnable(task), delayTime);
    }

    @Override
    public final void showThirdRiskItem(ScanModels.ScanOutcome outcome) {
        androidx.work.impl.OcRIrQdF_2 task = new androidx.work.impl.OcRIrQdF_2(6, this, outcome);

        long delayTime = Math.max(0, delayList.get(2) - (System.currentTimeMillis() - lastScanTime));
        handler5.postDelayed(postWeakRunnable(task), delayTime);
    }

    @Override
    public final void showFourthRiskItem(ScanModels.ScanOutcome outcome) {
        // Uses the fourth shuffled slot, computed the same way as the others.
        long delayTime = Math.max(0, delayList.get(3) - (System.currentTimeMillis() - lastScanTime));
        handler5.postDelayed(postWeakRunnable(new androidx.profileinstaller.PmWuSOdO_2(7, (Object) this, outcome)), delayTime);
    }

    @Override
    public final void showScanning() {
        // Puts all four state icons into the spinning scanning state together while the scan
        // animation plays.
        updateStateIcon(netAccessStateIcon, true, false);
        updateStateIcon(authStateIcon, true, false);
        updateStateIcon(sslStripStateIcon, true, false);
        updateStateIcon(sslSplitStateIcon, true, false);

        scanAnim.playAnimation();
    }

    @Override
    public final void showWifiConnected(String ssid) {
        // Hides the Wi-Fi-unavailable panel and stops the connecting animation. It then writes the
        // SSID into both the scanning view's name field and the risk result's name field.
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);
        flipper.setVisibility(View.VISIBLE);
        wifiConnectingAnim.setVisibility(View.GONE);
        wifiConnectingAnim.cancelAnimation();
        wifiNameText.setText(ssid);
        TextView wifiNameText = findViewById(R.id.tv_risk_wifi_name);
        wifiNameText.setText(ssid);

        // The start time must be stamped before startRiskCheck, because every reveal delay and the
        // final result delay are measured from it.
        lastScanTime = System.currentTimeMillis();
        presenterDelegate.getPresenter().startRiskCheck();
    }

    @Override
    public final boolean shouldShowTitleBarAction() {
        return true;
    }

    @Override
    public final String getAdPlacementName() {
        return "I_TR_WifiSecurity";
    }

    @Override
    public final void onResumeAfterAd() {
        // If showSafeResult has not set a summary, the default no-threats text is shown.
        if (resultInfo == null) {
            resultInfo = new ImageItem(getString(R.string.title_wifi_security), getString(R.string.text_no_threats_found));
        }
        showPreview(12, resultInfo, new StringHolder("N_TR_WifiSecurity"), okIcon, 500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_main);

        rootContainer = findViewById(R.id.main);
        flipper = findViewById(R.id.flipper);
        // The flipper swaps its child views using these in and out animations.
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));
        wifiNameText = findViewById(R.id.tv_wifi_name);
        TextView statusText = findViewById(R.id.tv_success);
        statusText.setText(R.string.text_no_threats_found);
        safeContainer = findViewById(R.id.v_app_is_safe);
        okIcon = findViewById(R.id.iv_ok);
        completeAnimView = findViewById(R.id.okay_anim_view);
        riskResultView = findViewById(R.id.cl_risk_result);

        scanAnim = findViewById(R.id.lav_scan_anim);
        wifiConnectingAnim = findViewById(R.id.lav_wifi_connecting);
        wifiTipText = findViewById(R.id.tv_wifi_not_available_tip);
        enableWifiButton = findViewById(R.id.btn_enable_wifi);

        netAccessStateIcon = findViewById(R.id.iv_net_access_state);
        authStateIcon = findViewById(R.id.iv_wifi_auth_state);
        sslStripStateIcon = findViewById(R.id.iv_wifi_sslstrip_state);
        sslSplitStateIcon = findViewById(R.id.iv_wifi_sslsplit_state);
        findViewById(R.id.btn_still_use).setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 21));
        findViewById(R.id.btn_change_wifi).setOnClickListener(new ClickActionListener(this, 0));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_wifi_security);
        titleBar.titleMode = TitleBar.TitleMode.View;
        configure.setBackClickListener(new ActionClickListener(this, 28));
        configure.apply();

        // init runs last, after every field the show methods dereference has been bound.
        presenterDelegate.getPresenter().init();
    }

    @Override
    public final void onDestroy() {
        // Clearing the queued reveals before teardown keeps them from running after the activity
        // is destroyed.
        handler5.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final ArrayList getMenuItems() {
        // The title bar receives a single White list menu item, which is wired to the debug
        // callback.
        ArrayList<TitleBar.MenuItem> items = new ArrayList<>();
        DebugActionCallback cb = new DebugActionCallback(this, 10);

        TitleBar.MenuItem whiteListItem = new TitleBar.MenuItem(new TitleBar.MenuIcon(),
                new TitleBar.MenuText(R.string.title_white_list), cb);
        items.add(whiteListItem);
        return items;
    }

    @Override
    public final void showWifiDisconnected() {
        // Cancels the pending reveals of an interrupted scan, then shows the unavailable panel
        // with the logo hidden and the connecting animation playing. The button is relabelled to
        // choose a Wi-Fi network.
        handler5.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        wifiConnectingAnim.setVisibility(View.VISIBLE);
        wifiConnectingAnim.playAnimation();

        enableWifiButton.setText(getString(R.string.text_choose_wifi));
        wifiTipText.setText(R.string.text_wifi_not_connected);
        enableWifiButton.setOnClickListener(new ActionClickListener3(this, 28));
    }

    @Override
    public final void showWifiDisabled() {
        // Cancels the pending reveals the same way. This variant instead shows the logo, stops the
        // connecting animation, and relabels the button to enable Wi-Fi.
        handler5.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        wifiConnectingAnim.setVisibility(View.GONE);
        wifiConnectingAnim.cancelAnimation();

        enableWifiButton.setText(R.string.text_enable_wifi);
        wifiTipText.setText(R.string.text_wifi_not_enable);
        enableWifiButton.setOnClickListener(new ActionClickListener2(this, 21));
    }

    @Override
    public final void onConfirmResult(boolean continueFlag) {
        // True hands control back to the presenter; false closes the screen.
        if (continueFlag) {
            presenterDelegate.getPresenter().continueFlow();
        } else {
            finish();
        }
    }

    @Override
    public final void showScanResult(Vector outcome) {
        long now = System.currentTimeMillis();
        // Both keys are stored in the same private "wifi_security" file. apply writes
        // asynchronously, and the null checks skip a write if no preferences object is returned.
        SharedPreferences shareP = getSharedPreferences("wifi_security", MODE_PRIVATE);
        SharedPreferences.Editor editor = shareP == null ? null : shareP.edit();
        if (editor != null) {
            //记录结束的时间
            editor.putLong("last_clean_threats_time", now);
            editor.apply();
        }
        SharedPreferences prefs = getSharedPreferences("wifi_security", MODE_PRIVATE);
        editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("has_scanned_wifi_security", true);
            editor.apply();
        }

        Random random = new Random();
        // The target window is [7500, 9000) ms after the scan start, minus the elapsed time. Every
        // check slot ends before 7500 ms, so the overall result lands after all four reveals. For
        // example, an 8200 ms target with 3000 ms elapsed posts after 5200 ms.
        long delayTime = Math.max(0, 7500 + random.nextInt(1500) - (System.currentTimeMillis() - lastScanTime));
        handler5.postDelayed(postWeakRunnable(new androidx.lifecycle.nvJULBLc_2(6, this, outcome)), delayTime);
    }

    /**
     * Holds one risk row: it inflates list_item_wifi_risk_item against the parent without
     * attaching it, and caches the row's message TextView.
     */
    public static final class WifiRiskViewHolder extends RecyclerView.ViewHolder {

        public final TextView messageText;

        public WifiRiskViewHolder(@NonNull ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.list_item_wifi_risk_item, parent, false));
            messageText = itemView.findViewById(R.id.tv_risk_message);
        }

    }

    @Override
    public final void showSafeResult() {
        // Recolours the status bar and root background with colorPrimary, swaps the risk result
        // view for the safe container, and scales the ok icon to full size over 500 ms.
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        rootContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        safeContainer.setVisibility(View.VISIBLE);
        riskResultView.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.animate().scaleX(1f).scaleY(1f).setDuration(500).start();

        // Replaces the summary so that onResumeAfterAd shows the risky-Wi-Fi-switched text instead
        // of the default.
        resultInfo = new ImageItem(getString(R.string.title_wifi_security), getString(R.string.text_risky_wifi_switched));

        WifiSecurityUiUpdater postDelayThread = new WifiSecurityUiUpdater(this,0);

        // The updater goes through the same weak wrapper and handler, so disconnecting or
        // onDestroy also cancels it within its 1000 ms wait.
        handler5.postDelayed(postWeakRunnable(postDelayThread), 1000);
    }

}

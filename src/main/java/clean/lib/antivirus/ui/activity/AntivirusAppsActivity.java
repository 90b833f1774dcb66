/*
 * Scans a single installed app for viruses and shows the outcome. onCreate reads the package name
 * from the intent, binds the views, prepares a safe-to-danger background animator and asks the
 * presenter to start the scan. The presenter then calls back through the AppsView methods for
 * scanning, the result, a safe verdict or an uninstall. Every non-virus outcome stores a
 * resultModel and goes through showResult, whose completion animation leads on to onResumeAfterAd
 * showing that result. The virus panel offers ignoring the app, through a confirmation dialog, or
 * uninstalling it, whose outcome onActivityResult checks.
 */
package clean.lib.antivirus.ui.activity;

import mvp.RequiresPresenter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import model.AppInfo;

import contract.AppsPresenter;
import contract.AppsView;

import app.ui.BaseAdActivity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickListener2;

import app.ui.click.ButtonClickHandler;

import app.constants2.JumpIntentLog;

import app.core.Logger2;

import clean.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import clean.lib.common.avengine.model.ScanResult;
import clean.lib.main.ui.view.TaskCompleteAnimView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

import app.result.ImageItem;

import store.model.StringHolder;

import app.util.DeviceUtils;

@RequiresPresenter(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends BaseAdActivity<AppsPresenter> implements AppsView,
        TaskCompleteAnimView.OnAnimationCompleteListener {

    public static final Logger2 logger = new Logger2("AntivirusAppsActivity");

    /**
     * Request code that onActivityResult treats as a return from deleting the app.
     */
    private static final int REQUEST_DELETE_APP = 1;
    /**
     * Screen name passed to showPreview together with the result.
     */
    public final StringHolder screenTracker = new StringHolder("N_TR_AntivirusApps");

    // logic data
    public String packageName;
    public AppInfo appInfo;
    public int dangerColor;
    public int safeColor;
    /**
     * Title and message shown by onResumeAfterAd. It is set on every path that reaches showResult,
     * but not on the virus-detected path.
     */
    public ImageItem resultModel;

    // views
    public View rootView;
    public TitleBar titleBar;
    public ImageView okIconView;
    public View virusDetectedView;
    public View scanningView;
    public LottieAnimationView scanAnimView;
    public ImageView appIconView;
    public TextView scanSummaryView;
    public View safeView;
    public TaskCompleteAnimView completeAnimView;

    /**
     * Animates the root background from safeColor to dangerColor: start moves it to danger and
     * reverse moves it back to safe.
     */
    public ObjectAnimator backgroundAnimator;

    @Override
    public final void showSafeResult() {
        virusDetectedView.setVisibility(View.GONE);
        backgroundAnimator.reverse();
        resultModel = new ImageItem(
                getResources().getString(R.string.title_antivirus),
                getResources().getString(R.string.text_no_virus_threat_found));
        showResult();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_apps);

        // Without an intent or a non-empty package name there is nothing to scan, so the activity
        // closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        packageName = intent.getStringExtra("avsa://package_name");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }

        // The label is looked up on the device for display. The same AppInfo is also the Glide
        // model for both icon views.
        appInfo = new AppInfo(packageName);
        String appLabel = DeviceUtils.getAppLabel(this, packageName);
        appInfo.setLabel(appLabel);

        // 获得不同界面的view
        rootView = findViewById(R.id.main);
        okIconView = findViewById(R.id.iv_ok);
        virusDetectedView = findViewById(R.id.v_virus_detected);
        safeView = findViewById(R.id.v_app_is_safe);
        scanningView = findViewById(R.id.cl_scanning);
        scanAnimView = findViewById(R.id.lav_anim);
        appIconView = findViewById(R.id.iv_icon);
        scanSummaryView = findViewById(R.id.tv_scan_summary);

        // 展示App的本地名称
        TextView appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(appInfo.label);

        completeAnimView = findViewById(R.id.okay_anim_view);
        completeAnimView.setTaskCompleteAnimViewListener(this);

        // 初始化标题栏
        titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.titleMode = TitleBar.TitleMode.View;
        configure.setTitle(R.string.title_antivirus);
        configure.setBackClickListener(new ClickActionListener(this, 0));
        configure.apply();

        scanAnimView.setImageAssetsFolder("lottie/antivirus/antivirus_scan_app/images");
        scanAnimView.setAnimation("lottie/antivirus/antivirus_scan_app/data.json");

        // 显示当前App的图标
        com.bumptech.glide.Glide.with(this).load(appInfo).into(appIconView);

        // 给有毒的view设置点击事件和图标
        View addIgnoreListView = virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View uninstallView = virusDetectedView.findViewById(R.id.btn_uninstall);
        ImageView appLogoView = virusDetectedView.findViewById(R.id.iv_app_logo);

        addIgnoreListView.setOnClickListener(new ActionClickListener(this, 0));
        uninstallView.setOnClickListener(new ButtonClickHandler(this, 1));

        com.bumptech.glide.Glide.with(this).load(appInfo).into(appLogoView);

        // 颜色相关处理
        Resources resources = getResources();
        safeColor = resources.getColor(R.color.antivirus_safe_01);
        dangerColor = resources.getColor(R.color.antivirus_danger_01);
        // ArgbEvaluator interpolates each color channel separately. Plain int interpolation of the
        // packed values would pass through unrelated colors.
        backgroundAnimator = ObjectAnimator.ofInt(rootView, "backgroundColor", safeColor, dangerColor);
        backgroundAnimator.setDuration(500);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());

        // A recreated activity with saved state does not start a second scan.
        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().startScan(packageName);
        }
    }

    @Nullable
    @Override
    public final String getAdPlacementName() {
        return "I_TR_AntivirusSingleApp";
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showScanning() {
        scanningView.setVisibility(View.VISIBLE);
        scanAnimView.playAnimation();
    }

    @Override
    public final void showScanResult(@Nullable ScanResult scanResult) {
        scanAnimView.cancelAnimation();
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        if (scanResult != null && scanResult.score > 6) {
            logger.warn("Show virus detected, scanResult: " + scanResult, null);

            scanSummaryView.setText(scanResult.summary);
            // This branch neither sets resultModel nor calls showResult. It leaves the danger
            // panel on screen for the ignore and uninstall actions.
            backgroundAnimator.start();
            virusDetectedView.setVisibility(View.VISIBLE);
            // 修改状态栏颜色
            DeviceUtils.setStatusBarColor(getWindow(), dangerColor);
            // 修改状态栏字体风格
            DeviceUtils.setLightStatusBarMode(getWindow(), false);

            // Records the detection with its score and package name.
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("score", scanResult.score);
            params.put("package_name", packageName);
            analytics.sendEvent("OTH_VirusDetected", params);

        } else {
            resultModel = new ImageItem(
                    getResources().getString(R.string.title_antivirus),
                    getResources().getString(R.string.text_no_virus_threat_found));
            showResult();
        }
    }

    /**
     * Common end of every non-virus outcome. It shows the safe panel, colors the status bar safe
     * with light mode off, and starts the completion animation whose end calls
     * onAnimationComplete.
     */
    public final void showResult() {
        safeView.setVisibility(View.VISIBLE);
        //修改状态栏颜色
        DeviceUtils.setStatusBarColor(getWindow(), safeColor);
        //修改状态栏字体风格
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        completeAnimView.setVisibility(View.VISIBLE);
        completeAnimView.startAnimation();
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // Waits one second after the completion animation, then runs nvJULBLc_2 through the root
        // view.
        rootView.postDelayed(new androidx.activity.nvJULBLc_2(this, 5), 1000);
    }

    @Override
    public final void onResumeAfterAd() {
        getIntent();
        Logger2 jumpLogger = JumpIntentLog.logger;
        // Shows the stored resultModel together with screenTracker and okIconView, so resultModel
        // must already be set by one of the safe paths.
        showPreview(11, resultModel, screenTracker, okIconView, 500);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the delete request is handled here. If the app is still installed the danger panel
        // stays; otherwise the screen switches to the safe result and the background and status
        // bar revert. Other request codes go to the superclass.
        if (requestCode == REQUEST_DELETE_APP) {
            // 删除应用之后再次检查是否已经删除应用
            boolean appInstalled = DeviceUtils.isAppInstalled(this, packageName);
            if (!appInstalled) {
                // 表示已经卸载了
                virusDetectedView.setVisibility(View.GONE);
                backgroundAnimator.reverse();
                DeviceUtils.setStatusBarColor(getWindow(), safeColor);
                DeviceUtils.setLightStatusBarMode(getWindow(), false);
                resultModel = new ImageItem(
                        getResources().getString(R.string.title_antivirus),
                        getResources().getString(R.string.text_no_virus_threat_found));
                showResult();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 当App被卸载之后回调方法，主要目的是显示卸载之后的界面
     */
    @Override
    public final void onAppUninstalled() {
        // Unlike the other safe paths, this one also hides the scanning view, shows the title bar
        // and swaps the success text for the uninstalled message, so it works while scanning is
        // still on screen.
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_success)).setText(R.string.result_app_has_uninstalled);
        resultModel = new ImageItem(
                getString(R.string.title_antivirus),
                getString(R.string.result_app_has_uninstalled));
        showResult();
    }

    /**
     * Confirmation dialog for adding the app to the ignore list. The positive button goes to
     * DialogClickListener2 and cancel has no listener.
     */
    public static class IgnoreAppDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AntivirusAppsActivity> {

        public static final int DEFAULT_REQUEST_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.text_ask_add_to_ignore_list);
            builder.setMessage(R.string.text_msg_confirm_add_app_to_ignore_list);
            builder.setPositiveButton(R.string.confirm, new DialogClickListener2(this, 0));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}

/*
 * Runs an antivirus scan screen and shows its result. On creation it either shows a recent "no
 * threats" result at once or asks the presenter to start a scan, after which the presenter drives
 * the view methods: the shield spins, four category rows fill in, and finally ScanResults arrive.
 * onScanCompleted turns those results into a risk section and a safe section in the ThreatAdapter,
 * and removeThreat trims them as the user acts on rows. showScanResult swaps the scanning flipper
 * for the result layout. Delayed steps run on uiHandler, and finish() stays blocked behind an
 * interstitial ad until finishAllowed is true.
 */
package clean.lib.antivirus.ui.activity;

import results.ScanResults;

import app.clean.ui.ActionDialogClickListener;
import app.clean.ui.AnimatorUpdateActionListener;
import app.clean.ui.AntivirusMainListener;
import antivirusui.ButtonClickListener;
import app.clean.ui.MultiActionClickListener;
import app.clean.ui.VirusScanTask;

import mvp.RequiresPresenter;

import antiviruscontract.AntivirusMainView;
import contract.ThreatActionPresenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.antivirus.ignorelist.ThreatAdapter;
import app.antivirus.ignorelist.ThreatEntry;
import app.antivirus.ignorelist.ThreatSection;
import app.antivirus.ignorelist.SafetySection;
import app.antivirus.ignorelist.RiskThreatPredicate;
import app.antivirus.ignorelist.SafetyThreatPredicate;

import app.ads.CommonUtils;
import app.remoteconfig.RemoteConfig;
import app.ui.BaseAdActivity;
import app.util.DeviceUtils;
import antivirus.report.AntivirusPrefs;
import app.core.PrefsStore;
import app.core.Logger2;
import store.model.StringHolder;
import ads.mediation.AdMarker;
import app.result.ImageItem;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.SafetyThreatData;
import clean.lib.antivirus.model.ThreatData;
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import clean.lib.antivirus.ui.view.ItemScanView;
import clean.lib.antivirus.ui.view.PreserverAnimationLinearLayoutManager;
import clean.lib.antivirus.ui.view.ScanView;
import clean.lib.main.ui.view.TaskCompleteAnimView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Names AntivirusMainPresenter as this screen's presenter class.
 */
@RequiresPresenter(AntivirusMainPresenter.class)
public class AntivirusMainActivity extends BaseAdActivity<ThreatActionPresenter> implements AntivirusMainView, TaskCompleteAnimView.OnAnimationCompleteListener, AdMarker {

    /**
     * Used only for the debug line in onActivityResult.
     */
    public static final Logger2 LOG3 = new Logger2("AntivirusMainActivity");

    /**
     * Created in onCreate. After onScanCompleted its items hold the risk section at index 0 and
     * the safe section at index 1, and removeThreat casts by those indices.
     */
    public ThreatAdapter threatAdapter;
    public ImageView scanImage;
    public ImageView shieldIcon;
    /**
     * Null until startShieldRotation. onScanCompleted only cancels it and keeps the reference,
     * while onDestroy cancels it and clears it.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * A 0 to 10 ramp started by startProgressAnimator; updateAppScanProgress stops it once the
     * real app-scan value arrives.
     */
    public ValueAnimator progressAnimator;
    public TextView detailsText;
    public ProgressBar scanProgressBar;
    public TextView progressValueText;
    public TextView scanProcedureText;
    public ItemScanView appScanView;
    public ItemScanView fileScanView;
    public ItemScanView virusScanView;
    public ItemScanView malwareScanView;
    public ViewFlipper scanFlipper;
    public RelativeLayout mainLayout;

    //Result Layout
    public LinearLayout resultLayout;
    public TextView threatStateText;
    public TextView threatsDetailsText;
    public TitleBar titleBar;
    public TitleBar.MenuItem settingsMenuItem;
    public ImageView okIcon;
    public TextView resultMessageText;

    @Nullable
    public com.velvotra.core.AdManager.BannerAdPresenter bannerAd;
    /**
     * Read from the "deep_scan" intent extra. It shows the file row and, when the scan completes,
     * records "has_deep_scan".
     */
    public boolean deepScan;
    @NonNull
    public final StringHolder naTracker = new StringHolder("N_TR_Antivirus");
    /**
     * Set only by showScanResult, so onResumeAfterAd passes null if no result was shown.
     */
    public ImageItem resultItem;
    /**
     * True from startShieldRotation until onScanCompleted; onBackPressed uses it to decide whether
     * to ask before leaving.
     */
    public boolean isScanning = false;
    /**
     * Bound to the main looper, so every delayed step posted here runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public TaskCompleteAnimView taskCompleteView;
    /**
     * While false, finish() shows the interstitial ad instead of closing; both exits of onCreate
     * leave it false.
     */
    public boolean finishAllowed = false;
    public final MainActivityRef threatItemListener = new MainActivityRef();

    /** The threat list's listener: the screen its row actions act on. */
    public final class MainActivityRef implements ThreatAdapter.ThreatActionListener {
        public final AntivirusMainActivity activity = AntivirusMainActivity.this;
    }

    /**
     * Reports the count to the presenter, then picks red drawables for any count above zero and
     * normal ones otherwise. updateThreatIcons sets the same drawables without reporting.
     */
    public void updateShieldState(int threatCount) {

        presenterDelegate.getPresenter().recordRiskIssueCount(threatCount);

        if (threatCount > 0) {
            scanImage.setImageResource(R.drawable.img_virus_scan_red);
            shieldIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield_red);
            scanProgressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_danger_indicator));
        } else {
            scanImage.setImageResource(R.drawable.img_virus_scan);
            shieldIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield);
            scanProgressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_indicator));
        }
    }

    /**
     * With a count of 3, the count both picks the plural form and fills its placeholder, and the
     * string is parsed as HTML. With zero, the details line is hidden.
     */
    public void updateThreatSummary(int threatCount) {
        if (threatCount > 0) {
            threatStateText.setTextColor(ContextCompat.getColor(this, R.color.red_main));
            threatStateText.setText(R.string.text_threat_danger);
            final String displayText = getResources().getQuantityString(R.plurals.desc_threats_found, threatCount, threatCount);
            threatsDetailsText.setText(Html.fromHtml(displayText));
        } else {
            threatStateText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            threatStateText.setText(R.string.text_threat_safe);
            threatsDetailsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void startProgressAnimator() {
        // Counts from 0 to 10 linearly over 2 seconds; every frame goes to
        // AnimatorUpdateActionListener with code 0.
        progressAnimator = ValueAnimator.ofInt(0, 10);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new AnimatorUpdateActionListener(this, 0));
        progressAnimator.start();
    }

    @Override
    public void startShieldRotation() {
        // Set first so that a back press during the scan asks for confirmation.
        isScanning = true;
        // Drops any earlier spinner so that two animators never drive scanImage's rotation at
        // once.
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        // One full turn every 800 ms.
        rotationAnimator = ObjectAnimator.ofFloat(scanImage, View.ROTATION, 0, 360);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(800);
        // It repeats until the scan ends or the screen is destroyed, or until the next call
        // replaces it.
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.start();

        // Only the app row starts here; the virus, malware and file rows start in their own
        // onXxxScanStarted callbacks.
        appScanView.startScanning();
    }

    @Override
    public void updateProgressDisplay(int progress) {
        // The text and the bar get the same raw value, with no clamping.
        progressValueText.setText(String.valueOf(progress));
        scanProgressBar.setProgress(progress);
    }

    @Override
    public void onVirusScanStarted() {
        scanProcedureText.setText(R.string.desc_scan_virus);
        virusScanView.startScanning();
    }

    @Override
    public void onMalwareScanStarted() {
        scanProcedureText.setText(R.string.desc_scan_malware);
        malwareScanView.startScanning();
    }

    @Override
    public void onFileScanStarted() {
        scanProcedureText.setText(R.string.desc_scan_files);
        fileScanView.startScanning();
        // Shows the external storage root until showScanningPath supplies the current path.
        detailsText.setText(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public void updateAppScanProgress(int progress) {
        // cancel() stops further frames from the ramp so they cannot overwrite the real value;
        // removing listeners first means no end or cancel listener reacts.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // Sets the final number, then ends the row's scanning state. The virus and malware
        // versions below follow the same order.
        appScanView.setProgressNum(progress);
        appScanView.stopScanning();
    }

    @Override
    public void updateThreatIcons(int threatCount) {
        if (threatCount > 0) {
            scanImage.setImageResource(R.drawable.img_virus_scan_red);
            shieldIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield_red);
            scanProgressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_danger_indicator));
        } else {
            scanImage.setImageResource(R.drawable.img_virus_scan);
            shieldIcon.setImageResource(R.drawable.ic_vector_scan_virus_shield);
            scanProgressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.antivirus_progress_indicator));
        }
    }

    @Override
    public void updateVirusScanProgress(int progress) {
        virusScanView.setProgressNum(progress);
        virusScanView.stopScanning();
    }

    @Override
    public void updateMalwareScanProgress(int progress) {
        malwareScanView.setProgressNum(progress);
        malwareScanView.stopScanning();
    }

    @Override
    public void setFileProgressValue(int progress) {
        // Unlike the app, virus and malware updates, this one leaves the file row scanning.
        fileScanView.setProgressNum(progress);
    }

    @Override
    public void showScanningPath(String path) {
        detailsText.setText(path);
    }

    @Override
    public void setMalwareProgressNum(int progress) {
        malwareScanView.setProgressNum(progress);
    }

    @Override
    public void setAppProgressNum(int progress) {
        appScanView.setProgressNum(progress);
    }

    @Override
    public void setVirusProgressNum(int progress) {
        virusScanView.setProgressNum(progress);
    }

    @Override
    public void setFileProgressNum(int progress) {
        fileScanView.setProgressNum(progress);
    }

    @Override
    public void removeThreat(ThreatData threat) {
        // Needs the two-section layout that onScanCompleted builds: the risk section is cast at
        // index 0 and the safe section at index 1. A ThreatData of any other subtype removes
        // nothing, but the sections are still rebuilt.
        ThreatAdapter adapter = threatAdapter;
        if (threat instanceof RiskThreatData) {
            ((ThreatSection) adapter.items.get(0)).items.removeIf(new RiskThreatPredicate(threat));
        } else if (threat instanceof SafetyThreatData) {
            ((SafetySection) adapter.items.get(1)).threats.removeIf(new SafetyThreatPredicate(threat));
        }
        // Keep only the sections that still have items
        adapter.visibleItems = new ArrayList<>();
        // For example, with 0 risks and 2 safe entries only the safe section stays visible.
        // adapter.items keeps both sections, so indices 0 and 1 stay valid for the next removal.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getItemCount() != 0) {
                adapter.visibleItems.add(adapter.items.get(i));
            }
        }
        adapter.setGroups(adapter.visibleItems);
        threatAdapter.notifyDataSetChanged();

        // No sections at all counts as zero threats.
        List<ThreatEntry> sections = threatAdapter.items;
        final int currentThreatCount;
        if (sections == null || sections.isEmpty()) {
            currentThreatCount = 0;
        } else {
            // Counts only the risk section, even while it is hidden. With 2 risks and 5 safe
            // entries, removing one risk gives 1 and the screen stays red; removing the last gives
            // 0.
            currentThreatCount = threatAdapter.items.get(0).getItemCount();
        }

        updateShieldState(currentThreatCount);
        updateThreatSummary(currentThreatCount);

        if (currentThreatCount == 0) {
            // Runs when the risk count is zero after this removal, including when a safe entry is
            // removed while no risks remain. The task starts 1.8 s later on the UI thread.
            uiHandler.postDelayed(new VirusScanTask(0, this, true), 1800L);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openUsbDebuggingSettings() {
        // Opens the system developer settings as a new, cleared task, and the toast asks the user
        // to turn off USB debugging there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        String prompt = getResources().getString(R.string.text_toast_disable_usb_debugging);
        Logger2 toastLog = DeviceUtils.log;
        Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
    }

    @Override
    public void uninstallRiskApp(RiskThreatData risk) {
        // Uses risk.title as the package name. Request code 0 is what onActivityResult matches.
        Uri packageUri = Uri.parse("package:" + risk.title);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(uninstallIntent, 0);
    }

    /**
     * True stores the current time under "last_clean_threats_time" in the "antivirus" prefs;
     * onCreate reads that same key name to decide whether to skip the scan.
     */
    public void showScanResult(boolean hasThreatResolved) {
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Light status-bar mode is turned off to match the colorPrimary background set just above.
        DeviceUtils.setLightStatusBarMode(getWindow(), false);
        scanFlipper.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        String message;

        if (hasThreatResolved) {
            message = getString(R.string.text_threats_resolved);
            long cleanTime = System.currentTimeMillis();
            SharedPreferences preferenceStore = getSharedPreferences("antivirus", 0);
            SharedPreferences.Editor editor = preferenceStore == null ? null : preferenceStore.edit();
            if (editor != null) {
                editor.putLong("last_clean_threats_time", cleanTime);
                editor.apply();
            }
        } else {
            message = getString(R.string.text_no_threats_found);
        }
        resultMessageText.setText(message);
        // Kept for showPreview once the user returns from the ad.
        resultItem = new ImageItem(getString(R.string.title_antivirus), message);

        ThreatAdapter adapter = threatAdapter;
        // Empties the list behind the result layout.
        adapter.setItems(null);
        adapter.notifyDataSetChanged();

        titleBar.setVisibility(View.INVISIBLE);

        // Posts a runnable built from this activity with code 2, run 500 ms later.
        uiHandler.postDelayed(new androidx.room.gngQmHsr_2(this, 2), 500L);
    }

    @Override
    public void onScanCompleted(ScanResults results) {
        // Clears the flag so that back no longer asks for confirmation. The spinner is cancelled
        // but keeps its listeners and reference.
        isScanning = false;
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        Logger2 dialogLog = CommonUtils.logger;
        // The exit-confirmation dialog opened in onBackPressed may still be up, and it is found by
        // the same tag. A plain DialogFragment is dismissed with any exception ignored.
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment");
        if (fragment != null) {
            if (fragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) fragment).dismissSafely(this);
            } else {
                try {
                    fragment.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
        // The summary uses the result's own threat count, while removeThreat later recounts from
        // the list.
        updateThreatSummary(results.getThreatCount());

        ThreatAdapter sectionedAdapter;
        {
            // Builds exactly two sections, risk and then safe, in the order removeThreat relies
            // on.
            List<ThreatEntry> sections = new ArrayList<>(3);
            {
                // Merges four lists in the order virus, app, file, other. For example, 1 virus
                // threat and 2 app threats give 3 rows with the virus threat first. Being a fresh
                // list, it is separate from results.
                ArrayList<RiskThreatData> risks = new ArrayList<>();
                risks.addAll(results.virusThreats);
                risks.addAll(results.appThreats);
                risks.addAll(results.fileThreats);
                risks.addAll(results.otherThreats);

                ThreatSection section = new ThreatSection();
                section.title = getString(R.string.text_header_risk);
                section.iconRes = R.drawable.ic_vector_result_risk;
                section.items = risks;
                sections.add(section);
            }
            {
                // Stored without copying, so removals in removeThreat edit results.safeThreats
                // itself.
                List<SafetyThreatData> safetyThreats = results.safeThreats;
                SafetySection section = new SafetySection();
                section.title = getString(R.string.text_header_safe);
                section.iconRes = R.drawable.ic_vector_result_safe;
                section.threats = safetyThreats;
                sections.add(section);
            }
            sectionedAdapter = threatAdapter;
            sectionedAdapter.setItems(sections);
        }
        sectionedAdapter.notifyDataSetChanged();

        // Records that a deep scan has finished at least once.
        if (deepScan) {
            SharedPreferences store = getSharedPreferences("antivirus", 0);
            SharedPreferences.Editor editor = store == null ? null : store.edit();
            if (editor != null) {
                editor.putBoolean("has_deep_scan", true);
                editor.apply();
            }
        }

        // Skips the next step when the activity is already finishing; otherwise it posts a
        // runnable built from this activity with code 6, run 1 s later.
        if (!isFinishing()) {
            uiHandler.postDelayed(new androidx.activity.sYIOsdym(this, 6), 1000L);
        }
    }

    @Override
    public void finish() {
        // Until finishAllowed is true, each call shows the "I_TR_Antivirus" interstitial with
        // AntivirusMainListener as its callback and does not close the screen.
        if (finishAllowed) {
            super.finish();
        } else {
            final String interstitialAdPlacementName = "I_TR_Antivirus";
            CommonUtils.showInterstitialAd(this, interstitialAdPlacementName, new AntivirusMainListener(this));
        }
    }

    @Override
    @Nullable
    public String getAdPlacementName() {
        // The same placement that finish() shows.
        return "I_TR_Antivirus";
    }

    @Override
    public void onResumeAfterAd() {
        // Fires after the ad returns; resultItem is null if showScanResult never ran.
        showPreview(9, resultItem, naTracker, okIcon, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_main);
        // The status bar is white while scanning; showScanResult switches it to colorPrimary.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        deepScan = getIntent().getBooleanExtra("deep_scan", false);
        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> settingsButtonPlaceholder = new ArrayList<>();
        // Built here but hidden at once below, and titleBar.update() applies that hidden state.
        settingsMenuItem = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_setting), new TitleBar.MenuText(R.string.settings), new ButtonClickListener(this));
        settingsButtonPlaceholder.add(settingsMenuItem);

        TitleBar.TitleBarConfigure config = titleBar.getConfigure();
        config.setTitle(R.string.title_antivirus);
        config.setBackgroundColorRes(R.color.transparent);
        // The back button gets a listener built from this activity with code 1.
        config.setBackClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 1));
        titleBar.menuItems = settingsButtonPlaceholder;
        config.apply();

        settingsMenuItem.visible = false;
        titleBar.update();

        scanFlipper = findViewById(R.id.flipper);
        scanFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        scanFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));
        ScanView scanView = findViewById(R.id.v_scan);
        mainLayout = findViewById(R.id.main);
        // ScanView rows 0 to 3 are app, virus, malware and file; the file row shows only for a
        // deep scan.
        appScanView = scanView.getItemView(0);
        virusScanView = scanView.getItemView(1);
        malwareScanView = scanView.getItemView(2);
        fileScanView = scanView.getItemView(3);
        fileScanView.setVisibility(deepScan ? View.VISIBLE : View.GONE);
        detailsText = findViewById(R.id.tv_details);
        scanProgressBar = findViewById(R.id.pb_progress);
        progressValueText = findViewById(R.id.tv_progress_value);
        scanImage = findViewById(R.id.iv_scan);
        shieldIcon = findViewById(R.id.iv_scan_icon);
        scanProcedureText = findViewById(R.id.tv_scan_procedure);
        threatStateText = findViewById(R.id.tv_threat_state);
        threatsDetailsText = findViewById(R.id.tv_threats_details);
        ThinkRecyclerView recyclerView;
        {
            recyclerView = findViewById(R.id.rv_threats);
            ThreatAdapter adapter = new ThreatAdapter(this);
            threatAdapter = adapter;
            adapter.listener = threatItemListener;
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            // A PreserverAnimationLinearLayoutManager built with this and 1; in
            // LinearLayoutManager, 1 is the vertical orientation.
            recyclerView.setLayoutManager(new PreserverAnimationLinearLayoutManager(this, 1));
        }
        resultLayout = findViewById(R.id.ll_result);
        okIcon = findViewById(R.id.iv_ok);
        taskCompleteView = findViewById(R.id.okay_anim_view);
        // The layout may lack this view; without the listener, onAnimationComplete never fires.
        if (taskCompleteView != null) {
            taskCompleteView.setTaskCompleteAnimViewListener(this);
        }

        resultMessageText = findViewById(R.id.tv_result_message);
        PrefsStore logger = AntivirusPrefs.prefs;
        // Writes 0 under "upgraded_non_scanned_apps_count" each time the screen opens.
        logger.putInt(this, 0, "upgraded_non_scanned_apps_count");
        final long currentTime = System.currentTimeMillis();
        final long lastCleanTime = logger.getLong(this, "last_clean_threats_time", 0);

        // Skips the scan when the last clean is in the past and newer than the remote
        // "ScanVirusInEntryInterval". With an interval of 600000 and a clean 240000 ms ago, 240000
        // < 600000, so the result shows directly. If no clean time is stored, the gap is the whole
        // current time, so a scan runs unless the interval is larger. The default of 0 never
        // skips.
        if (currentTime > lastCleanTime && currentTime - lastCleanTime < RemoteConfig.getInstance().getLong(0L, "ScanVirusInEntryInterval")) {
            SharedPreferences mainStore = getSharedPreferences("main", 0);
            // "always_optimize_enabled" in the "main" prefs forces a scan even inside the
            // interval.
            if (mainStore == null || !mainStore.getBoolean("always_optimize_enabled", false)) {
                showScanResult(false);
                finishAllowed = false;
                // Returns before the first-time toast, startScan and banner creation, so bannerAd
                // stays null on this path; the lifecycle methods check for that.
                return;
            }
        }
        // Shows the explanation toast only on the first visit, then stores the flag.
        if (!logger.getBoolean(this, "has_entered_antivirus", false)) {
            Toast.makeText(this, R.string.toast_virus_scan_first_time_explanation, Toast.LENGTH_LONG).show();
            logger.putBoolean(this, "has_entered_antivirus", true);
        }

        presenterDelegate.getPresenter().startScan(deepScan);

        bannerAd = com.velvotra.core.AdManager.getInstance().createBannerPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_AntivirusScanning");
        finishAllowed = false;
    }

    @Override
    public void onBackPressed() {
        // The tag is the one onScanCompleted searches for to close this dialog when the scan ends.
        if (isScanning) {
            new ConfirmExitScanDialog().showSafely(this, "ConfirmExitScanDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the spinner before the base teardown.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 comes from uninstallRiskApp. The result code is not checked, so a cancelled
        // uninstall also makes the presenter check.
        if (requestCode == 0) {
            LOG3.debug("==> onActivityResult: REQUEST_SINGLE_UNINSTALL");
            presenterDelegate.getPresenter().checkUninstallThreat();
        }
    }

    /**
     * Asks before deleting a threat. The caller must supply arguments holding a "threat_data"
     * parcelable. The red Delete button passes request code 0, this dialog and that threat to
     * MultiActionClickListener, and Cancel only closes.
     */
    public static class DeleteThreatDialog extends BaseDialogFragment.ThinkDialogFragment<AntivirusMainActivity> {

        public static final int requestCode = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThreatData threatData = (ThreatData) getArguments().getParcelable("threat_data");
            BaseDialogFragment.DialogBuilder builder = (new BaseDialogFragment.DialogBuilder(getActivity()));
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_title_confirm_to_delete);
            builder.setPositiveButton(R.string.delete, new MultiActionClickListener(requestCode, this, threatData));
            final int red = ContextCompat.getColor(getActivity(), R.color.index_color_red_start);
            builder.positiveButtonTextColorSet = true;
            builder.positiveButtonTextColor = red;
            builder.setNegativeButton(R.string.cancel, null);
            final int textGray = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.negativeButtonTextColorSet = true;
            builder.negativeButtonTextColor = textGray;
            return builder.create();
        }
    }

    /**
     * Shown while scanning on back press. "Continue" only closes it, while "Exit" goes to
     * ActionDialogClickListener with this dialog and request code 0.
     */
    public static class ConfirmExitScanDialog extends BaseDialogFragment.ThinkDialogFragment<AntivirusMainActivity> {

        public static final int requestCode = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle bundle) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_exit_scan_virus);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.exit, new ActionDialogClickListener(this, requestCode));
            final int textGray = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.negativeButtonTextColorSet = true;
            builder.negativeButtonTextColor = textGray;
            return builder.create();
        }
    }

    /**
     * Swaps the finished animation for the static OK icon, then posts a runnable built from this
     * activity with code 5, run 500 ms later.
     */
    @Override
    public void onAnimationComplete(TaskCompleteAnimView view) {
        view.setVisibility(View.INVISIBLE);
        okIcon.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(new androidx.activity.ActivityTaskRunnable(this, 5), 500L);
    }
}

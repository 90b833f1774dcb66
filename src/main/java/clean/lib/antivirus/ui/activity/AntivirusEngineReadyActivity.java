/*
 * Shows the antivirus ready screen with a pattern version number built from the current date, then
 * hands off to the scan screen. onCreate formats that number and compares it with the value stored
 * under "pattern_display_version" in the "virus_scan" preferences. It stores the new number if it
 * is larger and otherwise shows the stored one, so the shown number does not go down. A banner
 * presenter is created at the end of onCreate on both paths and is then paused, resumed and
 * destroyed with the activity. DeepScanDialogFragment, hosted here, calls startAntivirusScan with
 * the chosen mode.
 */
package clean.lib.antivirus.ui.activity;

import analytics.Analytics;
import app.util.LocaleHelper;
import presenter.BasePresenter;
import app.scan2.ScanPreferenceHelper;
import app.ui.BaseActivity2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class AntivirusEngineReadyActivity extends BaseActivity2<BasePresenter> {
    /**
     * Stays null until onCreate assigns it, which is why each lifecycle method checks it first.
     */
    public com.velvotra.core.AdManager.BannerAdPresenter bannerAd;
    public static final int DEFAULT_INT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_engine_ready);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_antivirus);
        titleBarConfigure.setBackClickListener(view -> finish());
        titleBarConfigure.apply();

        findViewById(R.id.btn_confirm).setOnClickListener(new app.clean.ui.ActionClickListener(this, 1));
        TextView tvSubscription = findViewById(R.id.tv_subscription);
        ScanPreferenceHelper scanPreferenceHelper = ScanPreferenceHelper.getInstance(this);
        // Date-based pattern version: "13" + two-digit year + doubled month + doubled day
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Locale locale = LocaleHelper.getLocale();
        // Each part has a fixed width: two year digits, then month×2 (02 to 24) and day×2 (02 to
        // 62), both zero-padded. Later days in the same century therefore give larger numbers. For
        // example, month 12 becomes 24 and day 5 becomes 10.
        String viewShowVirusVersion = String.format(locale, "%s%s%02d%02d", "13",
                String.valueOf(calendar.get(Calendar.YEAR)).substring(2),
                (calendar.get(Calendar.MONTH) + 1) * 2,
                calendar.get(Calendar.DAY_OF_MONTH) * 2);
        long patternVersionNumber;
        // If parsing fails, the formatted string is shown as is and the stored preference is
        // neither read nor written.
        try {
            patternVersionNumber = Long.parseLong(viewShowVirusVersion);
        } catch (NumberFormatException e) {
            tvSubscription.setText(getString(R.string.text_antivirus_engine_pattern_version, viewShowVirusVersion));
            // The banner is still created before the early return, so pause, resume and destroy
            // have a presenter on this path too.
            bannerAd = com.velvotra.core.AdManager.getInstance().createBannerPresenter(this, findViewById(R.id.v_banner_ad_container), "B_AntivirusReady");
            return;
        }

        // The preferences are reached through the helper's context rather than this activity. An
        // absent key reads as 0, so on first display the computed number is larger and gets
        // stored.
        Context context = scanPreferenceHelper.context;
        SharedPreferences sp = context.getSharedPreferences("virus_scan", 0);
        long viewShowVirus = sp != null ? sp.getLong("pattern_display_version", 0L) : 0L;
        // Only a strictly larger number replaces the stored one. On an equal or smaller number,
        // the stored value is shown instead, keeping the display at its highest value so far.
        if (patternVersionNumber > viewShowVirus) {
            SharedPreferences spToWrite = context.getSharedPreferences("virus_scan", 0);
            SharedPreferences.Editor editor = spToWrite == null ? null : spToWrite.edit();
            if (editor != null) {
                editor.putLong("pattern_display_version", patternVersionNumber);
                editor.apply();
            }
        } else {
            viewShowVirusVersion = String.valueOf(viewShowVirus);
        }
        tvSubscription.setText(getString(R.string.text_antivirus_engine_pattern_version, viewShowVirusVersion));
        bannerAd = com.velvotra.core.AdManager.getInstance().createBannerPresenter(this, findViewById(R.id.v_banner_ad_container), "B_AntivirusReady");
    }

    @Override
    public final void onDestroy() {
        // The banner is released before the superclass tears down the activity.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused before the superclass pause, and at resume it is restarted only
        // after super.onResume.
        com.velvotra.core.AdManager.BannerAdPresenter bannerPresenter = bannerAd;
        if (bannerPresenter != null) {
            bannerPresenter.pause();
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

    /**
     * Passes deepScan to AntivirusMainActivity as the "deep_scan" extra and logs the same flag
     * with the "scan_virus" event. It then finishes, so leaving the scan does not come back to
     * this screen.
     */
    public final void startAntivirusScan(boolean deepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", deepScan);
        startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deep_scan", deepScan);
        Analytics.getInstance().logEvent("scan_virus", params);
        finish();
    }

    /**
     * Asks whether to run a normal or a deep scan and forwards the choice to the host's
     * startAntivirusScan. Every button casts getActivity() to this activity, so the fragment must
     * be shown from it.
     */
    public static class DeepScanDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AntivirusEngineReadyActivity> {
        public static final int DEFAULT_FLAG_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.setTitle(R.string.dialog_title_choose_deep_scan);
            dialogBuilder.setMessage(R.string.dialog_msg_choose_deep_scan);
            SharedPreferences sp = getContext().getSharedPreferences("antivirus", 0);
            // When "has_deep_scan" is true in the "antivirus" preferences, normal scan takes the
            // positive button and deep scan moves to a gray negative button. Otherwise deep scan
            // is the positive choice.
            boolean hasDeepScan = sp != null ? sp.getBoolean("has_deep_scan", false) : false;
            if (hasDeepScan) {
                dialogBuilder.setNegativeButton(R.string.deep_scan, (dialog, which) -> ((AntivirusEngineReadyActivity) getActivity()).startAntivirusScan(true));
                int color = ((AntivirusEngineReadyActivity) getActivity()).getColor(R.color.th_text_gray);
                // The flag must be set along with the color, or the builder does not apply the
                // custom negative text color.
                dialogBuilder.negativeButtonTextColorSet = true;
                dialogBuilder.negativeButtonTextColor = color;
                dialogBuilder.setPositiveButton(R.string.normal_scan, (dialog, which) -> ((AntivirusEngineReadyActivity) getActivity()).startAntivirusScan(false));
            } else {
                dialogBuilder.setPositiveButton(R.string.deep_scan, (dialog, which) -> ((AntivirusEngineReadyActivity) getActivity()).startAntivirusScan(true));
                dialogBuilder.setNegativeButton(R.string.normal_scan, (dialog, which) -> ((AntivirusEngineReadyActivity) getActivity()).startAntivirusScan(false));
            }
            return dialogBuilder.create();
        }
    }
}

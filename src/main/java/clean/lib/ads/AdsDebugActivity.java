/*
 * Builds a debug screen for the ad setup as four lists: ad toggles and info, consent (UMP) state
 * and actions, configured ad unit ids, and the active eCPM segment. Each section collects row
 * views in display order and wraps them in a BaseListAdapter for its own TorveTor view. Toggle
 * rows take their starting state from the "ad_config" shared preferences and share one toggle
 * listener, while tappable rows share one item listener. A nested dialog shows a consent string
 * passed in its arguments. Screen values are read once, in onCreate.
 */
package clean.lib.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import ads.mediation.AdsConfig;
import ads.segments.EcpmSegment;
import ads.segments.SegmentManager;
import ads.util.UmpConsentManager;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdMediation;

import app.base2.InitializingActivity;
import settings.SettingsItemClickHandler;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.click.ButtonClickHandler;
import app.ui.click.DialogClickHandler;
import app.util2.AppUtils;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import presenter.BasePresenter;

/**
 * Rows are told apart by the integer id given to each view: toggles use 1–6 and 11, and tappable
 * rows use 7, 12 and 13.
 */
public class AdsDebugActivity extends InitializingActivity<BasePresenter> {
    public static final int DEFAULT_REQUEST = 0;
    /**
     * One listener instance is shared by every toggle row on the screen.
     */
    public final SettingsItemClickHandler toggleClickListener = new SettingsItemClickHandler(this, 0);
    /**
     * Shared by the three tappable rows: Mediation Debug Console, Reset UMP and TCString.
     */
    public final androidx.core.view.nvJULBLc_2 itemClickListener = new androidx.core.view.nvJULBLc_2(this, 1);

    /**
     * Dialog that shows a consent string from its "tcString" argument, with a Copy button and an
     * OK button.
     */
    public static class TcStringDialog extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<AdsDebugActivity> {
        public static final int DEFAULT_ID = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            // The fragment must be created with arguments holding "tcString"; if getArguments()
            // returned null, this call would throw.
            String string = getArguments().getString("tcString");
            com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder dialogBuilder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.title = "TCString";
            dialogBuilder.message = string;
            dialogBuilder.positiveButtonText = "Copy";
            // The Copy handler receives the same string that the message shows.
            dialogBuilder.positiveButtonClickListener = new DialogClickHandler(0, this, string);
            dialogBuilder.negativeButtonText = "OK";
            // OK has no listener of its own.
            dialogBuilder.negativeButtonClickListener = null;
            // The dialog closes after Copy is pressed as well.
            dialogBuilder.dismissOnPositiveButtonClick = true;
            return dialogBuilder.create();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean adsDisabled;
        String string;
        super.onCreate(bundle);
        setContentView(R.layout.activity_ads_debug);
        TitleBar.TitleBarConfigure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Ads Debug");
        configure.setBackClickListener(new ButtonClickHandler(this, 0));
        configure.apply();
        // First section: the build info and mediation name, then the ad toggles, ending with the
        // mediation console entry.
        ArrayList arrayList = new ArrayList();
        // Info rows such as this one use id 1 or 0 and get no click listener.
        OperationItemView operationItemView = new OperationItemView(this, 1, "VelvoTra");
        operationItemView.setValue("1.2.0");
        arrayList.add(operationItemView);
        OperationItemView operationItemView2 = new OperationItemView(this, 0, "Mediation");
        // The mediation name comes from the ad manager's settings, or "Unknown" when none are set.
        AdMediation adConfig = AdManager.getInstance().adSdkSettings;
        if (adConfig != null) {
            string = adConfig.getName();
        } else {
            string = "Unknown";
        }
        operationItemView2.setValue(string);
        arrayList.add(operationItemView2);
        // Each preference read fetches "ad_config" again in private mode (0) and guards against
        // null, falling back to the toggle's default.
        SharedPreferences prefs = getSharedPreferences("ad_config", 0);
        if (prefs != null) {
            adsDisabled = prefs.getBoolean("is_ads_disabled", false);
        } else {
            adsDisabled = false;
        }
        ThinkToggleItemView toggleItemView = new ThinkToggleItemView(this, 1, "Disable Ads", adsDisabled);
        toggleItemView.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView);
        SharedPreferences prefs2 = getSharedPreferences("ad_config", 0);
        boolean showAdsForProUsers = false;
        if (prefs2 != null) {
            showAdsForProUsers = prefs2.getBoolean("show_ads_for_pro_users", false);
        }
        ThinkToggleItemView toggleItemView2 = new ThinkToggleItemView(this, 2, "Show Ads for Pro Users", showAdsForProUsers);
        toggleItemView2.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView2);
        // When the key has never been written, test ads default to whether the app is debuggable.
        // For example, a debuggable build with no stored value shows the toggle on.
        boolean isDebuggable = AppUtils.isDebuggable();
        SharedPreferences prefs3 = getSharedPreferences("ad_config", 0);
        if (prefs3 != null) {
            isDebuggable = prefs3.getBoolean("is_test_ads_enabled", isDebuggable);
        }
        ThinkToggleItemView toggleItemView3 = new ThinkToggleItemView(this, 3, "Use Test Ads", isDebuggable);
        toggleItemView3.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView3);
        SharedPreferences prefs4 = getSharedPreferences("ad_config", 0);
        boolean ignoreAdsInterval = false;
        if (prefs4 != null) {
            ignoreAdsInterval = prefs4.getBoolean("ignore_ads_interval", false);
        }
        ThinkToggleItemView toggleItemView4 = new ThinkToggleItemView(this, 4, "Ignore Ads Interval", ignoreAdsInterval);
        toggleItemView4.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView4);
        SharedPreferences prefs5 = getSharedPreferences("ad_config", 0);
        boolean ignoreBackToFrontInterval = false;
        if (prefs5 != null) {
            ignoreBackToFrontInterval = prefs5.getBoolean("ignore_app_open_back_to_front_interval", false);
        }
        ThinkToggleItemView toggleItemView5 = new ThinkToggleItemView(this, 5, "Ignore AppOpen BackToFront Interval", ignoreBackToFrontInterval);
        toggleItemView5.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView5);
        // The ad-info toast toggle uses the same debuggable default as the test-ads toggle.
        boolean isDebuggable2 = AppUtils.isDebuggable();
        SharedPreferences prefs6 = getSharedPreferences("ad_config", 0);
        if (prefs6 != null) {
            isDebuggable2 = prefs6.getBoolean("toast_ad_info", isDebuggable2);
        }
        ThinkToggleItemView toggleItemView6 = new ThinkToggleItemView(this, 6, "Toast Ad Info", isDebuggable2);
        toggleItemView6.setToggleButtonClickListener(this.toggleClickListener);
        arrayList.add(toggleItemView6);
        // Unlike the info rows, this row gets the shared item listener, so a tap on it is handled.
        ThinkItemView operationItemView3 = new OperationItemView(this, 7, "Mediation Debug Console");
        operationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(operationItemView3);
        ((TorveTor) findViewById(R.id.tlv_ads)).setAdapter(new BaseListAdapter(arrayList));
        // Second section: the consent toggle, the current consent status, and the reset and
        // TCString actions.
        ArrayList arrayList2 = new ArrayList();
        SharedPreferences prefs7 = getSharedPreferences("ad_config", 0);
        boolean testUmpEnabled = false;
        if (prefs7 != null) {
            testUmpEnabled = prefs7.getBoolean("is_test_ump_enabled", false);
        }
        // Id 11 keeps this toggle distinct from the ad toggles, which use ids 1–6.
        ThinkToggleItemView toggleItemView7 = new ThinkToggleItemView(this, 11, "Test UMP", testUmpEnabled);
        toggleItemView7.setToggleButtonClickListener(this.toggleClickListener);
        arrayList2.add(toggleItemView7);
        OperationItemView operationItemView4 = new OperationItemView(this, 1, "Can Request Ads by UMP");
        boolean debugGeography = UmpConsentManager.debugGeographyEnabled;
        // Consent state is queried once, while the screen is being built, and shown as "True" or
        // "False".
        operationItemView4.setValue(UserMessagingPlatform.getConsentInformation(this).canRequestAds() ? "True" : "False");
        arrayList2.add(operationItemView4);
        // Ids 12 and 13 differ from id 7, the only other tappable row.
        ThinkItemView operationItemView5 = new OperationItemView(this, 12, "Reset UMP");
        operationItemView5.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(operationItemView5);
        ThinkItemView operationItemView6 = new OperationItemView(this, 13, "TCString");
        operationItemView6.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(operationItemView6);
        ((TorveTor) findViewById(R.id.tlv_ump)).setAdapter(new BaseListAdapter(arrayList2));
        // Third section: one row per ad format, with its unit id shown as the comment.
        ArrayList arrayList3 = new ArrayList();
        // If the ad manager has no config, every unit row shows "Null"; otherwise each row shows
        // the configured unit id for its format.
        AdsConfig adsConfig = AdManager.getInstance().adsConfig;
        ThinkItemView operationItemView7 = new OperationItemView(this, 1, "Interstitial");
        // This fallback is used only for the Rewarded row at the end of the section.
        String str = "Null";
        String str2 = "Null";
        if (adsConfig != null) {
            str2 = adsConfig.interstitialAdUnitId;
        }
        operationItemView7.setComment(str2);
        arrayList3.add(operationItemView7);
        ThinkItemView operationItemView8 = new OperationItemView(this, 1, "Native");
        String str3 = "Null";
        if (adsConfig != null) {
            str3 = adsConfig.nativeAdUnitId;
        }
        operationItemView8.setComment(str3);
        arrayList3.add(operationItemView8);
        ThinkItemView operationItemView9 = new OperationItemView(this, 1, "AppOpen");
        String str4 = "Null";
        if (adsConfig != null) {
            str4 = adsConfig.appOpenAdUnitId;
        }
        operationItemView9.setComment(str4);
        arrayList3.add(operationItemView9);
        ThinkItemView operationItemView10 = new OperationItemView(this, 1, "Banner");
        String str5 = "Null";
        if (adsConfig != null) {
            str5 = adsConfig.bannerAdUnitId;
        }
        operationItemView10.setComment(str5);
        arrayList3.add(operationItemView10);
        ThinkItemView operationItemView11 = new OperationItemView(this, 1, "Rewarded");
        if (adsConfig != null) {
            str = adsConfig.rewardedAdUnitId;
        }
        operationItemView11.setComment(str);
        arrayList3.add(operationItemView11);
        ((TorveTor) findViewById(R.id.tlv_units)).setAdapter(new BaseListAdapter(arrayList3));
        // Fourth section: the active eCPM segment's name and value.
        ArrayList arrayList4 = new ArrayList();
        // Without an active segment, the name shows "Null" and the eCPM shows "NA".
        EcpmSegment segment = SegmentManager.getInstance().activeSegment;
        OperationItemView operationItemView12 = new OperationItemView(this, 1, "Current Segment");
        operationItemView12.setValue(segment != null ? segment.name : "Null");
        arrayList4.add(operationItemView12);
        OperationItemView operationItemView13 = new OperationItemView(this, 1, "Current Segment ECPM");
        // The eCPM is prefixed with a dollar sign by string concatenation; for example, an ecpm of
        // 2.5 shows as "$2.5".
        operationItemView13.setValue(segment != null ? "$" + segment.ecpm : "NA");
        arrayList4.add(operationItemView13);
        ((TorveTor) findViewById(R.id.tlv_segment)).setAdapter(new BaseListAdapter(arrayList4));
    }
}

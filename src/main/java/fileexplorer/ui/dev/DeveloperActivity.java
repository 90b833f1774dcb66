/*
 * Builds a developer screen with three lists of rows: read-only info about build time, install
 * time and the user random number; diagnostic toggles and actions; and an entry to an advanced
 * debug screen. Toggle rows share one listener, which can veto a change before it applies and then
 * writes the new value to the main preferences, switching by item id. Several toggles end the
 * process once their flag is stored. The nested dialog fragments edit the install time, the random
 * number and the fake region; their button clicks go to listener classes bound to each fragment.
 */
package fileexplorer.ui.dev;

import app.main.AppPrefs;

import app.browser.ui.ClickDispatcher;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdMediation;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.base2.InitializingActivity;
import app.clean.ui.DialogClickListener2;
import app.core.Logger2;
import app.diary.handlers.MultiPurposeListener;
import app.listener.DispatchingCallback;
import app.dialog.OkListener;
import app.torvetor.BaseListAdapter;
import app.torvetor.KeyValueItemView;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.overlay.ClickHandler;
import app.util.DeviceUtils;

import fileexplorer.filemanager.ds.R;

import photoui.listener.DialogClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DeveloperActivity extends InitializingActivity {

    public static final int defaultCode = 0;

    /**
     * Assigned in onCreate; the toggle listener looks up item 19 through it, so it must exist
     * before any toggle fires.
     */
    public BaseListAdapter diagnosticAdapter;

    /**
     * Shared by the "Clear Glide Cache" (22) and "Open CleanDeveloper" (200) rows.
     */
    public final DispatchingCallback itemClickListener = new DispatchingCallback(this, 1);

    /**
     * Shared by the Install Time and User Random Number rows.
     */
    public final MultiPurposeListener installTimeClickListener = new MultiPurposeListener(this, 25);


    /**
     * Toggle handler for ids 8, 19 and 5 in this screen; allowToggle can veto a change, and
     * onItemToggled stores the accepted value.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int itemId, boolean toggle) {
            // For item 19 with a false toggle, the switch is not flipped here; the region dialog
            // opens instead and the returned false vetoes the change.
            if (itemId == 19 && !toggle) {
                FakeRegionDialog f = new FakeRegionDialog();
                f.show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public final void onItemToggled(int itemId, boolean toggledOn) {
            DeveloperActivity activity = DeveloperActivity.this;
            switch (itemId) {
                case 8: {
                    // Stores the flag first, then applies it at once to the logger level (on
                    // selects 1, off selects 6) and to the ad objects.
                    AppPrefs.mainPrefs.putBoolean(activity, "debug_enabled", toggledOn);
                    if(toggledOn){
                        Logger2.setLogLevel(1);
                    }else {
                        Logger2.setLogLevel(6);
                    }
                    AdManager gdprCheck = AdManager.getInstance();
                    gdprCheck.gdprConsent = (toggledOn);
                    AdMediation adSdkSettings = gdprCheck.adSdkSettings;
                    // The settings object may be absent, so debug mode is forwarded only when it
                    // exists.
                    if (adSdkSettings != null) {
                        adSdkSettings.setDebugMode(toggledOn);
                    }

                } break;
                case 19: {
                    if(!toggledOn){
                        // Clears the stored region, then re-reads it; because it is now null the
                        // row comment falls back to the device country code.
                        AppPrefs.mainPrefs.putString(activity, "FakeRegion", null);
                        ThinkToggleItemView findItemById = (ThinkToggleItemView) activity.diagnosticAdapter.findItemById(19);
                        findItemById.setComment(!TextUtils.isEmpty(AppPrefs.mainPrefs.getString(activity, "FakeRegion", null)) ? AppPrefs.mainPrefs.getString(activity, "FakeRegion", null) : DeviceUtils.getCountryCode(activity));
                    }
                } break;
                case 41: {
                    // The flag is written before killProcess because the process ends immediately
                    // and nothing after that call runs.
                    AppPrefs.mainPrefs.putBoolean(activity, "frc_force_refresh_enabled", toggledOn);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case 43: {
                    AppPrefs.mainPrefs.putBoolean(activity, "frc_test_enabled", toggledOn);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case 5: {
                    // Same store-then-kill order as ids 41 and 43; the toggle for id 5 is built in
                    // populateInfoList.
                    AppPrefs.mainPrefs.putBoolean(activity, "gtm_test_enabled", toggledOn);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_fileexplorer);
        TitleBar.TitleBarConfigure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Developer");
        configure.setBackClickListener(new ClickDispatcher(this, 15));
        configure.apply();
        // Fills the info list before the diagnostic and advanced lists are built below.
        populateInfoList();
        ArrayList<ThinkItemView> list = new ArrayList<>();
        boolean debug = AppPrefs.mainPrefs.getBoolean(this, "debug_enabled", false);
        ThinkToggleItemView logViewerItemView = new ThinkToggleItemView(this, 8, "Enable Debug Log", debug);
        logViewerItemView.setToggleButtonClickListener(toggleListener);
        list.add(logViewerItemView);
        // The region counts as in use only when the stored string is non-empty, so null and ""
        // both show the toggle off.
        boolean isUseFakeRegion = !TextUtils.isEmpty(AppPrefs.mainPrefs.getString(this, "FakeRegion", null));
        ThinkToggleItemView useFakeRegion = new ThinkToggleItemView(this, 19, "Use Fake Region", isUseFakeRegion);
        // Shows the stored region if non-empty, otherwise the device country code, for example
        // "DE" stored shows "DE", empty shows the device value.
        useFakeRegion.setComment(!TextUtils.isEmpty(AppPrefs.mainPrefs.getString(this, "FakeRegion", null)) ? AppPrefs.mainPrefs.getString(this, "FakeRegion", null) : DeviceUtils.getCountryCode(this));
        useFakeRegion.setToggleButtonClickListener(toggleListener);
        list.add(useFakeRegion);

        OperationItemView clearItemView2 = new OperationItemView(this, 22, "Clear Glide Cache");
        clearItemView2.setThinkItemClickListener(itemClickListener);
        list.add(clearItemView2);
        TorveTor findViewById = findViewById(R.id.tlv_diagnostic);
        // Kept in a field so item 19 can later be found by id to refresh its comment.
        diagnosticAdapter = new BaseListAdapter(list);
        findViewById.setAdapter(diagnosticAdapter);
        // A fresh list is needed because the first list now belongs to the diagnostic adapter.
        list = new ArrayList<>();
        OperationItemView cleanItemView4 = new OperationItemView(this, 200, "Open CleanDeveloper");
        cleanItemView4.setThinkItemClickListener(itemClickListener);
        list.add(cleanItemView4);
        findViewById = findViewById(R.id.tlv_advanced_debugs);
        findViewById.setAdapter(new BaseListAdapter(list));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void populateInfoList() {
        LinkedList list = new LinkedList();
        // The build time is a fixed millisecond constant formatted with a US-locale pattern, so it
        // does not change between runs.
        list.add(new KeyValueItemView(this, "Build Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(1739265745553L))));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Mode 0 is MODE_PRIVATE; the preferences file name comes from the main prefs holder.
        SharedPreferences sharedPreferences = getSharedPreferences(AppPrefs.mainPrefs.prefsName, 0);
        // A missing key or null preferences yields 0, which formats as the epoch instant rather
        // than failing.
        long installTime = sharedPreferences != null ? sharedPreferences.getLong("install_time", 0L) : 0L;
        OperationItemView operationItemView = new OperationItemView(this, 0, "Install Time");
        operationItemView.setValue(simpleDateFormat.format(new Date(installTime)));
        operationItemView.setThinkItemClickListener(this.installTimeClickListener);
        list.add(operationItemView);

        OperationItemView operationItemView3 = new OperationItemView(this, 4, "User Random Number");
        // The stored int is shown as its decimal text, e.g. 42 becomes "42".
        operationItemView3.setValue(String.valueOf(AppPrefs.mainPrefs.getInt(this, -1, "user_random_number")));
        operationItemView3.setThinkItemClickListener(this.installTimeClickListener);
        list.add(operationItemView3);

        // This toggle uses the shared listener, so switching it stores gtm_test_enabled and ends
        // the process.
        ThinkToggleItemView tiv = new ThinkToggleItemView(this, 5, "Enable GTM Test", AppPrefs.mainPrefs.getBoolean(this, "gtm_test_enabled", false));
        tiv.setToggleButtonClickListener(toggleListener);
        list.add(tiv);

        ((TorveTor) findViewById(R.id.tlv_infos)).setAdapter(new BaseListAdapter(list));
    }



    /**
     * Shows a 0 to 99 picker seeded from the "currentNumber" argument; Save passes the picker to
     * the click listener.
     */
    public static class UserRandomNumberDialog extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {
        public static final int defaultCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            // Without a host activity or arguments, a plain empty dialog is returned so the
            // @NonNull contract still holds.
            if (getActivity() == null || getArguments() == null) {
                return new Dialog(getContext());
            }

            ViewGroup linearLayout = new FrameLayout(getActivity());
            NumberPicker mNumberPicker = new NumberPicker(getActivity());

            // The range is set before the value so the seed is checked against 0 to 99, not the
            // default 0 to 0 range; with wrap off, values outside the range are clamped to the
            // nearest end.
            mNumberPicker.setMaxValue(99);
            mNumberPicker.setMinValue(0);
            mNumberPicker.setWrapSelectorWheel(false);
            mNumberPicker.setValue(getArguments().getInt("currentNumber"));

            // Wraps the picker in a FrameLayout so it can be centered horizontally instead of
            // stretched.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mNumberPicker.setLayoutParams(layoutParams);

            linearLayout.addView(mNumberPicker);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "User Random Number";
            builder.customView = linearLayout;
            builder.setNegativeButton(R.string.cancel, null);
            // Only Save carries a listener; Cancel passes null and just dismisses.
            builder.setPositiveButton(R.string.save, new DialogClickListener(this, mNumberPicker, 1));
            return builder.create();
        }
    }

    public static class ChangeInstallTimeDialog extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {

        public static final int  defaultCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Item ids 0 and 1 are what the click listener receives to tell the two choices apart.
            ArrayList<BaseDialogFragment.ListItem> list = new ArrayList<>();
            list.add(new BaseDialogFragment.ListItem(0, "Reset to Show Ads"));
            list.add(new BaseDialogFragment.ListItem(1, "Set to Current"));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Change Install Time";
            builder.items = list;
            builder.itemClickListener = new DialogClickListener2(this, 10);
            return builder.create();
        }

    }

    /**
     * Collects a country code in a single-line field; the OK button handler is replaced in
     * onResume.
     */
    public static class FakeRegionDialog extends BaseDialogFragment.ThinkDialogFragment<DeveloperActivity> {
        public static final int initialValue = 0;
        public EditText countryCodeEditText;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            if(getContext()==null){
                return new Dialog(getContext());
            }

            // Kept in a field so the OK click handler attached in onResume can read the entered
            // text.
            this.countryCodeEditText = new EditText(getContext());
            this.countryCodeEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            this.countryCodeEditText.setHint("Country Code");
            this.countryCodeEditText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the dialog width,
            // with dialog padding as margins.
            LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(-1, -2);
            editTextParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            this.countryCodeEditText.setLayoutParams(editTextParams);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = this.countryCodeEditText;
            builder.setPositiveButton(R.string.ok, new OkListener(1));
            return builder.create();
        }

        /**
         * AlertDialog buttons exist only once the dialog is shown, so the positive button (-1)
         * gets its listener here. Replacing it overrides the default handler, which would
         * otherwise dismiss the dialog on every click.
         */
        @Override
        public final void onResume() {
            super.onResume();
            ((AlertDialog) getDialog()).getButton(-1).setOnClickListener(new ClickHandler(this, 10));
        }
    }

}

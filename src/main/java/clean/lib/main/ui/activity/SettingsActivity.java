/*
 * Settings screen with two lists: an advanced list of notification and antivirus entries built in
 * onCreate, and a general list of temperature unit, language, privacy policy and about entries
 * built by populateGeneralSettings. All six rows share one click listener and are told apart by
 * the ID_ constants. The language row shows a name that getCurrentLanguageName derives from the
 * "main" shared preferences. onStart refreshes that row, which needs generalAdapter to have been
 * filled during onCreate first. TemperatureUnitDialog offers the two units as a list dialog.
 */
package clean.lib.main.ui.activity;

import presenter.BasePresenter;
import app.main.AppPrefs;

import app.clean.ui.DialogOptionClickListener;

import app.diary.handlers.MultiPurposeListener;

import mvp.RequiresPresenter;

import app.prefs.LocaleUtils;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import app.ui.BaseActivity2;

import app.ui.click.ButtonClickHandler;

import ads.mediation.AdMarker;

import fileexplorer.filemanager.ds.R;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import clean.lib.main.ui.presenter.SettingsPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ListItem;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;


import java.util.ArrayList;

@RequiresPresenter(SettingsPresenter.class)
public class SettingsActivity extends BaseActivity2<BasePresenter> implements AdMarker {

    public static final int defaultIndex = 0;

    /**
     * Row ids handed to OperationItemView. ID_CHANGE_LANGUAGE is also the key onStart uses to find
     * the language row again, so ids must stay distinct within a list.
     */
    private static final int ID_NOTIFICATION = 4;

    private static final int ID_ANTIVIRUS = 5;

    private static final int ID_TEMPERATURE_UNIT = 101;

    private static final int ID_CHANGE_LANGUAGE = 102;

    private static final int ID_PRIVACY_POLICY = 103;

    private static final int ID_ABOUT = 104;

    /**
     * Kept as a field, unlike the advanced list's adapter, because onStart looks up the language
     * row through it.
     */
    public BaseListAdapter generalAdapter;

    /**
     * One listener instance shared by every row of both lists.
     */
    public final MultiPurposeListener itemClickListener = new MultiPurposeListener(this, 10);

    /**
     * Builds the four general rows in display order and installs them in the tl_general list,
     * replacing any previous generalAdapter.
     */
    public final void populateGeneralSettings() {
        ArrayList<ThinkItemView> items = new ArrayList<>();

        OperationItemView temperatureUnitView = new OperationItemView(this, ID_TEMPERATURE_UNIT, getString(R.string.item_text_temperature_unit));

        Context tc = this;
        String temperatureString;
        // A stored unit of 1 shows ℃; any other value, 0 included, shows ℉.
        int unit = AppPrefs.getTemperatureUnit(tc);
        if (unit == 1) {
            temperatureString = "℃";
        } else {
            temperatureString = "℉";
        }
        temperatureUnitView.setValue(temperatureString);

        temperatureUnitView.setThinkItemClickListener(itemClickListener);
        items.add(temperatureUnitView);

        OperationItemView languageItem = new OperationItemView(this, ID_CHANGE_LANGUAGE, getString(R.string.change_language));
        // The row value is the current language's display name, recomputed in onStart.
        languageItem.setValue(getCurrentLanguageName());
        languageItem.setThinkItemClickListener(itemClickListener);
        items.add(languageItem);

        ThinkItemView privacyPolicyItem = new OperationItemView(this, ID_PRIVACY_POLICY, getString(R.string.privacy_policy));
        privacyPolicyItem.setThinkItemClickListener(itemClickListener);
        items.add(privacyPolicyItem);

        ThinkItemView aboutItem = new OperationItemView(this, ID_ABOUT, getString(R.string.about));
        aboutItem.setThinkItemClickListener(itemClickListener);
        items.add(aboutItem);

        generalAdapter = new BaseListAdapter(items);
        TorveTor torveTor = findViewById(R.id.tl_general);
        torveTor.setAdapter(generalAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setBackClickListener(new ButtonClickHandler(this, 22));
        configure.apply();

        // The advanced list holds only the notification and antivirus rows.
        ArrayList<ThinkItemView> items = new ArrayList<>();

        ThinkItemView notificationItem = new OperationItemView(this, ID_NOTIFICATION, getString(R.string.title_notification_setting));
        notificationItem.setThinkItemClickListener(itemClickListener);
        items.add(notificationItem);

        ThinkItemView antivirusItem = new OperationItemView(this, ID_ANTIVIRUS, getString(R.string.title_antivirus_settings));
        antivirusItem.setThinkItemClickListener(itemClickListener);
        items.add(antivirusItem);

        BaseListAdapter advancedAdapter = new BaseListAdapter(items);
        TorveTor torveTor = findViewById(R.id.tl_advanced);
        torveTor.setAdapter(advancedAdapter);

        // Called after setContentView so tl_general exists, and before onStart, which dereferences
        // generalAdapter.
        populateGeneralSettings();
    }

    @Override
    public final void onStart() {
        super.onStart();

        {
            // Each time the screen becomes visible, the language row is found by id and its value
            // recomputed from stored preferences. The cast relies on that row having been built as
            // an OperationItemView.
            OperationItemView item = (OperationItemView) generalAdapter.findItemById(ID_CHANGE_LANGUAGE);
            item.setValue(getCurrentLanguageName());
        }
    }

    /**
     * Reads the "language" tag saved in the "main" preferences and returns its display name. A
     * null preferences object or an unset tag leaves langTag null, which equals() never matches,
     * so the default branch is taken.
     */
    public final String getCurrentLanguageName() {
        Context c = this;
        String langTag = null;

        SharedPreferences prefs = c.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (prefs != null) {
            langTag = prefs.getString("language", null);
        }

        // Entry 0 is never matched; without a match the default language name is used.
        String[] languageCodes = ChooseLanguageActivity.languageCodes;
        for (int i = 1; i < languageCodes.length; ++i) {
            if (languageCodes[i].equals(langTag)) {
                return LocaleUtils.getLanguageName(c, languageCodes[i]);
            }
        }

        return LocaleUtils.getLanguageName(c, null);
    }

    /**
     * List dialog for choosing the temperature unit, hosted by SettingsActivity.
     */
    public static class TemperatureUnitDialog extends ThinkDialogFragment<SettingsActivity> {

        public static final int initialSelection = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ListItem> optionItems = new ArrayList<>();

            // Option ids are 0 for ℃ and 1 for ℉; clicks go to a DialogOptionClickListener built
            // with this fragment.
            optionItems.add(new ListItem(0, "℃"));
            optionItems.add(new ListItem(1, "℉"));

            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.item_text_temperature_unit);
            DialogOptionClickListener optionClickListener = new DialogOptionClickListener(this, 1);
            // Items and listener are set as builder fields before create() builds the dialog.
            builder.items = optionItems;
            builder.itemClickListener = optionClickListener;
            return builder.create();
        }
    }
}

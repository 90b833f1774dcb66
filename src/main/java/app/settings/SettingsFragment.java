/*
 * Builds a settings screen from four lists found in the inflated layout. onCreateView assigns the
 * list fields, and onViewCreated then fills each list with item views keyed by numeric ids. Those
 * ids are how the shared click and toggle listeners tell items apart. Current values are read from
 * shared preferences and AppPrefs when the view is created. Each toggle writes its flag back to
 * the same preferences file and key it was read from, so the screen shows the saved state the next
 * time it is built.
 */
package app.settings;

import app.base.FragmentBase;

import presenter.BasePresenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import app.click.MultiActionListener;

import app.core.Logger2;

import app.main.AppPrefs;
import app.license.LicenseManager2;

import app.prefs.LocaleUtils;

import analytics.Analytics;

import app.manager.DocumentCache;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends FragmentBase<BasePresenter> {
    /**
     * These four lists are null until onCreateView runs, and onViewCreated dereferences them
     * without a check.
     */
    public TorveTor upgradeList;
    public TorveTor displayList;
    public TorveTor optimizeList;
    public TorveTor othersList;

    /**
     * Unlike the other item views, this one is kept in a field, so it stays reachable after
     * onViewCreated. Its value text is set only once, there.
     */
    public OperationItemView temperatureItem;

    /**
     * Index 0 is null and stands for the default entry. The lookup loop in onViewCreated starts at
     * 1 so that equals is never called on null. For example, a stored code of "zh_TW" matches
     * index 17.
     */
    public static final String[] LANGUAGE_CODES = {
            null,
            "en",
            "ar",
            "de",
            "es",
            "fr",
            "hi",
            "in",
            "it",
            "ja",
            "ko",
            "pt",
            "ru",
            "th",
            "tr",
            "vi",
            "zh",
            "zh_TW",
            "zh_HK",
    };


    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        upgradeList = root.findViewById(R.id.tlv_license_upgrade);
        displayList = root.findViewById(R.id.tlv_display);
        optimizeList = root.findViewById(R.id.tlv_optimize);
        othersList = root.findViewById(R.id.tlv_others);

        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The capacity of 1 matches the single item this list holds.
            List<ThinkItemView> thinkItemViewList = new ArrayList<>(1);

            // Item id 1 shows "my premium" when the user has pro access, and "upgrade to VIP"
            // otherwise.
            OperationItemView itemView =
                    new OperationItemView(activity, 1, getString(LicenseManager2.getInstance(activity).hasProAccess() ? R.string.my_premium : R.string.upgrade_to_vip));
            itemView.setIcon(R.drawable.ic_vector_premium);
            itemView.setIconColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
            itemView.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(itemView);

            BaseListAdapter baseListAdapter = new BaseListAdapter(thinkItemViewList);

            upgradeList.setAdapter(baseListAdapter);
        }


        Context context3 = getActivity();
        if (context3 != null) {
            List<ThinkItemView> thinkItemViewList = new ArrayList<>();

            // The file name and the "fileHidden" key must match what toggleListener writes for id
            // 11, or the toggle would not show the saved state.
            SharedPreferences togglePrefs =
                    context3.getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
            thinkItemViewList.add(
                    new ThinkToggleItemView(context3, 11, getString(R.string.pref_hidden),
                            togglePrefs != null && togglePrefs.getBoolean("fileHidden", false)));

            // This reads back the toggle just added as the last element. The cast holds only
            // because the previous add was a ThinkToggleItemView.
            ThinkToggleItemView lastItem = (ThinkToggleItemView) thinkItemViewList.get(thinkItemViewList.size() - 1);
            lastItem.setToggleButtonClickListener(toggleListener);

            BaseListAdapter adapter = new BaseListAdapter(thinkItemViewList);
            displayList.setAdapter(adapter);
        }

        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            List<ThinkItemView> thinkItemViewList = new ArrayList<>();
            temperatureItem = new OperationItemView(activity1, 21, getString(R.string.item_text_temperature_unit));

            // A stored unit of 1 shows "℃", and any other value, for example 0, shows "℉".
            int temperatureUnit = AppPrefs.getTemperatureUnit(getActivity());
            String valueText = temperatureUnit == 1 ? "℃" : "℉";
            temperatureItem.setValue(valueText);
            temperatureItem.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(temperatureItem);

            // Items 22 to 24 have no value text. They only pass taps to itemClickListener.
            OperationItemView titleToolbar = new OperationItemView(activity1, 22, getString(R.string.title_toolbar));
            titleToolbar.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(titleToolbar);
            OperationItemView titleNotification = new OperationItemView(activity1, 23, getString(R.string.title_notification_setting));
            titleNotification.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(titleNotification);
            OperationItemView titleAntivirusSettings = new OperationItemView(activity1, 24, getString(R.string.title_antivirus_settings));
            titleAntivirusSettings.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(titleAntivirusSettings);

            BaseListAdapter baseListAdapter = new BaseListAdapter(thinkItemViewList);
            optimizeList.setAdapter(baseListAdapter);
        }

        Context context5 = getActivity();
        if (context5 != null) {
            List<ThinkItemView> thinkItemViewList = new ArrayList<>();

            OperationItemView languageItem = new OperationItemView(context5, 31, getString(R.string.change_language));
            // The language code comes from the "main" file, not the toggle preferences file. It is
            // null when the key is absent.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
            String languageCode = sharedPreferences == null ? null : sharedPreferences.getString("language", null);

            String languageName = null;
            boolean matched = false;
            // The first matching code wins. An unmatched or null stored code leaves matched false.
            for (int i = 1; i < LANGUAGE_CODES.length; i++) {
                if (LANGUAGE_CODES[i].equals(languageCode)) {
                    languageName = LocaleUtils.getLanguageName(getActivity(), LANGUAGE_CODES[i]);
                    matched = true;
                    break;
                }
            }
            // No stored language matched: fall back to the default entry
            if (!matched) {
                // Passing null asks for the same default name that index 0 stands for. For
                // example, a stored "xx" gets the same label as no stored value.
                languageName = LocaleUtils.getLanguageName(getActivity(), null);
            }
            languageItem.setValue(languageName);
            languageItem.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(languageItem);

            SharedPreferences togglePrefs =
                    context5.getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
            // Unlike the hidden-files toggle, this one defaults to checked: true when the key is
            // unset, and true when the preferences are null.
            thinkItemViewList.add(
                    new ThinkToggleItemView(context5, 32, getString(R.string.recycle_bin),
                            togglePrefs == null || togglePrefs.getBoolean("recycleBin", true)));

            ThinkToggleItemView lastItem = (ThinkToggleItemView) thinkItemViewList.get(thinkItemViewList.size() - 1);
            lastItem.setToggleButtonClickListener(toggleListener);

            // Id 34 is added before id 33, because list order sets display order and does not
            // follow id order.
            OperationItemView privacyPolicy = new OperationItemView(context5, 34, getString(R.string.privacy_policy));
            privacyPolicy.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(privacyPolicy);

            OperationItemView aboutItem = new OperationItemView(context5, 33, getString(R.string.about));
            aboutItem.setThinkItemClickListener(itemClickListener);
            thinkItemViewList.add(aboutItem);

            BaseListAdapter adapter = new BaseListAdapter(thinkItemViewList);
            othersList.setAdapter(adapter);

        }
    }

    /**
     * One listener instance, built with this fragment, handles taps from every operation item on
     * the screen.
     */
    public final MultiActionListener itemClickListener = new MultiActionListener(this, 5
    );

    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int itemId, boolean isChecked) {
            return true;
        }

        @Override
        public final void onItemToggled(int itemId, boolean isChecked) {
            // Only ids 11 and 32 are handled, and toggles with any other id are ignored.
            if (itemId == 11) {
                SharedPreferences sharedPreferences =
                        getContext().getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
                // The editor stays null if the preferences are missing, and then nothing is saved.
                SharedPreferences.Editor edit = null;
                if (sharedPreferences != null) {
                    edit = sharedPreferences.edit();
                }

                if (edit != null) {
                    edit.putBoolean("fileHidden", isChecked);
                    // apply updates the in-memory value at once and writes to disk in the
                    // background.
                    edit.apply();
                }

                // The event name records the direction of the change.
                if (isChecked) {
                    Analytics.getInstance().logEvent("ACT_EnableShowHiddenFiles", null);
                } else {
                    Analytics.getInstance().logEvent("ACT_DisableShowHiddenFiles", null);
                }

                // Clear file cache immediately
                DocumentCache.getInstance().clearCache();
            } else if (itemId == 32) {
                // The recycle-bin toggle only saves its flag. It logs no event and leaves the
                // document cache as it is.
                SharedPreferences sharedPreferences =
                        getContext().getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = null;
                if (sharedPreferences != null) {
                    edit = sharedPreferences.edit();
                }

                if (edit != null) {
                    edit.putBoolean("recycleBin", isChecked);
                    edit.apply();
                }
            }
        }
    };

    static {
        // Runs once, when the class is loaded.
        Logger2.forClass(SettingsFragment.class);
    }
}

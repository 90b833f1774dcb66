/*
 * Shows a privacy screen with a policy row, a privacy-options row that appears only when needed,
 * and a switch for user data collection. buildItemList adds the options row only when the UMP
 * consent information reports the options as REQUIRED. It reads the switch state from the "main"
 * preferences, which default to allowed. Row clicks go to a CallbackDispatcher, and the switch
 * listener saves the new value, rebuilds the list, and logs analytics only when collection is
 * turned off.
 */
package clean.lib.main.ui.activity;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.CallbackDispatcher;
import analytics.Analytics;
import presenter.BasePresenter;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.BaseActivity2;

import ads.util.UmpConsentManager;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows the privacy page of app.
 */
public class PrivacyActivity extends BaseActivity2<BasePresenter> {
    public static final int requestCode = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        final TitleBar titleBar = findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy);
        configure.setBackClickListener(new ActionClickListener3(this,16));
        configure.apply();

        buildItemList();
    }

    public final void buildItemList() {
        final ArrayList<ThinkItemView> items = new ArrayList<>();
        OperationItemView privacyPolicy = new OperationItemView(this, 1, getString(R.string.privacy_policy));
        privacyPolicy.setThinkItemClickListener(itemClickListener);
        items.add(privacyPolicy);
        boolean debugGeography = UmpConsentManager.debugGeographyEnabled;
        // UMP reports a status other than REQUIRED (UNKNOWN) until the consent information has
        // been updated; in that case the options row is left out until a later rebuild.
        if (UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            OperationItemView privacyOptions = new OperationItemView(this, 2, getString(R.string.privacy_options));
            privacyOptions.setThinkItemClickListener(itemClickListener);
            items.add(privacyOptions);
        }
        // Stays true when the preferences object is null or the key was never written, so
        // collection counts as allowed by default.
        boolean isUserDataCollectionAllowed = true;
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        if (sp != null) {
            isUserDataCollectionAllowed = sp.getBoolean("is_collect_user_data_allowed", true);
        }
        // Ids 1, 2 and 3 are what the click dispatcher and the switch listener receive for these
        // rows.
        final ThinkToggleItemView collectUserDataToggle = new ThinkToggleItemView(this, 3,
                getString(R.string.desc_allow_collect_user_data), isUserDataCollectionAllowed);
        collectUserDataToggle.setComment(getString(R.string.desc_allow_collect_user_data_details));
        collectUserDataToggle.setToggleButtonClickListener(toggleListener);
        items.add(collectUserDataToggle);

        final BaseListAdapter adapter = new BaseListAdapter(items);
        final TorveTor torveTor = findViewById(R.id.tl_list);
        torveTor.setAdapter(adapter);
    }

    /**
     * Field initializers run before onCreate, so both listeners already exist when buildItemList
     * attaches them to the rows.
     */
    public final CallbackDispatcher itemClickListener = new CallbackDispatcher(this,8);
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public boolean allowToggle(int obId, boolean isOn) {
            return true;
        }

        @Override
        public void onItemToggled(int obId, boolean isOn) {
            final SharedPreferences sp;
            SharedPreferences.Editor editor;
            sp = getSharedPreferences("main", MODE_PRIVATE);
            editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putBoolean("is_collect_user_data_allowed", isOn);
                editor.apply();
            }
            // The rebuild rereads the stored value and checks the consent status again, so the
            // options row can appear or vanish here.
            buildItemList();

            if (!isOn) {
                Analytics.getInstance().logEvent("disable_allow_collect_data", null);
            }
        }
    };

}

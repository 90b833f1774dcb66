/*
 * Shows a developer screen listing the stored license's state followed by four action rows in a
 * TorveTor list. onCreate loads the license once through the LicenseManager2 singleton and adds
 * key/value rows only when a license exists. It then appends the action rows, which share
 * clickListener and are told apart by their ids 1 to 4. The list is built once, so nothing here
 * refreshes it after a row is tapped.
 */
package clean.lib.main.ui.activity.developer;

import app.diary.handlers.MultiPurposeListener;
import app.license.LicenseManager2;
import app.torvetor.BaseListAdapter;
import app.torvetor.KeyValueItemView;
import app.torvetor.OperationItemView;
import app.ui.BaseActivity2;
import app.ui.click.ButtonClickHandler;
import license.model.BaseLicenseInfo;
import license.model.LicenseBase;
import license.model.LicenseStatus;
import license.model.ProSubsLicenseInfo;
import presenter.BasePresenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LicenseDeveloperActivity extends BaseActivity2<BasePresenter> {

    public LicenseManager2 licenseManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        licenseManager = LicenseManager2.getInstance(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle("License");
        titleConfigure.setBackClickListener(new ButtonClickHandler(this, 23));
        titleConfigure.apply();

        // A null result means no stored license; the list then holds only the four action rows.
        LicenseBase license = licenseManager.loadLicense();
        ArrayList torveTorItems = new ArrayList<>();
        if (license != null) {
            // Any status other than OK is shown as "Pending", whatever the actual status is.
            torveTorItems.add(new KeyValueItemView(this,"License Status", license.licenseStatus == LicenseStatus.OK ? "OK" : "Pending"));
            // Reports isValid() rather than the license type, so an expired pro license would show
            // "NO".
            torveTorItems.add(new KeyValueItemView(this,"is Pro License", license.isValid() ? "YES" : "NO"));

            // Only subscription licenses get a period row; the cast to BaseLicenseInfo exposes the
            // beginDate and endDate fields read below.
            if (license instanceof ProSubsLicenseInfo) {
                BaseLicenseInfo proSubsLicense = (ProSubsLicenseInfo) license;

                long current = System.currentTimeMillis();
                @SuppressLint("SimpleDateFormat") final SimpleDateFormat ft =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date(current);
                System.out.println(ft.format(date));

                // Both ends use the same pattern and are joined by newline, dash, newline, so the
                // value shows as three lines: start, "-", end.
                String startAndEnd = ft.format(proSubsLicense.beginDate) + "\n" + "-" + "\n" + ft.format(proSubsLicense.endDate);
                KeyValueItemView keyValueItemView = new KeyValueItemView(this,"Sub start & end time", startAndEnd);
                torveTorItems.add(keyValueItemView);
            }
        }

        // The ids 1 to 4 set here distinguish the action rows for the single clickListener they
        // all share.
        OperationItemView clearLicenseCacheOI = new OperationItemView(this,
                1,
                "Clear Cached license");
        clearLicenseCacheOI.setThinkItemClickListener(clickListener);
        torveTorItems.add(clearLicenseCacheOI);

        OperationItemView showOneTimeDiscountOI = new OperationItemView(this,
                2,
                "Show One-time Discount");
        showOneTimeDiscountOI.setThinkItemClickListener(clickListener);
        torveTorItems.add(showOneTimeDiscountOI);

        OperationItemView showChristmasSaleOI = new OperationItemView(this,
                3,
                "Show Christmas Sale");
        showChristmasSaleOI.setThinkItemClickListener(clickListener);
        torveTorItems.add(showChristmasSaleOI);

        OperationItemView showRemoveAdsSuggestionOI = new OperationItemView(this,
                4,
                "Show Remove Ads Suggestion");
        showRemoveAdsSuggestionOI.setThinkItemClickListener(clickListener);
        torveTorItems.add(showRemoveAdsSuggestionOI);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter mObjectCleanItemsAdapter = new BaseListAdapter(torveTorItems);
        torveTor.setAdapter(mObjectCleanItemsAdapter);
    }

    public static final int defaultFlag = 0;

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * attaches it, even though it is declared after the method.
     */
    public final MultiPurposeListener clickListener = new MultiPurposeListener(this, 11);
}

/*
 * Developer screen for virus scan debug options, built as a list of items whose state lives in the
 * "virus_scan" preferences. refreshList builds two toggles from stored booleans plus a Clean DB
 * action item, and installs them in a new adapter. Toggling writes the new value and rebuilds the
 * list, so the screen is redrawn from the stored values. Flags 2 and 3 tie each toggle to its
 * preference key through the listener's switch.
 */
package clean.lib.antivirus.ui.activity;

import app.clean.ui.ActionClickListener4;

import android.content.SharedPreferences;
import android.os.Bundle;

import presenter.BasePresenter;

import app.ui.BaseActivity2;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

/**
 * 病毒扫描的开发者调试开关页面
 */
public class AntivirusDeveloperActivity extends BaseActivity2<BasePresenter> {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Every toggle is allowed. The change is saved under the key matching its flag and then the
     * list is rebuilt; other flags are ignored.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int flag, boolean toggle) {
            return true;
        }

        @Override
        public final void onItemToggled(int flag, boolean toggle) {
            switch (flag) {
                case 2:
                    SharedPreferences preferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
                    // A null preferences object skips the write, but the list is still rebuilt.
                    SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("should_show_procedure_toast", toggle);
                        editor.apply();
                    }

                    refreshList();
                    break;
                case 3:
                    SharedPreferences preferences1 = getSharedPreferences("virus_scan", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences1 == null ? null : preferences1.edit();
                    if (editor1 != null) {
                        editor1.putBoolean("should_toast_server_corrupted", toggle);
                        editor1.apply();
                    }

                    refreshList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Click handler for the Clean DB item, kept in a field so each rebuild reuses the same
     * instance.
     */
    public final androidx.core.view.inputmethod.PmWuSOdO_2 cleanDbClickListener =
            new androidx.core.view.inputmethod.PmWuSOdO_2(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("Antivirus");
        configure.setBackClickListener(new ActionClickListener4(this, 0));
        configure.apply();

        // Builds the list once on creation; later rebuilds come from the toggle listener.
        refreshList();
    }

    public final void refreshList() {
        // Creates fresh item views on each call, with flags that must match the switch in
        // toggleListener.
        ArrayList torveTor = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
        // With no preferences available, the toggle is shown as off.
        ThinkToggleItemView showProcedureToast = new ThinkToggleItemView(this, 2, "Show Scan Procedure Toast", preferences == null ? false : preferences.getBoolean("should_show_procedure_toast", false));
        showProcedureToast.setToggleButtonClickListener(toggleListener);
        torveTor.add(showProcedureToast);

        ThinkItemView cleanDatabase = new OperationItemView(this, 1, "Clean DB");
        cleanDatabase.setThinkItemClickListener(cleanDbClickListener);
        torveTor.add(cleanDatabase);

        SharedPreferences preferences1 = getSharedPreferences("virus_scan", MODE_PRIVATE);
        ThinkToggleItemView toastServerCorruptedMessage = new ThinkToggleItemView(this, 3, "Toast when server corrupted", preferences1 != null ? preferences1.getBoolean("should_toast_server_corrupted", false) : false);
        toastServerCorruptedMessage.setToggleButtonClickListener(toggleListener);
        torveTor.add(toastServerCorruptedMessage);

        TorveTor tlMain = findViewById(R.id.tl_main);
        BaseListAdapter adapter = new BaseListAdapter(torveTor);

        // Replacing the adapter discards the previous item views.
        tlMain.setAdapter(adapter);
    }
}

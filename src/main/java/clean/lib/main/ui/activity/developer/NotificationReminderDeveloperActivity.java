/*
 * Shows one developer toggle that stores the "always_notify_remind" preference in the "main"
 * SharedPreferences. onCreate reads the current value to set the toggle's initial state, and
 * toggleListener writes each change back, so the screen and the preference stay in step.
 */
package clean.lib.main.ui.activity.developer;

import app.torvetor.BaseListAdapter;
import app.ui.BaseActivity2;
import app.ui.click.ButtonClickHandler;
import presenter.BasePresenter;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class NotificationReminderDeveloperActivity extends BaseActivity2<BasePresenter> {

    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle("Notification Reminder");
        titleConfigure.setBackClickListener(new ButtonClickHandler(this, 24));
        titleConfigure.apply();

        ArrayList torveTorItems = new ArrayList<>();

        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing key counts as off.
        boolean alwaysRemind = sp != null ? sp.getBoolean("always_notify_remind", false) : false;
        // The id 1 given here is the value toggleListener compares against.
        ThinkToggleItemView alwaysRemindButton = new ThinkToggleItemView(this, 1,"Always Remind", alwaysRemind);
        alwaysRemindButton.setToggleButtonClickListener(toggleListener);
        torveTorItems.add(alwaysRemindButton);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter mObjectCleanItemsAdapter = new BaseListAdapter(torveTorItems);
        torveTor.setAdapter(mObjectCleanItemsAdapter);
    }

    /**
     * Created during construction, so it is ready before onCreate attaches it.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public void onItemToggled(int position, boolean isChecked) {
            // Only the toggle created with 1 is handled; any other value is ignored.
            if(1 == position){
                SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp != null ? sp.edit() : null;
                if(edit != null){
                    boolean alwaysRemind = isChecked;
                    edit.putBoolean("always_notify_remind", alwaysRemind);
                    // apply writes asynchronously, so the stored value may lag the toggle briefly.
                    edit.apply();
                }
            }
        }

        @Override
        public boolean allowToggle(int position, boolean isChecked) {
            return true;
        }
    };

}

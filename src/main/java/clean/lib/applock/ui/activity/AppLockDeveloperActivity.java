/*
 * Developer screen for the app lock with a single "Reset" operation item in a list, under a titled
 * bar whose back button finishes the activity. Taps on that item go to the clickListener field,
 * which is created once per activity with this activity as its first argument. The list is built
 * once in onCreate and passed to a BaseListAdapter on the "tl_main" view.
 */
package clean.lib.applock.ui.activity;


import android.os.Bundle;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockDeveloperActivity extends BaseLockActivity {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }

    public final androidx.core.view.nvJULBLc_2 clickListener = new androidx.core.view.nvJULBLc_2(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ThinkItemView> itemList;
        OperationItemView item;
        TorveTor torveTor;
        TitleBar.TitleBarConfigure configure;

        setContentView(R.layout.activity_applock_developer);
        configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_app_lock);
        configure.setBackClickListener(view -> finish());
        configure.apply();

        itemList = new ArrayList<>();
        item = new OperationItemView(this, 1, "Reset");
        // The same listener instance is set on the item that is added to the list.
        item.setThinkItemClickListener(this.clickListener);
        itemList.add(item);

        torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(new BaseListAdapter(itemList));
    }
}

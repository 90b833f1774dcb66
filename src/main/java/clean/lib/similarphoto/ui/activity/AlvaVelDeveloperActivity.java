/*
 * Developer screen for the similar-photo feature, holding a single toggle for showing debug info.
 * onCreate sets up the title bar and reads the current show_debug_info flag from the private
 * similar_photo preferences. It then shows that flag as one toggle row in a list. When the row
 * with identifier 1 is toggled, the listener writes the new value back to the same key, so the
 * screen and the listener must keep using the same file and key names.
 */
package clean.lib.similarphoto.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui.BaseActivity2;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.BaseListAdapter;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import photoui.listener.DeveloperCloseListener;

public class AlvaVelDeveloperActivity extends BaseActivity2 {

    /**
     * allowToggle returns true, so every toggle goes through, and only identifier 1 is saved,
     * which matches the single row built in onCreate.
     */
    public final ThinkToggleItemView.ItemToggleListener debugToggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final void onItemToggled(int identifier, boolean isOn) {
            if (identifier == 1) {
                Context context = AlvaVelDeveloperActivity.this;
                SharedPreferences prefs = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putBoolean("show_debug_info", isOn);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the UI thread is not blocked.
                    editor.apply();
                }
            }
        }

        @Override
        public final boolean allowToggle(int identifier, boolean isOn) {
            return true;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_similar_photos);
        configure.setBackClickListener(new DeveloperCloseListener(this));
        configure.apply();

        ArrayList items = new ArrayList();
        String title = "Show Debug Info";

        SharedPreferences prefs = getSharedPreferences("similar_photo", MODE_PRIVATE);
        // A key that has never been written reads as false, so debug info starts off.
        boolean isOn = prefs != null ? prefs.getBoolean("show_debug_info", false) : false;

        ThinkToggleItemView toggleItem = new ThinkToggleItemView(this, 1, title, isOn);
        toggleItem.setToggleButtonClickListener(debugToggleListener);

        items.add(toggleItem);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter baseListAdapter = new BaseListAdapter(items);
        torveTor.setAdapter(baseListAdapter);
    }
}

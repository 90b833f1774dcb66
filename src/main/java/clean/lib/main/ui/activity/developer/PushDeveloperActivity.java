/*
 * Developer screen with a single switch for a push topic. The switch opens in its stored state, or
 * in the debuggable flag when nothing is stored yet. Each flip saves the new state to the "main"
 * preferences and then subscribes the PushManager to the "test" topic or unsubscribes it. Building
 * the screen only reads the preference and never subscribes; only a flip calls PushManager.
 */
package clean.lib.main.ui.activity.developer;

import app.clean.ui.ActionClickListener3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.BaseListAdapter;

import app.util2.AppUtils;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import presenter.BasePresenter;
import app.ui.BaseActivity2;
import push.PushManager;

public class PushDeveloperActivity extends BaseActivity2<BasePresenter> {
    public static final int RESERVED = 0;

    /**
     * Every flip is allowed, but only id 100 has an effect, so items with other ids flip with no
     * side effect.
     */
    public final ThinkToggleItemView.ItemToggleListener topicToggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int id, boolean newState) {
            return true;
        }

        @Override
        public final void onItemToggled(int id, boolean isOn) {
            if (id != 100) {
                return;
            }
            Context context = PushDeveloperActivity.this;
            // Uses the same "main" file and key that onCreate reads, so the saved state becomes
            // the switch's starting value next time.
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("subscribe_to_push_topic_test", isOn).apply();
            }
            // The preference is saved before the subscription call, so the stored state follows
            // the switch even if the PushManager call does nothing.
            if (isOn) {
                PushManager.getInstance(context).subscribeTopic("test");
            } else {
                PushManager.getInstance(context).unsubscribeTopic("test");
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle("Push");
        configure.setBackClickListener(new ActionClickListener3(this, 18));
        configure.apply();
        ArrayList list = new ArrayList<>();
        boolean isDebug = AppUtils.isDebuggable();
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        // The default applies only when no value is stored. For example, a debuggable build with a
        // fresh install shows the switch on, without subscribing.
        boolean doSubscribeDebugTopic = sharedPreferences != null ? sharedPreferences.getBoolean("subscribe_to_push_topic_test", isDebug) : isDebug;
        ThinkToggleItemView item = new ThinkToggleItemView(this, 100, "Subscribe to Topic Test", doSubscribeDebugTopic);
        item.setToggleButtonClickListener(topicToggleListener);
        list.add(item);
        TorveTor torveTor = (TorveTor) findViewById(R.id.tl_main);
        torveTor.setAdapter(new BaseListAdapter(list));
    }
}

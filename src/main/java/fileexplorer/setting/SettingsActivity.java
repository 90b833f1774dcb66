/*
 * Hosts the settings screen: it styles a white title bar and status bar, and on first creation
 * places a SettingsFragment in the content container. Every startActivity call is turned into
 * startActivityForResult with request code 99. When that request returns result 1, the activity
 * recreates itself. Saved state always carries a "recreate" flag, and restoring it sets result 1,
 * so whichever activity started this one with request 99 is told to recreate as well.
 */
package fileexplorer.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.view.TitleBar;

import app.base2.OrientationActivity;
import app.callbacks2.ClickDispatcher;
import app.settings.SettingsFragment;
import app.util.DeviceUtils;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

public class SettingsActivity extends OrientationActivity {
    public static final int DEFAULT_RESULT = 0;

    /**
     * Resolved against the application instance rather than an activity theme, so it can be called
     * without an activity at hand.
     */
    public static int getPrimaryColor() {
        return ContextCompat.getColor(MainApplication.getInstance(), R.color.colorPrimary);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 1) {
            recreate();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        // The colour read here is R.color.white, resolved with this activity's theme, and it
        // becomes the title bar background.
        int primaryColor = getResources().getColor(R.color.white, getTheme());
        titleBar.backgroundColor = primaryColor;
        configure.setTitle(R.string.settings);
        configure.setBackClickListener(new ClickDispatcher(this, 8));
        configure.apply();
        DeviceUtils.setStatusBarColor(this.getWindow(), ContextCompat.getColor(this, R.color.white));
        DeviceUtils.setLightStatusBarMode(this.getWindow(), true);
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            SettingsFragment fragment2 = new SettingsFragment();
            fragmentTransaction.add(R.id.v_content, fragment2, (String) null);
            fragmentTransaction.commit();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written on every save, so any later restore, a rotation included, reports result 1.
        outState.putBoolean("recreate", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean("recreate")) {
            this.setResult(1);
        }

    }

    @Override
    public final void startActivity(Intent intent) {
        // a null intent is ignored
        if (intent == null) {
            return;
        }
        // The fixed request code 99 is what onActivityResult checks before recreating.
        super.startActivityForResult(intent, 99);
    }
}

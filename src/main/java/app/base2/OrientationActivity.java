/*
 * Sets each activity's screen orientation during creation and offers two hooks that subclasses can
 * override. onCreate drops the title bar and runs the superclass setup. It then locks phones to
 * portrait when isPortraitForced is true and leaves the orientation unspecified otherwise.
 * InfoViewActivity is the built-in exception to forced portrait, and WebBrowserActivity reports
 * false from shouldApplyTheme.
 */
package app.base2;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import clean.lib.application.ApplicationDelegateManager;
import fileexplorer.activity.InfoViewActivity;
import fileexplorer.filemanager.ds.R;

public abstract class OrientationActivity extends app.dialog.lifecycle.BaseAppCompatActivity {

    public final ActivityConfigHelper configHelper = new ActivityConfigHelper();

    /**
     * Whether the activity should only display in portrait mode on phones.
     * The default behavior is portrait mode.
     */
    public boolean isPortraitForced() {
        // Subclasses may override this; by default only InfoViewActivity instances are exempt.
        return !(this instanceof InfoViewActivity);
    }

    /**
     * Whether the default activity theme should be applied.
     * The default behavior is true.
     */
    public boolean shouldApplyTheme() {
        return !(this instanceof WebBrowserActivity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Requested before super.onCreate runs, so before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        final boolean portraitForced = isPortraitForced();

        final ApplicationDelegateManager.AppConfig config = ApplicationDelegateManager.instance.config;
        // The is_tablet resource takes precedence over portraitForced, so tablets never get a
        // fixed orientation.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (portraitForced) {
            // On API 26 exactly, forced portrait is skipped and the orientation stays unspecified.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public final void setTheme(final int themeId) {
        if (shouldApplyTheme()) {
            // nothing to adjust; the requested theme is applied below
        }

        super.setTheme(themeId);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

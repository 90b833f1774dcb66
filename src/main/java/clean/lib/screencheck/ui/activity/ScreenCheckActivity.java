/*
 * Shows a full-window screen with a red background, a title bar, a label giving the screen size in
 * pixels, and a palette view. onCreate sets up the system bars, title bar, listeners and label,
 * then calls fadeMainView(false) so the main panel is visible at once. Two flags coordinate the
 * fades. isAnimating makes fadeMainView ignore calls while a fade runs. isMaskShown makes the back
 * key hide the palette instead of leaving. Closing goes through finish, which shows an
 * interstitial ad first and closes the screen when the ad reports either outcome.
 */
package clean.lib.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.lib.screencheck.ui.view.PaletteView;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.ads.CommonUtils;

import app.core.Logger2;

import app.util.DeviceUtils;

import app.ui.BaseActivity2;

import presenter.BasePresenter;

import app.clean.ui.ActionClickListener;


import app.ui.callbacks.DispatchingCallback;

import app.debug.DebugActionCallback;

public class ScreenCheckActivity extends BaseActivity2<BasePresenter> {
    public boolean isInteractive = true;
    public boolean isAnimating = false;
    public View mainView;
    public View backgroundView;
    public PaletteView paletteView;
    public boolean isMaskShown = false;

    @Override
    public final void finish() {
        // Both callbacks call finishActivity, so the screen closes whether or not the ad appears,
        // but only after the ad callback arrives.
        CommonUtils.showInterstitialAd(this, "I_ScreenCheck", new CommonUtils.InterstitialCallback() {
            @Override
            public void onAdShown() {
                finishActivity();
            }

            @Override
            public void onNoImpression(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_check);

        DeviceUtils.setTransparentSystemBars(this);
        DeviceUtils.setFullscreenWithCutout(true, this);

        DeviceUtils.setLightStatusBarMode(getWindow(), false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> items = new ArrayList<>();
        // The single menu entry sends its clicks to DispatchingCallback with code 10. The back
        // button below uses ActionClickListener with code 21.
        items.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_palette),
                new TitleBar.MenuText(R.string.title_bad_point_detection),
                new DispatchingCallback(this, 10)));
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_screen_check);
        titleBarConfigure.setBackgroundColorRes(R.color.half_transparent_gray);
        titleBar.titleTextColor = getResources().getColor(R.color.white, null);
        titleBar.titleTextColor = ContextCompat.getColor(titleBar.getContext(), R.color.white);
        titleBar.menuItems = items;
        titleBarConfigure.setBackClickListener(new ActionClickListener(this, 21));
        titleBarConfigure.apply();

        backgroundView = findViewById(R.id.v_background);
        backgroundView.setBackgroundColor(getColor(R.color.red));
        mainView = findViewById(R.id.v_main);
        paletteView = findViewById(R.id.v_palette);
        paletteView.setListener(new DebugActionCallback(this, 7));

        findViewById(R.id.v_mask).setOnClickListener(new app.diary.handlers.ActionClickListener(this, 23));

        TextView pixel = findViewById(R.id.tv_pixel);
        Point point = DeviceUtils.getScreenSize(this);
        // Each dimension is formatted separately with how_many_pixels. For example, a 1080 by 2400
        // screen yields the string for 1080, then " × ", then the string for 2400.
        pixel.setText(getString(R.string.how_many_pixels, point.x) + " × " + getString(R.string.how_many_pixels, point.y));

        int statusBarColor = getColor(R.color.half_transparent_gray);
        DeviceUtils.setStatusBarColor(getWindow(), statusBarColor);

        // Passing false skips the animation: alpha is set to 1 directly and the view becomes
        // interactive at once.
        fadeMainView(false);
    }

    public final void hideMask() {
        // Set before the fade starts, so fadeMainView ignores calls until onAnimationEnd clears
        // the flag.
        isAnimating = true;
        paletteView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isMaskShown = false;
                isAnimating = false;
            }
        }).start();
    }

    public final void fadeMainView(boolean show) {
        // A call made while any fade runs is dropped, not queued, so it has no effect until the
        // running fade ends.
        if (isAnimating) return;

        if (show) {
            isAnimating = true;
            mainView.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isInteractive = true;
                    isAnimating = false;
                }
            }).start();
        } else {
            mainView.setAlpha(1);
            isInteractive = true;
        }
        Logger2 logger = DeviceUtils.log;
        // Runs in both branches right away, so the fullscreen flag is cleared before an animated
        // fade finishes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed() {
        // While the palette is marked as shown, back only hides it and the activity stays open.
        if (isMaskShown) {
            hideMask();
        } else {
            super.onBackPressed();
        }
    }
}

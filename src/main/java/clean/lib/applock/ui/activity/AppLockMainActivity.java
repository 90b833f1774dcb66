/*
 * Main app-lock screen: a secured window with a title bar holding a settings item, and a two-tab
 * pager for the app list and advanced settings. On each start it checks two DebugFlags types.
 * While type 8 is off, it shows a non-cancelable usage-access dialog, whose "not now" button
 * appears only once that dialog has been started before. Otherwise, on the first such start, it
 * offers the float-window dialog if type 1 is off. On later starts it posts a one-second task to
 * the main-thread handler, which onDestroy clears. Back leaves search mode before closing.
 */
package clean.lib.applock.ui.activity;

import app.main.DebugFlags;

import app.clean.ui.ActionClickListener2;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickHandler;

import app.applock.ActionDialogClickListener;
import applock.AppLockAdvancedFragment;
import applock.AppLockAppListFragment;

import app.ui.click.ButtonClickHandler;

import handlers.ActionClickListener;
import app.diary.handlers.ActionDispatcher;

import app.util.DensityUtils;
import app.util.DeviceUtils;

import app.core.Logger2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.room.gngQmHsr_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class AppLockMainActivity extends BaseLockActivity {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
        String tag = Logger2.defaultTag;
    }

    public TitleBar titleBar;
    /**
     * Stays true while flag type 8 is off, so the float-window check runs on the first start after
     * that flag turns on.
     */
    public boolean isFirstStart;
    /**
     * Main-looper handler for the delayed task in onStart; onDestroy removes all its callbacks so
     * nothing runs after the activity is gone.
     */
    public final Handler handler;

    public AppLockMainActivity() {
        this.isFirstStart = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onBackPressed() {
        // In search mode back only returns the bar to View mode; a second press closes the screen.
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TitleBar.MenuItem> menuItems;
        TitleBar.TitleBarConfigure configure;
        ViewPager viewPager;
        TabLayout tabLayout;

        // FLAG_SECURE: keep the screen out of screenshots and recents
        getWindow().addFlags(8192);
        setContentView(R.layout.activity_applock_main);
        menuItems = new ArrayList<>();
        menuItems.add(new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_title_setting),
                new TitleBar.MenuText(R.string.settings),
                new ActionDispatcher(this, 2)
        ));

        titleBar = findViewById(R.id.title_bar);
        configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        titleBar.menuItems = menuItems;
        configure.setBackClickListener(new ClickActionListener(this, 3));
        configure.apply();

        viewPager = findViewById(R.id.vp_content);
        // A limit of 3 exceeds the two pages, so both tab fragments stay alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new AppLockPagerAdapter(getSupportFragmentManager()));
        tabLayout = findViewById(R.id.tl_tabs);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public final void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences sp;
        boolean hasShownUsageAccessDialog;
        AppLockUsageAccessDialogFragment usageAccessDialogFragment;
        Bundle info;
        AppLockFloatWindowDialogFragment floatWindowDialogFragment;

        // The tag matches the one the usage-access dialog is shown under below.
        dismissDialog("GrantUsageAccessDialogFragment");
        if (!DebugFlags.isFlagType8Enabled(this)) {
            sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            if (sp == null) {
                hasShownUsageAccessDialog = false;
            } else {
                hasShownUsageAccessDialog = sp.getBoolean("has_shown_usage_access_guide", false);
            }

            usageAccessDialogFragment = new AppLockUsageAccessDialogFragment();
            // Not cancelable by back or by touching outside, so the user must choose a button.
            usageAccessDialogFragment.setCancelable(false);
            info = new Bundle();
            // The dialog's onStart saves the shown flag. Example: the first ever start passes
            // false, so only OK appears; that dialog saves true, and the next start offers "not
            // now".
            info.putBoolean("show_negative_button", hasShownUsageAccessDialog);
            usageAccessDialogFragment.setArguments(info);
            usageAccessDialogFragment.showSafely(this, "GrantUsageAccessDialogFragment");
        } else if (isFirstStart) {
            dismissDialog("GrantFloatWindowDialogFragment");
            if (!DebugFlags.isFlagType1Enabled(this)) {
                // Also checks the fragment manager by tag, so a float-window dialog already
                // present under that tag is not added a second time.
                if (getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                    floatWindowDialogFragment = new AppLockFloatWindowDialogFragment();
                    floatWindowDialogFragment.showSafely(this, "GrantFloatWindowDialogFragment");
                }
            }
            // Cleared whatever the flag-1 check gave, so later starts go to the delayed task
            // instead.
            isFirstStart = false;
        } else {
            // Runs one second later on the main thread unless onDestroy removes it first.
            handler.postDelayed(new gngQmHsr_2(this, 3), 1000);
        }
    }

    /**
     * Usage-access prompt. It reads "show_negative_button" from its arguments and, each time it
     * starts, records in the "app_lock" preferences that it has been shown.
     */
    public static class AppLockUsageAccessDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AppLockMainActivity> {
        public static final int DEFAULT_VALUE;
        static {
            DEFAULT_VALUE = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean showNegativeButton;
            BaseDialogFragment.DialogBuilder builder;

            // Defaults to true when the key is absent; the arguments bundle itself must be set, as
            // the activity's onStart does.
            showNegativeButton = getArguments().getBoolean("show_negative_button", true);
            builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            builder.setMessage(R.string.dialog_msg_applock_grant_usage_access);
            builder.setPositiveButton(R.string.ok, new DialogClickHandler(this, 2));
            if (showNegativeButton) {
                builder.setNegativeButton(R.string.not_now, new ActionDialogClickListener(this, 0));
            }
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            SharedPreferences sp;
            Context context;

            context = getContext();
            // -2 is AlertDialog.BUTTON_NEGATIVE; the cast relies on onCreateDialog returning an
            // AlertDialog from the builder.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.icon_weak));
            }

            // The flag is saved on every start of the dialog, so after one showing the activity's
            // later prompts include "not now".
            sp = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            if (sp == null) {
                editor = null;
            } else {
                editor = sp.edit();
            }
            if (editor != null) {
                editor.putBoolean("has_shown_usage_access_guide", true);
                editor.apply();
            }
        }
    }

    /**
     * Float-window permission prompt built from a custom tip layout rather than a standard title
     * and message. The close icon, "not now" and "continue" each get their own listener.
     */
    public static class AppLockFloatWindowDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AppLockMainActivity> {
        public static final int DEFAULT_VALUE;
        static {
            DEFAULT_VALUE = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View root;
            View close;
            ImageView tip;
            ImageView topBg;
            TextView desc;
            Button negativeButton;
            Button positiveButton;

            root = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            close = root.findViewById(R.id.iv_close);
            close.setOnClickListener(new ButtonClickHandler(this, 6));
            tip = root.findViewById(R.id.iv_tip);
            tip.setImageResource(R.drawable.img_attention_permission);
            topBg = root.findViewById(R.id.iv_top_bg);
            topBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.attention_yellow)));
            desc = root.findViewById(R.id.tv_desc);
            desc.setText(R.string.dialog_msg_applock_grant_permission);
            negativeButton = root.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.not_now);
            negativeButton.setOnClickListener(new ActionClickListener(this, 2));
            positiveButton = root.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.th_continue);
            positiveButton.setOnClickListener(new ActionClickListener2(this, 1));
            // The translucent no-title style leaves the look to the inflated layout.
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(root).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            int margins;
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                // Example: if dpToPx(30) returns 90, a 1080 px wide screen gives a window 1080 - 2
                // * 90 = 900 px wide; the -2 height is WRAP_CONTENT.
                margins = DensityUtils.dpToPx(30.0f);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(DeviceUtils.getScreenSize(getContext()).x - margins * 2, -2);
            }
        }
    }

    /**
     * Two fixed pages, App and Advanced; getCount, getItem and getPageTitle must agree on
     * positions, and any other position gives null.
     */
    public final class AppLockPagerAdapter extends FragmentPagerAdapter {
        public AppLockPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            Context context;

            context = AppLockMainActivity.this;
            if (position == 0) {
                return context.getString(R.string.app);
            }
            if (position == 1) {
                return context.getString(R.string.advanced);
            }
            return null;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class returns the fragment the manager already holds for this position when
            // there is one, and otherwise creates it through getItem, so this may be a restored
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                AppLockAppListFragment appListFragment = (AppLockAppListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public final Fragment getItem(int position) {
            // Reached only when no fragment exists yet for the position, so a new instance is made
            // each time.
            if (position == 0) {
                return new AppLockAppListFragment();
            }
            if (position == 1) {
                return new AppLockAdvancedFragment();
            }
            return null;
        }
    }
}

/*
 * Shows a settings screen with one toggle for the notification toolbar. onCreate sets up the title
 * bar and list, and onStart rebuilds the list so the switch shows the current
 * ToolbarSettings.isToolbarEnabled value each time the screen comes back. When the toggle handler
 * is called with isChecked true, it blocks the change and opens ConfirmDisableDialogFragment
 * instead. When the item at position 1 is switched on, a "toolbar" preference flag is saved and
 * ToolbarService is started.
 */
package clean.lib.toolbar.ui.activity;

import app.clean.ui.ClickActionListener;
import app.toolbar.ToolbarSettings;
import app.toolbar2.ContextHolder;
import app.torvetor.BaseListAdapter;
import app.ui.BaseActivity2;
import app.util.ActivityLauncher;
import app.elvifen.callback.DialogActionListener;

import presenter.BasePresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import clean.lib.toolbar.service.ToolbarService;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class ToolbarSettingActivity extends BaseActivity2<BasePresenter> {
    public static final int REQUEST_CODE = 0;

    /**
     * Shared by every item that refreshList creates. allowToggle decides whether a change may
     * happen, and onItemToggled reacts once it has.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override public boolean allowToggle(int position, boolean isChecked) {
            // A true isChecked is refused here (returns false) and the confirm dialog opens
            // instead, so the change never reaches onItemToggled directly.
            if (isChecked) {
                new ConfirmDisableDialogFragment().showSafely(ToolbarSettingActivity.this, "ConfirmDisableNotificationToolbarDialogFragment");
                return false;
            } else {
                return true;
            }
        }

        @Override public void onItemToggled(int position, boolean isChecked) {
            // Only position 1 is handled; toggles at any other position do nothing.
            if (position == 1) {
                if (isChecked) {
                    // 开启通知栏常驻
                    Context antContext = ContextHolder.getInstance(ToolbarSettingActivity.this).appContext;
                    // Uses the application context from ContextHolder rather than the activity for
                    // the preferences and the service start.
                    SharedPreferences sharedPreferences = antContext.getSharedPreferences("toolbar", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                    // The null check lets the service still start if no editor could be obtained.
                    if (editor != null) {
                        editor.putBoolean("notification_toolbar_enabled", true);
                        editor.apply();
                    }
                    Intent intent = new Intent(antContext, ToolbarService.class);
                    ActivityLauncher.getInstance(antContext).startService(intent, true, false, new androidx.compose.ui.text.input.nvJULBLc_2(7));

                    // Records on the ActivityLauncher singleton which service is active; the off
                    // branch clears it to null.
                    ActivityLauncher.getInstance(ToolbarSettingActivity.this).serviceClass = ToolbarService.class;
                } else {
                    ActivityLauncher.getInstance(ToolbarSettingActivity.this).serviceClass = null;
                }
            }
        }
    };

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_setting);

        // 设置标题栏
        TitleBar title = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = title.getConfigure();
        configure.setTitle(R.string.title_toolbar);
        configure.setBackClickListener(new ClickActionListener(this, 28));
        configure.apply();
        refreshList();
    }

    @Override public final void onStart() {
        super.onStart();
        refreshList();
    }

    /**
     * Builds a new item list and a new adapter on every call. On a first launch it runs twice,
     * once from onCreate and once from onStart.
     */
    public final void refreshList() {
        ArrayList list = new ArrayList<>();

        // The switch's initial state is read from ToolbarSettings, so it reflects the stored
        // setting rather than any earlier UI state.
        ThinkToggleItemView item = new ThinkToggleItemView(this, 1, getString(R.string.enable), ToolbarSettings.isToolbarEnabled(this));
        item.setToggleButtonClickListener(toggleListener);
        list.add(item);

        // 设置列表adapter
        BaseListAdapter listAdapter = new BaseListAdapter(list);
        TorveTor toolbarList = findViewById(R.id.tl_enable);
        toolbarList.setAdapter(listAdapter);
    }

    /**
     * Dialog that asks the user to confirm turning the toolbar off. Its negative "turn off" button
     * is wired to DialogActionListener, and its positive "still use" button has no listener of its
     * own.
     */
    public static class ConfirmDisableDialogFragment extends BaseDialogFragment.ThinkDialogFragment<ToolbarSettingActivity> {
        public static final int DEFAULT_FLAG = 0;

        @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View customView = View.inflate(getActivity(), R.layout.dialog_suggest_grant_permission_toolbar, null);
            TextView tvDesc = customView.findViewById(R.id.tv_desc);
            // The message is formatted with the app name as its argument.
            tvDesc.setText(getString(R.string.dialog_msg_confirm_turn_off_notification, getString(com.bytedance.R.string.app_name)));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            // 8 is View.GONE, so the dialog shows no title row and only the custom view.
            builder.titleVisibility = 8;
            builder.customView = customView;
            builder.setPositiveButton(R.string.still_use, null);
            int positiveColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            builder.positiveButtonTextColorSet = true;
            builder.positiveButtonTextColor = positiveColor;
            builder.setNegativeButton(R.string.turn_off, new DialogActionListener(this, 3));
            int negativeColor = ContextCompat.getColor(getContext(), R.color.th_text_light_light_light_gray);
            builder.negativeButtonTextColorSet = true;
            builder.negativeButtonTextColor = negativeColor;
            return builder.create();
        }

        /**
         * Resizes the dialog window once it is showing. It returns early if the fragment is no
         * longer attached to an activity.
         */
        @Override public void onStart() {
            super.onStart();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            Window dialogWindow = getDialog().getWindow();
            WindowManager windowManager = activity.getWindowManager();
            if (dialogWindow != null) {
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = display.getWidth();
                // Width is the display width minus 96 pixels, e.g. a 1080 px display gives a 984
                // px dialog; the height wraps its content.
                lp.width = width - 96;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        }
    }
}

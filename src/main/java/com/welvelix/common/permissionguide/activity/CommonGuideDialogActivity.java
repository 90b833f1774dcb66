/*
 * Shows a bottom guide dialog that tells the user which system setting to change. The text is
 * either a free message or a preset chosen by an integer type code. Each static starter puts
 * Message or SayWhat into the intent, along with LayoutResId -1, then posts a runnable built
 * around that intent to the main thread after 500 ms. onCreate follows one of two paths: a
 * negative SayWhat, including the default -1 when the extra is absent, uses the Message extra; any
 * other value picks a formatted string, often with the app name, and for some codes a fallback
 * guide layout. A BackPressCallback registered at the end of onCreate consumes back presses.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.guide.PermissionManager;

import com.ironsource.bEbJXkte_2;
import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;

import fileexplorer.filemanager.ds.R;

import app.task2.DispatchRunnable;
import app.task2.DispatchRunnable2;

public class CommonGuideDialogActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public static void startWithMessage(Context context, String message) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // An activity context can start this activity inside its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("Message", message);
        // Both starters always pass -1 here, so onCreate calls inflateGuideView(-1), and the null
        // checks below supply a layout for some type codes when no view comes back.
        intent.putExtra("LayoutResId", -1);

        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // The handler is bound to the main looper, so the runnable (DispatchRunnable2 with 10, the
        // context and the intent) runs on the main thread 500 ms later, whichever thread called
        // this method.
        mainThreadHandler.postDelayed(new DispatchRunnable2(10, context, intent), 500L);
    }

    public static void startWithGuideType(int type, Context context) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a value of 0 or more selects a preset in onCreate; a negative type falls into the
        // message path, finds no Message extra and finishes at once.
        intent.putExtra("SayWhat", type);
        intent.putExtra("LayoutResId", -1);

        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // Same main-thread 500 ms post as startWithMessage, this time handing the intent to
        // bEbJXkte_2 with 6 and the context.
        mainThreadHandler.postDelayed(new bEbJXkte_2(6, context, intent), 500L);
    }

    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fade-in is set after super.onCreate and replaces the default opening animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);

        setContentView(R.layout.activity_common_guide_dialog);
        CommonGuideBottomDialogView commonGuideBottomDialogView = findViewById(R.id.v_common_guide_bottom_dialog);
        commonGuideBottomDialogView.setOnPrimaryButtonClicked(new DispatchRunnable(this, 15));
        // startWithMessage never sets SayWhat, so it reads as -1 here and selects the message
        // path.
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        int layoutResId = getIntent().getIntExtra("LayoutResId", -1);
        View view;
        String message;
        if (sayWhat < 0) {
            message = getIntent().getStringExtra("Message");
            // A null or empty message finishes the activity before anything is shown.
            if (TextUtils.isEmpty(message)) {
                finish();
            } else {
                view = commonGuideBottomDialogView.inflateGuideView(layoutResId);
                commonGuideBottomDialogView.showGuide(view, message);
            }
        } else {
            // The app name is fetched only on the preset path, where most templates insert it.
            String appName = PermissionManager.getInstance().getAppInfoProvider().getAppName();
            view = commonGuideBottomDialogView.inflateGuideView(layoutResId);
            // For example, sayWhat 3 shares the branch with 1, 16, 18 and 129: it formats
            // dialog_msg_find_and_enable with the app name and, if no view was inflated, uses
            // view_find_app_and_enable_guide.
            switch (sayWhat) {
                case 0:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.th_dialog_msg_bind_notification, appName);
                    break;
                case 1:
                case 3:
                case 16:
                case 18:
                case 129:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_enable, appName);
                    if (view == null) {
                        view = LayoutInflater.from(commonGuideBottomDialogView.getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                    }
                    break;
                case 2:
                    // The localized autostart label is nested into the template instead of the app
                    // name.
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_how_to_enable_auto_start, commonGuideBottomDialogView.getFormattedString(R.string.autostart));
                    break;
                case 4:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_single_option_enable);
                    break;
                case 80:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, appName);
                    break;
                case 81:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_samsung_other_how_to_enable_background_running, appName);
                    break;
                case 128:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oneplus_how_to_allow_background_running, appName);
                    break;
                // Codes not matched above go through nested switches in tiers: 19 to 21, then 32
                // to 39, then 48 to 50, then 64 to 66. Labels such as 22 to 31, 40 to 47 and 51 to
                // 63 share the default of the first tier and fall through to the later tiers. Any
                // code matched by no tier ends with an empty message; for example, 40 passes every
                // tier and ends with an empty message, while 49 reaches the third tier and gets
                // the OPPO auto-start text.
                default:
                    switch (sayWhat) {
                        case 19:
                            message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_huawei_how_to_enable_camera);
                            break;
                        case 20:
                        case 21:
                            message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                            break;
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                        case 59:
                        case 60:
                        case 61:
                        case 62:
                        case 63:
                        default:
                            switch (sayWhat) {
                                case 32:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_float_window);
                                    break;
                                case 33:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                                    break;
                                case 34:
                                    // Cases 34, 35 and 38 share one template and differ only in
                                    // the permission label inserted into it.
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.permission_item_background_start));
                                    break;
                                case 35:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.create_shortcut));
                                    break;
                                case 36:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_enable, commonGuideBottomDialogView.getFormattedString(R.string.floating_notification));
                                    break;
                                case 37:
                                    // This template takes two labels: the setting to tap first and
                                    // the option to tap second.
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_tap_and_tap, commonGuideBottomDialogView.getFormattedString(R.string.power_strategy), commonGuideBottomDialogView.getFormattedString(R.string.no_limit));
                                    break;
                                case 38:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.permission_item_notification_in_lock));
                                    break;
                                case 39:
                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                                    // As with the find-and-enable codes, the battery guide layout
                                    // is used only when inflateGuideView returned no view.
                                    if (view == null) {
                                        view = LayoutInflater.from(commonGuideBottomDialogView.getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                                    }
                                    break;
                                default:
                                    switch (sayWhat) {
                                        case 48:
                                            message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_allow_float_window, appName);
                                            break;
                                        case 49:
                                            message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_enable_auto_start, appName);
                                            break;
                                        case 50:
                                            message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_enable_call, appName);
                                            break;
                                        default:
                                            switch (sayWhat) {
                                                case 64:
                                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_allow_float_window, appName);
                                                    break;
                                                case 65:
                                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_enable_auto_start, appName);
                                                    break;
                                                case 66:
                                                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, appName);
                                                    break;
                                                default:
                                                    // Unlike the message path, an empty message here
                                                    // does not finish the activity; showGuide still runs
                                                    // with it.
                                                    message = "";
                                                    break;
                                            }
                                    }
                            }
                            break;
                    }
                    break;
                // Java matches cases by value and not by position, so 17 is handled here even
                // though it is written after default, and it never reaches the nested switches.
                case 17:
                    message = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_disable, appName);
                    break;
            }
            commonGuideBottomDialogView.showGuide(view, message);
        }
        // Registering with this activity as the lifecycle owner removes the callback when the
        // activity is destroyed. It is added even when the message path has already called finish.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }
}

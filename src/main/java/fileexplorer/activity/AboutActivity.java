/*
 * Shows an about screen with a version label and rate, share and feedback actions, all routed
 * through one click handler. Activity launches go through static helpers that log the call and
 * drop null intents. The overridden startActivity also skips intents no installed app can handle,
 * and only then reaches the platform launch through superStartActivity. A long press on the
 * version label hands control to a separate listener, and a nested dialog fragment offers a
 * single-line masked text field.
 */
package fileexplorer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.BaseActivity2;
import app.core.Logger2;
import listeners.DialogShowHandler;
import app.listener.DeveloperDoorLongClickListener;
import app.player.ActionClickListener;
import app.util3.AppUtils;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

public class AboutActivity extends BaseActivity2 implements View.OnClickListener {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Dialog fragment tied to AboutActivity; the dialog it builds carries one text field and an OK
     * button.
     */
    public static class EditTextDialogFragment extends BaseDialogFragment.ThinkDialogFragment<AboutActivity> {
        public static final int DEFAULT_FLAGS = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            EditText editText = new EditText(this.getActivity());
            editText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.th_dialog_content_text));
            editText.setHint("Hello?");
            editText.setSingleLine(true);
            // The field fills the width and wraps its height. Its margins use the dialog's
            // horizontal padding on the left and right and its vertical padding above and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(params);
            // Password input
            editText.setInputType(129);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = editText;
            // The positive button gets no click listener here; the show listener attached below
            // receives the dialog and the field once the dialog appears.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowHandler(this, dialog, editText, 1));
            return dialog;
        }

        /**
         * Turns each byte into two uppercase hex digits, high nibble first. An empty array gives
         * an empty string, and a null array throws at bytes.length.
         */
        public static String bytesToHex(byte[] bytes) {
            StringBuilder builder = new StringBuilder();
            byte[] array = bytes;
            int index = 0;
            int length = bytes.length;
            while (index < length) {
                byte b = array[index];
                // Masking with 15 drops the sign bits that >> copies from negative bytes: byte -1
                // shifts to -1, masks to 15 and prints F, so it becomes FF.
                builder.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                builder.append("0123456789ABCDEF".charAt(b & 15));
                ++index;
            }

            return builder.toString();
        }
    }

    /**
     * Launches only intents that some installed app can resolve and silently ignores the rest. A
     * resolved intent goes to the platform launch through superStartActivity, so this check is not
     * run again.
     */
    @Override
    public final void startActivity(Intent intent) {
        if (AppUtils.canResolveIntent(((Context) this), intent)) {
            AboutActivity.safeSuperStartActivity(this, intent);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_feedback) {
            AppUtils.sendFeedback(this);
        }
        else if (id == R.id.action_rate) {
            Logger2 logger = AppUtils.log;
            // Opens the app's store details page. The resolve check skips it where nothing can
            // handle the market URI. safeStartActivity then routes back through the overridden
            // startActivity, which checks again.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=fileexplorer.filemanager.ds"));
            if (AppUtils.canResolveIntent(((Context) this), intent)) {
                AboutActivity.safeStartActivity(this, intent);
            }
        }
        else if (id == com.applovin.mediation.R.id.action_share) {
            String shareContent = this.getString(R.string.share_content);
            Logger2 logger = AppUtils.log;
            String text = shareContent + Uri.parse("https://play.google.com/store/apps/details?id=fileexplorer.filemanager.ds").toString();
            ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(((Context) this)).setText(((CharSequence) text)).setType("text/plain").setChooserTitle(this.getString(com.bytedance.R.string.app_name));
            AboutActivity.safeContextStartActivity(this, builder.createChooserIntent());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_about);
        TitleBar titleBar = this.findViewById(R.id.title_bar);

        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setBackClickListener(new ActionClickListener(this, 1));
        titleBar.backgroundColor = -1;
        titleBarConfigure.apply();

        ((TextView) this.findViewById(R.id.tv_version_name)).setText("v" + "1.1.6");
        TextView rateView = this.findViewById(R.id.action_rate);
        View shareView = this.findViewById(com.applovin.mediation.R.id.action_share);
        View feedbackView = this.findViewById(R.id.action_feedback);
        // The rate label's format string takes the app name as its argument.
        rateView.setText(this.getString(R.string.rate_us_on_play_store, new Object[]{this.getString(com.bytedance.R.string.app_name)}));
        rateView.setOnClickListener(((View.OnClickListener) this));
        shareView.setOnClickListener(((View.OnClickListener) this));
        feedbackView.setOnClickListener(((View.OnClickListener) this));
        Logger2 logger = AppUtils.log;
        // On television devices only the rate action stays visible.
        if (MainApplication.isTelevision) {
            shareView.setVisibility(8);
            feedbackView.setVisibility(8);
        }

        this.findViewById(R.id.tv_version_name).setOnLongClickListener(new DeveloperDoorLongClickListener(this));
    }

    /**
     * A null intent is dropped after logging. Any other intent goes through this activity's
     * overridden startActivity, including its resolve check.
     */
    public static void safeStartActivity(AboutActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lfileexplorer/activity/AboutActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    /**
     * The wrapper must be an AboutActivity, or the cast throws ClassCastException.
     */
    public static void safeSuperStartActivity(ContextWrapper wrapper, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/ContextWrapper;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        ((AboutActivity) wrapper).superStartActivity(intent);
    }

    /**
     * Calls startActivity on the given context. For this activity that is the overridden version,
     * so the share chooser intent is also resolve-checked.
     */
    public static void safeContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

    // Starts the intent without the resolve check of startActivity(Intent).
    private void superStartActivity(Intent intent) {
        super.startActivity(intent);
    }
}

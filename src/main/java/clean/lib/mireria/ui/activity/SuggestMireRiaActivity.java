/*
 * Reminder screen that reports how much junk can be cleaned, taking the size text from the
 * launching Intent and finishing at once when none is given. Its clean-now button logs an
 * analytics event, opens PrepareScanJunkActivity and closes the reminder; the more button opens a
 * dialog offering to disable the reminder; the close button just finishes. The dialog fragment is
 * nested here and typed to this activity.
 */
package clean.lib.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import analytics.Analytics;
import app.ui.BaseActivity2;
import app.applock.ActionDialogClickListener;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class SuggestMireRiaActivity extends BaseActivity2 implements View.OnClickListener {

    public TextView messageView;

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons registered in onCreate, so the view id picks the
        // action.
        int viewId = v.getId();
        if (viewId == R.id.btn_clean_now) {
            Analytics.getInstance().sendEvent("click_clean_in_junk_reminder", null);

            Intent intent = new Intent(this, PrepareScanJunkActivity.class);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent);
            // Finishes after starting the scan flow so the reminder is not left beneath it.
            finish();
        } else if (viewId == R.id.btn_more) {
            DisableMireRiaReminderDialogFragment dialogFragment =
                    new DisableMireRiaReminderDialogFragment();
            dialogFragment.showSafely(this, "DisableMireRiaReminderDialogFragment");
        } else if (viewId == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggest_junk_clean);

        messageView = findViewById(R.id.tv_msg);
        View closeButton = (ImageView) findViewById(R.id.btn_close);
        View moreButton = (ImageView) findViewById(R.id.btn_more);
        Button cleanNowButton = findViewById(R.id.btn_clean_now);
        cleanNowButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        Intent intent = getIntent();
        // Already-formatted size text; a null or empty extra ends the activity without showing
        // anything.
        String junkSizeStr = intent.getStringExtra("junk_size_to_clean");
        if (!TextUtils.isEmpty(junkSizeStr)) {
            String formatString = getString(R.string.msg_remind_auto_junk_clean, junkSizeStr);
            // fromHtml lets the string resource carry markup around the inserted size.
            messageView.setText(Html.fromHtml(formatString));
        } else {
            finish();
        }
    }

    /**
     * Dialog asking whether to disable the junk clean reminder; the negative button is the disable
     * action, and the positive not-now button is given no listener.
     */
    public static class DisableMireRiaReminderDialogFragment extends BaseDialogFragment.ThinkDialogFragment<SuggestMireRiaActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getActivity();

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
            builder.setTitle(R.string.title_junk_clean);
            builder.message = context.getString(R.string.desc_disable_junk_clean_remind);
            builder.setNegativeButton(R.string.disable, new ActionDialogClickListener(this, 2));
            builder.setPositiveButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            // Button colors are set after super.onStart because an AlertDialog's buttons exist
            // only once the dialog is shown.
            super.onStart();

            Context context = getContext();
            // No context means the fragment is detached, so the recolor is skipped.
            if (context != null) {
                AlertDialog alertDialog = (AlertDialog) getDialog();
                Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Logs the call and starts the activity from the given context, doing nothing when the intent
     * is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");   
        if(intent == null) {
            return;
        }
        context.startActivity(intent);
        
    }
}

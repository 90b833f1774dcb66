/*
 * Shows a full-screen permission guide with a Lottie animation, an optional app icon, an HTML
 * message and a tap hint. start packs these values into intent extras under fixed keys, and
 * onCreate reads them back under the same keys. The open and close transitions are both suppressed
 * with animation id 0, in onCreate and in finish. The Lottie view is kept in a field so that
 * onDestroy can cancel the animation that onCreate starts.
 */
package com.welvelix.common.permissionguide.activity;

import app.main.DebugFlags;

import app.clean.ui.ActionClickListener2;

import app.permission.guide.PermissionManager;

import app.base2.InitializingActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

public class CommonAnimGuideEnableDialogActivity extends InitializingActivity {

    public static final int NO_ANIM = 0;
    public LottieAnimationView animationView;

    /**
     * @param shouldShowAppIcon whether to show the app icon in this dialog.
     * @param message           guide message.
     * */
    public static void start(Context context, boolean shouldShowAppIcon, String message, String tapOneWord) {
        Intent intent = new Intent(context, CommonAnimGuideEnableDialogActivity.class);
        // The flag is added on every call, so start works from a non-activity context such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ShouldShowAppIcon", shouldShowAppIcon);
        // The cast picks the CharSequence overload of putExtra, but the stored object is still a
        // String, so getStringExtra in onCreate reads it back.
        intent.putExtra("Message", (CharSequence) message);
        intent.putExtra("TapOneWord", tapOneWord);
        CommonAnimGuideEnableDialogActivity.safeStartActivity(context, intent);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(NO_ANIM, NO_ANIM);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the default opening transition is replaced before
        // the window appears.
        overridePendingTransition(NO_ANIM, NO_ANIM);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_anim_guide_enable);
        animationView = findViewById(R.id.lottie_animation);
        // If the extra is missing it defaults to false, and the icon is hidden.
        boolean shouldShowAppIcon = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
        String message = getIntent().getStringExtra("Message");
        String tapOneWord = getIntent().getStringExtra("TapOneWord");

        findViewById(R.id.btn_got_it).setOnClickListener(new ActionClickListener2(this, 27));

        ImageView icon = findViewById(R.id.iv_icon);
        TextView messageTextView = findViewById(R.id.tv_desc);
        TextView tapOneTextView = findViewById(R.id.tv_tap_two);
        if (!shouldShowAppIcon) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // The cast fails with ClassCastException unless the provider is a
            // DebugFlags.SlidesConfig.
            icon.setImageDrawable(ContextCompat.getDrawable(
                    ((DebugFlags.SlidesConfig) PermissionManager.getInstance().getAppInfoProvider()).appContext,
                    R.drawable.ic_launcher_big));
        }

        // A null or empty message leaves the layout's own text in place; otherwise the message is
        // rendered as HTML markup.
        if (!TextUtils.isEmpty(message))
            messageTextView.setText(Html.fromHtml(message));
        tapOneTextView.setText(tapOneWord);
        animationView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // The null check covers an onCreate that stopped before animationView was assigned.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        super.onDestroy();
    }

    // Logs the call and starts the activity if an intent is given
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line comes before the null check, so a call with a null intent is still logged
        // and then does nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

/*
 * Shows a non-cancelable guide dialog with a looping-style hint animation, and finishes the host
 * activity when the dialog is dismissed. onCreateDialog builds two HTML paragraphs, loads the
 * slide animations and passes a title layout to the shared dialog builder. Its callback receives
 * this fragment and the info provider. The fragment's start and stop steps schedule and cancel the
 * slide-down hint: it is posted two seconds after each start and removed again at stop.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.base2.BaseContentActivity;
import app.manager.listener.MultiTaskListener;
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;

import fileexplorer.filemanager.ds.R;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment f = new MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment();
        f.setCancelable(false);
        f.showSafely(this, "HowToDoDialogFragment");
    }


    public static class MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment extends BaseDialogFragment.ThinkDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        public static final int DEFAULT_FLAGS = 0;

        /**
         * Loaded in onCreateDialog and played by animationStarter on animatedView.
         */
        public Animation slideDownAnimation;

        public ImageView guideImageView;

        public Animation slideUpAnimation;

        // Plays the slide-down hint on the animated view
        public final Runnable animationStarter = new Runnable() {
            @Override
            public final void run() {
                animatedView.startAnimation(slideDownAnimation);
            }
        };

        /**
         * Must be non-null by the time onStart runs, because onStart and onStop use it without a
         * null check.
         */
        public View animatedView;

        public MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfoProvider appInfoProvider = PermissionManager.getInstance().getAppInfoProvider();
            String appName = appInfoProvider.getAppName();

            // Only the second paragraph takes the app name as a format argument; the "<br>"
            // between them becomes a line break when parsed as HTML.
            String content = getString(R.string.dialog_msg_miui_how_to_anti_killed_1) + "<br>"
                    + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appName);

            // onCreateDialog runs before onStart, so these fields are already set when onStart
            // posts the runnable that reads slideDownAnimation.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            // The title callback gets this fragment as well as the info provider, so it can reach
            // the fragment's public fields.
            MultiTaskListener titleViewCallback = new MultiTaskListener(8, this, appInfoProvider);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_miui;
            builder.titleViewCallback = titleViewCallback;
            builder.dialogStyle = BaseDialogFragment.DialogStyle.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(content);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            // The delay is in milliseconds: the slide-down starts two seconds after each start,
            // and it is posted again on every restart.
            animatedView.postDelayed(animationStarter, 2000L);
        }

        @Override
        public final void onStop() {
            // Clearing the animation and removing the pending runnable before super.onStop stops a
            // callback from onStart firing after the fragment stops. It also keeps repeated start
            // and stop cycles from piling up queued runs.
            animatedView.clearAnimation();
            animatedView.removeCallbacks(animationStarter);
            super.onStop();
        }
    }
}

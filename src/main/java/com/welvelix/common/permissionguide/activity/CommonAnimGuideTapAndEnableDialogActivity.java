/*
 * Hosts a non-cancelable dialog that shows an animated two-tap guide for enabling a setting.
 * initContent copies the Message, TapOneWord and TapTwoWord extras into the fragment's arguments.
 * The fragment builds a GuideLayout from those arguments and starts its animation once the view is
 * posted. Dismissing the dialog finishes this activity, so the activity lasts only as long as the
 * dialog.
 */
package com.welvelix.common.permissionguide.activity;

import app.util.DensityUtils;

import app.base2.BaseContentActivity;

import permissionguide.animation.GuideLayout;
import permissionguide.animation.PlayAnimationRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class CommonAnimGuideTapAndEnableDialogActivity extends BaseContentActivity {

    @Override
    public final void initContent() {
        // An extra that is missing becomes null and is passed on into the arguments unchanged.
        String message = getIntent().getStringExtra("Message");
        String tapOneWord = getIntent().getStringExtra("TapOneWord");
        String tapTwoWord = getIntent().getStringExtra("TapTwoWord");

        TapEnableDialogFragment tapEnableDialogFragment = new TapEnableDialogFragment();
        Bundle args = new Bundle();
        args.putString("Message", message);
        args.putString("TapOneWord", tapOneWord);
        args.putString("TapTwoWord", tapTwoWord);
        tapEnableDialogFragment.setArguments(args);
        // With cancelable set to false, back presses and touches outside the dialog do not dismiss
        // it.
        tapEnableDialogFragment.setCancelable(false);
        tapEnableDialogFragment.showSafely(this, "CommonAnimGuideDialogFragment");
    }

    public static class TapEnableDialogFragment extends BaseDialogFragment.ThinkDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The values are read from the arguments rather than the activity's intent, because
            // arguments are restored with the fragment when it is recreated.
            FragmentActivity activity = getActivity();
            Bundle args = getArguments();
            String message = args.getString("Message");
            String tapOneWord = args.getString("TapOneWord");
            String tapTwoWord = args.getString("TapTwoWord");

            GuideLayout guideLayout = new GuideLayout(activity);
            LayoutInflater.from(activity).inflate(R.layout.view_permissions_guide_tap_enable, guideLayout);
            // GuideLayout's view fields are filled in by hand after inflation, and all of them are
            // set before the post below, so they are in place when PlayAnimationRunnable runs.
            guideLayout.hintView = guideLayout.findViewById(R.id.v_permission_intro);
            guideLayout.contentView = guideLayout.findViewById(R.id.v_grant_permission);
            guideLayout.toggleView = guideLayout.findViewById(R.id.toggle_permission);
            guideLayout.rippleView = guideLayout.findViewById(R.id.ripple_desc_permission);
            guideLayout.iconView = guideLayout.findViewById(R.id.iv_hand);
            // scale holds the screen density, for example 3.0 on an xxhdpi screen.
            guideLayout.scale = guideLayout.getResources().getDisplayMetrics().density;
            guideLayout.canAnimate = true;

            Spanned desc = Html.fromHtml(message);
            TextView descTextView = guideLayout.findViewById(R.id.tv_desc);
            TextView tapOneTextView = guideLayout.findViewById(R.id.tv_tap_one);
            TextView tapTwoTextView = guideLayout.findViewById(R.id.tv_tap_two);
            descTextView.setText(desc);
            tapOneTextView.setText(tapOneWord);
            tapTwoTextView.setText(tapTwoWord);
            // The height is fixed at 350 dp converted to pixels, and the width matches the dialog.
            guideLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(350f)));
            // View.post delays the runnable until the layout is attached to a window, so the
            // animation starts after the dialog's view exists.
            guideLayout.post(new PlayAnimationRunnable(guideLayout));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.customView = guideLayout;
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // super runs first so the dialog is torn down before the host finishes; getActivity
            // returns null once the fragment is detached.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}

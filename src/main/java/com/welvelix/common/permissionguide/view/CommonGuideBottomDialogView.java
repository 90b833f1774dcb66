/*
 * Hosts a bottom dialog with an optional guide view, an HTML message and a "got it" button.
 * Callers usually inflate a guide layout with inflateGuideView and pass the result, possibly null,
 * to showGuide together with the message. showGuide fills in the app icon and name when the guide
 * layout has those views, then shows or hides the container. setOnPrimaryButtonClicked wires the
 * button to a Runnable.
 */
package com.welvelix.common.permissionguide.view;

import app.main.DebugFlags;

import ui.ActionClickListener;

import app.permission.guide.PermissionManager;
import app.permission.guide.AppInfoProvider;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

public class CommonGuideBottomDialogView extends FrameLayout {
    public static final Logger2 logger = new Logger2("CommonGuideBottomDialogView");

    /**
     * Bound once in the constructor from the inflated layout, so these views exist for the life of
     * this view.
     */
    public final TextView messageView;
    public final Button gotItButton;
    public final ViewGroup container;

    public CommonGuideBottomDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing this as the root attaches the layout's children directly to this FrameLayout,
        // and this must run before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_common_guide_bottom_dialog, this);
        container = (ViewGroup) findViewById(R.id.fl_container);
        messageView = (TextView) findViewById(R.id.tv_message);
        gotItButton = (Button) findViewById(R.id.btn_got_it);
    }

    /**
     * Fills in only the views a guide layout actually contains, so a guide without an icon or name
     * view is left unchanged.
     */
    private void setAppInfoForGuideViewIfNeeded(View guideView) {
        AppInfoProvider appInfoProvider = PermissionManager.getInstance().getAppInfoProvider();
        ImageView appIconIv = (ImageView) guideView.findViewById(R.id.iv_app_icon);
        if (appIconIv != null) {
            // The provider must be a DebugFlags.SlidesConfig; any other provider type
            // makes this cast throw.
            appIconIv.setImageDrawable(ContextCompat.getDrawable(((DebugFlags.SlidesConfig) appInfoProvider).appContext, R.drawable.ic_launcher_big));
        }

        TextView appNameTv = (TextView) guideView.findViewById(R.id.tv_app_name);
        if (appNameTv != null) {
            appNameTv.setText(appInfoProvider.getAppName());
        }
    }

    public final void showGuide(@Nullable View guideView, String message) {
        // Clearing first makes repeated calls replace the guide instead of stacking guides, and it
        // detaches a previously shown guide so the same instance can be added again.
        container.removeAllViews();

        if (guideView == null) {
            // GONE rather than INVISIBLE, so a missing guide takes no space in the dialog.
            container.setVisibility(View.GONE);
        } else {
            this.setAppInfoForGuideViewIfNeeded(guideView);

            container.addView(guideView);
            container.setVisibility(View.VISIBLE);
        }

        // The message is parsed as HTML, so tags such as bold in the string render as styling.
        messageView.setText(Html.fromHtml(message));
        gotItButton.setText(R.string.got_it);
    }

    public final String getFormattedString(@StringRes int stringResId, @Nullable Object... formatArgs) {
        Context context = this.getContext();

        return context.getString(stringResId, formatArgs);
    }

    public void setOnPrimaryButtonClicked(Runnable onPrimaryButtonClicked) {
        gotItButton.setOnClickListener(new ActionClickListener(onPrimaryButtonClicked, 24));
    }

    @Nullable
    public final View inflateGuideView(@LayoutRes int guideViewLayoutResourceId) {
        // -1 means "no guide layout" and yields null, which showGuide turns into a hidden
        // container.
        if (guideViewLayoutResourceId == -1) {
            return null;
        }

        View result = null;

        try {
            // Inflated with a null root, so the view is not attached here; showGuide attaches it,
            // and a failed inflation is logged and returns null.
            result = LayoutInflater.from(this.getContext()).inflate(guideViewLayoutResourceId, null);
        } catch (Exception e) {
            logger.error("Fail to inflate guideViewLayout: " + e, null);
        }

        return result;
    }

}

/*
 * Inflates the permission guide layout into itself and keeps its intro, grant, toggle, ripple and
 * hand child views, plus the screen density, for other code to drive.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fileexplorer.filemanager.ds.R;

public class RuntimePermissionGuideView extends RelativeLayout {

    public final ToggleView toggleView;
    public final RippleView rippleDescView;
    public final ImageView handView;

    /**
     * Not assigned in this class, so it stays null until set from outside.
     */
    public AnimatorSet animatorSet;
    public final float density;
    public final View introView;
    public final View grantView;
    public boolean ready;

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);
        this.introView = this.findViewById(R.id.v_permission_intro);
        this.grantView = this.findViewById(R.id.v_grant_permission);
        this.toggleView = this.findViewById(R.id.toggle_permission);
        this.rippleDescView = this.findViewById(R.id.ripple_desc_permission);
        this.handView = this.findViewById(R.id.iv_hand);
        this.density = this.getResources().getDisplayMetrics().density;
        // Set last, after every child lookup and the density read have completed.
        this.ready = true;
    }

}

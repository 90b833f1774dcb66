/*
 * Layout behavior for a WebView child of a CoordinatorLayout; each method casts the child to
 * WebView, so attaching it to any other view type throws ClassCastException. layoutDependsOn
 * returns false for every sibling, so no dependencies are declared. Layout is left to the default
 * Behavior handling.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NestedWebViewLayoutBehavior extends CoordinatorLayout.Behavior {

    @SuppressWarnings("unused")
    public NestedWebViewLayoutBehavior(Context context, AttributeSet atts) {
        super(context, atts);
    }



    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        WebView wv = (WebView) child;
        // With no dependency declared, CoordinatorLayout does not tie this child's layout to any
        // sibling.
        return false;
    }



    @Override
    public final boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child,
                                                @NonNull View dependency) {
        WebView wv = (WebView) child;
        if (dependency == null) {
            wv.setTop(dependency.getBottom());
        }
        return true;
    }


    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        WebView wv = (WebView) child;

        // The base Behavior returns false here, so CoordinatorLayout lays out the web view with
        // its standard rules.
        return super.onLayoutChild(parent, wv, layoutDirection);
    }

}

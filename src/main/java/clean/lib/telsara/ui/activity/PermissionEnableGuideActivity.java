/*
 * Shows a guide panel inside a full-screen content view. A runnable posted to the content view
 * slides the panel in. A tap on the content view slides the panel down by its own height, and a
 * finish listener then ends the guide. The tap listener is removed on the first tap, so the
 * slide-out starts only once.
 */
package clean.lib.telsara.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import app.dialog.lifecycle.ThinkActivity;

import clean.lib.telsara.ui.view.PermissionEnableGuideView;

import fileexplorer.filemanager.ds.R;

import telsara.listener.PermissionGuideFinishListener;
import telsara.listener.PermissionGuideSlideInRunnable;

/**
 * Shown over the system's notification access screen: the guide panel slides in from the bottom
 * and plays its hint; a tap anywhere slides it out and closes the guide.
 */
public class PermissionEnableGuideActivity extends ThinkActivity {
    public View contentView;
    public PermissionEnableGuideView guideView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_enable_guide);
        contentView = findViewById(R.id.v_content);
        guideView = findViewById(R.id.v_guide);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideOut();
            }
        });
        // Posting to the view defers the slide-in until the view is attached and laid out.
        contentView.post(new PermissionGuideSlideInRunnable(this));
    }

    private void slideOut() {
        // Cleared first so that more taps during the 300 ms animation do not start more
        // slide-outs.
        contentView.setOnClickListener(null);
        // Animating from 0 to the panel's own height moves it fully below where it sat; for
        // example, a 400 px panel ends 400 px lower.
        ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, 0.0f, guideView.getHeight());
        animator.setDuration(300L);
        animator.addListener(new PermissionGuideFinishListener(this));
        animator.start();
    }
}

/*
 * Shows a guide overlay naming the runtime permission groups passed in the launching intent, and
 * closes as soon as the user touches the screen. onCreate reads the group list and builds two
 * strings from the distinct group titles. It puts them into the guide view's text fields, then
 * posts a layout runnable to that view. onDestroy undoes the view's animation state, and it does
 * so only when onCreate got far enough to set guideView.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import app.dialog.lifecycle.ThinkActivity;

import android.animation.Animator;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.TextView;

import app.core.Logger2;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import fileexplorer.filemanager.ds.R;

import guide.GuideLayoutRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permission.PermissionGroup;

public class RuntimePermissionGuideActivity extends ThinkActivity {

    public static final Logger2 logger =
            Logger2.forClass(RuntimePermissionGuideActivity.class);

    public RuntimePermissionGuideView guideView;
    public List<PermissionGroup> permissionGroups;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);

        // The extra must hold a serialized list of PermissionGroup; a null or empty list finishes
        // the activity before any view is looked up.
        permissionGroups = (List<PermissionGroup>) this.getIntent().getSerializableExtra("permission_groups");

        if (permissionGroups == null || permissionGroups.isEmpty()) {
            logger.error("Permission Group is Empty!! Do Not show Guide", null);
            finish();
            return;
        }

        guideView = (RuntimePermissionGuideView) findViewById(R.id.v_guide_view);
        StringBuilder messageBuilder = new StringBuilder();
        // The HashSet drops repeated titles, so groups sharing a title are named once; its
        // iteration order is unspecified, so which title lands at index 0 is not fixed.
        Set<String> titleSet = new HashSet<>();
        for (int i = 0; i < permissionGroups.size(); i++) {
            titleSet.add(getString(permissionGroups.get(i).titleRes));
        }

        ArrayList<String> titleList = new ArrayList<>(titleSet);

        // The second text always names only the first distinct title.
        String desc = getString(R.string.desc_runtime_permission, titleList.get(0));

        Pair<String, String> stringPair;
        // The first title is formatted with desc_title_runtime_permission and every further title
        // with desc_runtime_permission. For example, with titles A and B the first text is
        // title(A)+desc(B) and the second is desc(A).
        if (titleList.size() == 1) {
            stringPair = Pair.create(
                    messageBuilder.append(getString(R.string.desc_title_runtime_permission, titleList.get(0))).toString(),
                    desc);
        } else {
            messageBuilder.append(getString(R.string.desc_title_runtime_permission, titleList.get(0)));
            for (int i = 1; i < titleList.size(); i++) {
                messageBuilder.append(getString(R.string.desc_runtime_permission, titleList.get(i)));
            }

            stringPair = Pair.create(messageBuilder.toString(), desc);
        }

        // The first string goes to tv_desc and the second to tv_permission.
        TextView descView = (TextView) guideView.findViewById(R.id.tv_desc);
        TextView permissionView = (TextView) guideView.findViewById(R.id.tv_permission);
        descView.setText(stringPair.first);
        permissionView.setText(stringPair.second);
        // Posting defers the layout work until the view has been attached and can be measured.
        guideView.post(new GuideLayoutRunnable(guideView));
    }

    @Override
    public final void onDestroy() {
        RuntimePermissionGuideView view = guideView;
        // The view is not set when the activity finished early in onCreate
        if (view != null) {
            // Listeners are removed before cancel() so that cancelling fires no end or cancel
            // callbacks into a view that is going away.
            view.ready = false;
            Animator animator = view.animatorSet;
            if (animator != null) {
                animator.removeAllListeners();
                view.animatorSet.cancel();
                view.animatorSet = null;
            }
        }
        super.onDestroy();
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger-down anywhere finishes the activity; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
}

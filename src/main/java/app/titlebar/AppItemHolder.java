/*
 * A bottom-sheet style container: the constructor inflates th_view_bottom_sheet into itself and
 * puts the view from createContent into v_container. show and hide check visible, so a show while
 * visible and a hide while hidden do nothing. show makes the sheet and an optional placeholder
 * visible at alpha 0 and posts follow-up runnables; hide either animates both out over 200 ms or
 * hides them at once.
 */
package app.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.ViewHideAction;

import app.callbacks2.TaskDispatcher;

import fileexplorer.filemanager.ds.R;

import app.renlalin.ActionClickListener;

import app.task2.EventRunner;
import app.task2.DispatchRunnable;

public abstract class AppItemHolder extends FrameLayout {
    /**
     * Set by show right away, before its posted runnables run, so a second show in between is
     * ignored.
     */
    public boolean visible = false;

    public AppItemHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppItemHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.th_view_bottom_sheet, this);

        ViewGroup container = rootView.findViewById(R.id.v_container);
        // This runs inside the superclass constructor, so a subclass override runs before that
        // subclass's own field initializers and must not rely on them.
        View content = createContent(container);
        container.addView(content);
    }

    @Nullable
    public View createContent(ViewGroup container) {
        return null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public final void show(@Nullable View windowPlaceholder) {
        if (visible) {
            return;
        }
        if (windowPlaceholder != null) {
            windowPlaceholder.setVisibility(View.VISIBLE);
            // The placeholder starts transparent, and its fade is left to the posted
            // TaskDispatcher.
            windowPlaceholder.setAlpha(0f);
            post(new TaskDispatcher(windowPlaceholder, 21));

            windowPlaceholder.setOnClickListener(new ActionClickListener(2, this, windowPlaceholder));
        }

        setVisibility(View.VISIBLE);
        // The sheet too starts at alpha 0 before the posted DispatchRunnable runs.
        setAlpha(0f);
        post(new DispatchRunnable(this, 20));

        visible = true;
    }

    public final void hide(@Nullable View windowPlaceholder, boolean animated) {
        if (!visible) {
            return;
        }

        if (animated) {
            if (windowPlaceholder != null) {
                windowPlaceholder.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction(new ViewHideAction(windowPlaceholder))
                        .start();
            }

            // Slides the sheet down by its own height while fading it; in this branch visible is
            // not cleared here, unlike in the branch without animation.
            animate()
                    .translationY(getHeight())
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(new EventRunner(this, 15))
                    .start();
        } else {
            if (windowPlaceholder != null) {
                windowPlaceholder.setVisibility(View.GONE);
            }

            setVisibility(View.GONE);
            visible = false;
        }
    }
}

/*
 * A Glide CustomTarget for a Drawable that keeps the activity rather than a view, and looks up the
 * preview ImageView by id only when the image arrives.
 */
package preview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import fileexplorer.filemanager.ds.R;

/**
 * Shows the loaded widget picture in the activity's preview image, looked up when it arrives so
 * that a closed screen is not touched.
 */
public final class ActivityTarget extends CustomTarget<Drawable> {
    public final Activity activity;

    public ActivityTarget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // A finishing activity drops the result, and the null check skips a layout that has no
        // preview view.
        if (activity.isFinishing()) {
            return;
        }
        ImageView preview = activity.findViewById(R.id.iv_widget_preview);
        if (preview != null) {
            preview.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

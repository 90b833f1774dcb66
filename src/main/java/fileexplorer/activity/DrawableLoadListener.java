/*
 * Reports Glide image loads for the photo pager: a successful load is left to Glide, and a failed
 * one shows a long "failed to open" toast using the pager adapter's context.
 */
package fileexplorer.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadListener implements RequestListener<Drawable> {

    public final PhotoViewActivity.PhotoPagerAdapter activity;

    public DrawableLoadListener(PhotoViewActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets Glide go on and deliver the drawable to its target as usual.
     */
    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning true marks the failure as handled here, so Glide does not pass it on to the
     * target's own failure handling.
     */
    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                      boolean isFirstResource) {
        Toast.makeText(activity.context, R.string.failed_to_open, Toast.LENGTH_LONG).show();
        return true;
    }
}

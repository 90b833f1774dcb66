package fileexplorer.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import imageloader.LoadListener;
import provider.BannerAdProvider;

/**
 * Reports image load failures for the photo pager with a long toast, using the pager's context.
 */
public final class DrawableLoadListener implements LoadListener<Drawable> {

    public final PhotoViewActivity.PhotoPagerAdapter activity;

    public DrawableLoadListener(PhotoViewActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Drawable resource) {

    }

    @Override
    public final boolean onLoadFailed(@Nullable BannerAdProvider e) {
        Toast.makeText(activity.context, R.string.failed_to_open, Toast.LENGTH_LONG).show();
        // Returns true after showing the failure toast.
        return true;
    }
}

/*
 * Feeds the photo pager: each page is inflated from the page layout into an inner holder of the
 * owning fragment, and both the page count and the binding of a page are delegated to that
 * fragment's photo source, read anew on every call.
 */
package ui.photoview;

import util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.filemanager.ds.R;

public final class PhotoAdapter extends RecyclerView.Adapter {
    public final PhotoViewFragment photoViewFragment;

    public PhotoAdapter(PhotoViewFragment fragment) {
        photoViewFragment = fragment;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.page_photo_view, parent, false);
        // The qualified new ties each holder to this fragment, so its tap and zoom listeners act
        // on this viewer.
        return photoViewFragment.new PhotoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewFragment.PhotoViewHolder viewHolder = (PhotoViewFragment.PhotoViewHolder) holder;
        PhotoViewFragment.PhotoSource photoSource = photoViewFragment.photoSource;
        photoSource.bindPhoto(viewHolder.photoView, position);
    }

    @Override
    public final int getItemCount() {
        return photoViewFragment.photoSource.getCount();
    }
}

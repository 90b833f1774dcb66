/*
 * Fills a row's two image views for one document: the type icon always, and a Glide thumbnail only
 * for an image or video that has a local path.
 */
package app.util3;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.io.File;

/**
 * Shows a document in a list row: a folder or file icon, and for a local picture or video a
 * thumbnail of the file drawn over it.
 */
public final class ThumbnailLoader {

    public static void load(ImageView thumbView, ImageView mimeView, DocumentInfo doc) {
        mimeView.setImageResource(doc.isDirectory() ? R.drawable.ic_vector_folder : R.drawable.ic_vector_file);
        // Any Glide request still bound to this view is cancelled and the view blanked, so an
        // earlier load cannot land on top of this document.
        Glide.with(thumbView).clear(thumbView);
        thumbView.setImageDrawable(null);
        boolean media = MimeTypes.isImage(doc.mimeType) || MimeTypes.isVideo(doc.mimeType);
        if (media && doc.path != null) {
            thumbView.setVisibility(View.VISIBLE);
            Glide.with(thumbView).load(new File(doc.path)).centerCrop().into(thumbView);
        } else {
            thumbView.setVisibility(View.GONE);
        }
    }
}

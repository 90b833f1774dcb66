/*
 * Compound view that inflates the list_item_image layout into itself. It keeps public handles to
 * the image, play icon, mask and size label so that adapters can fill them in directly.
 */
package clean.lib.whatsappcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

public class ImageFrameLayout extends FrameLayout {

    public final ImageView imageView;
    public final ImageView playIcon;
    public final View maskView;
    public final TextView sizeText;

    public ImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // With this layout passed as root, the inflated children are attached to it and the
        // returned view is this layout, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_image, this);

        imageView = view.findViewById(R.id.iv_image);
        playIcon = view.findViewById(R.id.iv_play);
        maskView = view.findViewById(R.id.fl_mask);
        sizeText = view.findViewById(R.id.tv_size);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public final void setPlayIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the layout.
        playIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

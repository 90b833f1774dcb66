/*
 * Shows one recycled photo full screen with its size, in a zoomable PhotoView. The photo is named
 * by the recycled_photo_uuid extra, which RecycleBinFiles turns into a file that Glide then loads
 * into the view. Taps on the back button and on the photo go to listener classes that receive this
 * activity.
 */
package clean.lib.whatsappcleaner.ui.activity;

import app.main.RecycleBinFiles;

import app.util.StringUtils;

import recyclebin.PhotoClickListener;
import recyclebin.BackClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import app.ui.BaseActivity2;

public class RecycledFilePreviewActivity extends BaseActivity2 {
    public String recycledPhotoUuid;

    public ViewGroup titleBar;
    /**
     * Visibility state for the title bar and controls; both start out shown.
     */
    public boolean titleBarHidden = false;

    public boolean controlsVisible = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recycled_photo_preview);

        Intent intent = getIntent();
        recycledPhotoUuid = intent.getStringExtra("recycled_photo_uuid");

        titleBar = findViewById(R.id.title_bar);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new BackClickListener(this));

        TextView sizeTextView = findViewById(R.id.tv_size);

        File recycledFile = RecycleBinFiles.getRecycledFile(this, recycledPhotoUuid);

        // The length is read once from the file on disk and formatted for display, so it shows the
        // size at the moment the screen opened.
        sizeTextView.setText(StringUtils.formatSize(1, recycledFile.length()));

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new PhotoClickListener(this));
        Glide.with(this)
                .load(recycledFile)
                .into(photoView);
    }
}

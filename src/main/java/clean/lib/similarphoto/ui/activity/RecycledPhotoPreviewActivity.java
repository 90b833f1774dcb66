/*
 * Full-screen preview of one recycled photo. It takes the photo's uuid from the
 * recycled_photo_uuid extra and finds the file of that name in the recycle bin directory. It then
 * shows the file's formatted size and loads it into a zoomable PhotoView with Glide, while the
 * back and tap handlers live in separate listener classes.
 */
package clean.lib.similarphoto.ui.activity;

import app.main.RecycleBinFiles;

import app.ui.BaseActivity2;

import app.util.StringUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import photoui.PreviewClickListener;
import photoui.listener.RecycledPreviewCloseListener;

public class RecycledPhotoPreviewActivity extends BaseActivity2 {
    public ViewGroup titleBar;
    public String photoUuid;
    public boolean hasLoaded = false;
    public boolean showTitleBar = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_recycled_photo_preview);
        photoUuid = getIntent().getStringExtra("recycled_photo_uuid");

        titleBar = findViewById(R.id.title_bar);

        View backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new RecycledPreviewCloseListener(this));

        TextView sizeView = findViewById(R.id.tv_size);

        String uuid = photoUuid;
        // The bin keeps each photo under its uuid as the file name, not under its original name.
        File file = new File(RecycleBinFiles.getRecycleBinDir(this), uuid);

        // File.length returns 0 when the file does not exist, so a missing file shows a zero size
        // instead of failing.
        long size = file.length();
        String sizeStr = StringUtils.formatSize(1, size);
        sizeView.setText(sizeStr);

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new PreviewClickListener(this));
        com.bumptech.glide.Glide.with(this).load(file).into(photoView);
    }
}

/*
 * Shows one break-in alert full screen: the captured photo, the icon and name of the app involved,
 * and a relative time. All three come from the intent extras "time", "photo_path" and
 * "package_name".
 */
package clean.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.applock.BreakInAlertPhotoClickListener;
import app.lock.model.AlertImageKey;
import common.ActivityClickListener;
import app.ads.CommonUtils;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public class BreakInAlertDetailActivity extends BaseLockActivity {

    public static final int DEFAULT_FLAG = 0;

    public RelativeLayout intruderInfoLayout;
    public String photoPath;
    public String packageName;
    public long time;

    public boolean showOverlay = true;
    public boolean fullscreenMode = false;

    public TitleBar titleBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set on the window before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_break_in_alert_detail);

        Intent intent = getIntent();
        // A missing "time" extra yields 0, and that value is formatted as-is.
        this.time = intent.getLongExtra("time", 0L);
        this.photoPath = intent.getStringExtra("photo_path");
        this.packageName = intent.getStringExtra("package_name");

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        // The background color is assigned to the title bar's field before configure.apply, so the
        // apply step picks it up.
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        configure.setBackClickListener(new ActivityClickListener(this, 2));
        configure.apply();

        intruderInfoLayout = ((RelativeLayout) findViewById(R.id.rl_intruder_info));

        PhotoView photo = findViewById(R.id.photo_view);
        // Taps on the photo are handled by BreakInAlertPhotoClickListener, which receives this
        // activity.
        photo.setOnClickListener(new BreakInAlertPhotoClickListener(this));

        ImageView appIcon = findViewById(R.id.iv_app_icon);
        TextView time = findViewById(R.id.tv_time);
        TextView desc = findViewById(R.id.tv_desc);

        // The key is refreshed with this context before appName is read. The same object then
        // serves as the Glide model for the app icon.
        AlertImageKey alertImageKey = new AlertImageKey(this.packageName);
        alertImageKey.refresh(this);

        String appName = alertImageKey.appName;
        // A null or empty app name is replaced by "App" before being inserted into the
        // HTML-formatted tip.
        desc.setText(Html.fromHtml(getString(R.string.break_in_alert_tip, TextUtils.isEmpty(appName) ? "App" : appName)));
        time.setText(CommonUtils.formatRelativeDateTime(this, this.time));

        Glide.with(this).load(alertImageKey).into(appIcon);
        Glide.with(this).load(this.photoPath).into(photo);
    }
}

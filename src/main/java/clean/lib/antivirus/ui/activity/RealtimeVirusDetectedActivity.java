/*
 * Shows one realtime-scan detection read from the launching intent: the app's icon, label and
 * package name, the detection name and a summary, plus close, more, ignore-list and uninstall
 * actions. onCreate and onNewIntent both pass the intent to renderResult, so a new detection sent
 * to a running instance replaces what is shown. Window transitions are turned off on entry and
 * exit.
 */
package clean.lib.antivirus.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseActivity2;

import app.clean.ui.ActionClickListener;
import app.clean.ui.CloseVirusDetectedClickListener;
import app.clean.ui.DisableRealtimeClickListener;

import clean.lib.common.avengine.model.ScanResult;

import fileexplorer.filemanager.ds.R;

import app.ui.click.ButtonClickHandler;

import app.core.Logger2;

import presenter.BasePresenter;

import app.util.DeviceUtils;

import virusinfo.VirusDescriptions;

public class RealtimeVirusDetectedActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 logger = new Logger2("RealtimeVirusDetectedActivity");

    public ScanResult scanResult;


    public ImageView moreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen appears with no enter animation; finish does
        // the same for the exit.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realtime_scan_virus_detected);

        Intent intent = getIntent();
        renderResult(intent);
    }

    @Override
    public final void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // When the instance is reused, the new intent's result replaces scanResult and every view
        // is bound again.
        super.onNewIntent(intent);
        renderResult(intent);
    }

    public final void renderResult(Intent intent) {
        // A null intent, or a missing "realtime_scan_result" extra, closes the screen because
        // there is nothing to show.
        if (intent == null) {
            logger.debug("intent is null");
            finish();
            return;
        }

        scanResult = intent.getParcelableExtra("realtime_scan_result");
        if (scanResult == null) {
            logger.debug("scan result is null");
            finish();
            return;
        }

        moreButton = findViewById(R.id.iv_more);

        ImageView closeButton = findViewById(R.id.iv_close);

        TextView tvState = findViewById(R.id.tv_state);

        ImageView ivIcon = findViewById(R.id.iv_icon);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvScanSummary = findViewById(R.id.tv_scan_summary);

        Button uninstallButton = findViewById(R.id.btn_uninstall);

        TextView tvActionButton = findViewById(R.id.tv_action);

        TextView tvPackageName = findViewById(R.id.tv_package_name);

        closeButton.setOnClickListener(new CloseVirusDetectedClickListener(this));
        moreButton.setOnClickListener(new DisableRealtimeClickListener(this));

        Drawable icon = DeviceUtils.getAppIcon(this, scanResult.packageName);
        ivIcon.setImageDrawable(icon);

        String virusName = scanResult.virusName;
        // A null or empty detection name falls back to a generic virus-detected title.
        if (TextUtils.isEmpty(virusName)) {
            tvState.setText(R.string.text_virus_detected);
        } else {
            tvState.setText(virusName);
        }

        tvPackageName.setText(scanResult.packageName);

        String pkg = scanResult.packageName;
        String appName = DeviceUtils.getAppLabel(this, pkg);
        // If no label is found, the package name is shown twice: as the app name and on the
        // package line.
        tvAppName.setText(!TextUtils.isEmpty(appName) ? appName : pkg);

        String virusDesc = VirusDescriptions.getVirusSummary(this, scanResult.virusName);
        // A description looked up by detection name wins; otherwise the summary carried in the
        // scan result is shown.
        tvScanSummary.setText(!TextUtils.isEmpty(virusDesc) ? virusDesc : scanResult.summary);

        tvActionButton.setText(R.string.text_add_to_ignore_list);
        tvActionButton.setOnClickListener(new ActionClickListener(this, 2));

        uninstallButton.setText(R.string.uninstall);
        uninstallButton.setOnClickListener(new ButtonClickHandler(this, 3));
    }

}

/*
 * Shows a network speed test that NetworkSpeedTestPresenter drives through the BrowserDataView
 * callbacks this activity implements. The server and ping arrive in showItemDialog, speed samples
 * in selectItemById and showItemById, final speeds in deleteItemById and openItemById, and the end
 * in clearSelection. Samples set both a text and the gauge, while final values only set the text.
 * onCreate empties the fields, starts the presenter and plays a one second sweep of the gauge;
 * onDestroy resets the presenter, and back asks first whenever the presenter reports
 * isSelectionMode().
 */
package clean.lib.networkspeed.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.applock.DialogActionListener;
import app.clean.ui.AnimationUpdateListener;
import app.core.Logger2;
import app.diary.handlers.ActionClickListener;
import app.ui.BaseActivity2;
import app.util.StringUtils;

import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import clean.lib.networkspeed.ui.view.GaugeAnimatorListener;
import clean.lib.networkspeed.ui.view.GaugeView;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import gauge.GaugeCallback;

import miberia.BrowserDataView;
import miberia.BrowserLoadView;

import mvp.RequiresPresenter;

/**
 * The speed test: after the dial's opening sweep the presenter pings the test server, then
 * downloads from it and uploads to it, and this screen shows the server, the ping and both
 * speeds as they come. Leaving while a test runs asks first.
 */
@RequiresPresenter(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends BaseActivity2<BrowserLoadView> implements BrowserDataView {

    public static final Logger2 logger = Logger2.forClass(NetworkSpeedTestMainActivity.class);

    public GaugeView gaugeView;
    public TextView serverText;
    public TextView pingText;
    public TextView downloadText;
    public TextView uploadText;
    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed_test_main);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_network_speed_test);
        configure.setBackClickListener(new ActionClickListener(this, 18));
        configure.apply();

        gaugeView = findViewById(R.id.v_gauge);
        serverText = findViewById(R.id.tv_server);
        pingText = findViewById(R.id.tv_ping);
        downloadText = findViewById(R.id.tv_download);
        uploadText = findViewById(R.id.tv_upload);
        statusText = findViewById(R.id.tv_status);
        serverText.setText("--");
        pingText.setText("--");
        // Called before the presenter starts, so every field and the gauge are empty before any
        // result can arrive.
        refreshList();

        presenterDelegate.getPresenter().init(this);
        presenterDelegate.getPresenter().onRetry();

        // The dial sweeps up and back once; its end starts the test (GaugeAnimatorListener).
        gaugeView.gaugeListener = new GaugeCallback(this);
        // Keyframes 0, maxValue, 0 over 1000 ms make the value climb to the top of the dial and
        // fall back. It ends at 0, so the first sample starts from an empty arc.
        ValueAnimator sweep = ValueAnimator.ofFloat(0f, gaugeView.maxValue, 0f);
        sweep.setDuration(1000L);
        sweep.addUpdateListener(new AnimationUpdateListener(gaugeView, 2));
        sweep.addListener(new GaugeAnimatorListener(gaugeView));
        sweep.start();
    }

    @Override
    public final void onDestroy() {
        // reset() runs while the activity is still whole, before super.onDestroy().
        presenterDelegate.getPresenter().reset();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // While the presenter reports selection mode, back opens the exit dialog instead of
        // leaving.
        if (presenterDelegate.getPresenter().isSelectionMode()) {
            new ExitConfirmDialog().showSafely(this, "ExitConfirmDialog");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /** The test has started. */
    @Override
    public final void hideLoadingView() {
        statusText.setText(R.string.text_testing);
    }

    /** The test failed: the server could not be reached. */
    @Override
    public final void showEmptyView() {
        statusText.setText(R.string.text_speed_test_failed);
    }

    @Override
    public final void hideEmptyView() {
        statusText.setText(R.string.text_testing);
    }

    /**
     * The download phase starts: the speeds shown are cleared. The ping runs alongside and its
     * result may already be shown, so the server and ping stay.
     */
    @Override
    public final void refreshList() {
        downloadText.setText("--");
        uploadText.setText("--");
        statusText.setText("");
        // Setting currentValue does not redraw by itself; invalidate() makes onDraw read the new
        // value.
        gaugeView.currentValue = 0;
        gaugeView.invalidate();
    }

    /** The ping phase's result: the test server and the round trip in milliseconds. */
    @Override
    public final void showItemDialog(String url, String title) {
        serverText.setText(url);
        // title carries the round trip as text and is put into the text_ping_ms format.
        pingText.setText(getString(R.string.text_ping_ms, title));
    }

    /** Whether the Wi-Fi name may be read (location permission). */
    @Override
    public final void setSelectionMode(boolean isSelectionMode) {
        logger.debug("Location permission granted: " + isSelectionMode);
    }

    /** A download speed sample, in bytes per second; the dial shows it in MB/s. */
    @Override
    public final void selectItemById(long id) {
        // Both the text and the dial follow each sample.
        downloadText.setText(getString(R.string.text_speed_per_second, StringUtils.formatSize(1, id)));
        showOnGauge(id);
    }

    /** An upload speed sample, in bytes per second. */
    @Override
    public final void showItemById(long id) {
        uploadText.setText(getString(R.string.text_speed_per_second, StringUtils.formatSize(1, id)));
        showOnGauge(id);
    }

    /** The final download speed, in bytes per second. */
    @Override
    public final void deleteItemById(long id) {
        // Only the text changes here, so the dial keeps the last sample until clearSelection sets
        // it to 0.
        downloadText.setText(getString(R.string.text_speed_per_second, StringUtils.formatSize(1, id)));
    }

    /** The final upload speed, in bytes per second. */
    @Override
    public final void openItemById(long id) {
        uploadText.setText(getString(R.string.text_speed_per_second, StringUtils.formatSize(1, id)));
    }

    /** The test is over. */
    @Override
    public final void clearSelection() {
        statusText.setText(R.string.text_speed_test_done);
        gaugeView.currentValue = 0;
        gaugeView.invalidate();
    }

    public final void showOnGauge(long bytesPerSecond) {
        // Dividing by 1,048,576 turns bytes per second into MB/s on a dial whose maxValue is 100.
        // For example, 5,242,880 B/s shows 5.0, a 5% fill, and anything above 104,857,600 B/s
        // fills the whole arc.
        gaugeView.currentValue = bytesPerSecond / (1024f * 1024f);
        gaugeView.invalidate();
    }

    /** Asks before a running test is stopped and the screen left. */
    public static class ExitConfirmDialog extends BaseDialogFragment.ThinkDialogFragment<NetworkSpeedTestMainActivity> {
        public static final int placeholderCode = 0;

        /** Stops the running test and leaves the screen. */
        public final void onExitConfirmed(NetworkSpeedTestMainActivity activity) {
            activity.presenterDelegate.getPresenter().reloadData();
            activity.finish();
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.title_network_speed_test);
            builder.setMessage(R.string.text_stop_speed_test);
            builder.setPositiveButton(R.string.text_stop, new DialogActionListener(this, 4));
            // Cancel has no listener, so it neither stops the test nor leaves the screen.
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}

/*
 * Casts the stored URI to the EventSource's currentDevice once the event completes. An http URI
 * (https included) is passed to a background SetUriTask. A file URI first starts HttpServerService
 * on port 8387, serving the file's folder, then queues a SetMediaUriTask with the device's Wi-Fi
 * address. In both branches a PlayOnTvCallback that reports to callback is stored on the
 * EventSource before the background task is queued.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.welvelix.thinkcast.dlna.service.HttpServerService;
import com.welvelix.thvideoplayer.RemotePlayController;

import app.core.Logger2;
import app.dlna.EventSource;
import app.dlna.ServiceStartListener;
import app.dlna.SetMediaUriTask;
import app.dlna.SetUriTask;
import app.util.ActivityLauncher;


import java.io.File;
import java.util.Objects;

public final class PlayUriTask implements EventSource.EventListener2 {
  public final ToggleListener callback;
  public final RemotePlayController player;
  public final int startPosition;
  public final Uri uri;

  public PlayUriTask(RemotePlayController player, Uri uri, ToggleListener listener) {
    this.player = player;
    this.uri = uri;
    // This constructor always sets 0, so the PlayOnTvCallback always starts from position 0.
    this.startPosition = 0;
    this.callback = listener;
  }

  @Override
  public final void onComplete(boolean success) {
    RemotePlayController player = this.player;
    int position = this.startPosition;
    ToggleListener listener = this.callback;
    PlayOnTvCallback callback = new PlayOnTvCallback(player, position, listener);
    EventSource eventSource = player.player;
    // Checked before the uri, so with no device set even a null uri throws instead of just being
    // logged.
    if (eventSource.currentDevice == null) {
      throw new IllegalStateException("Call setPlayingCastDevice first!");
    }
    Logger2 logger2 = EventSource.LOG;
    if (this.uri == null) {
      logger2.error("Parameter error, uri is null", (Throwable) null);
      return;
    }
    // Trimming first lets a URI with surrounding whitespace still match the prefix checks below.
    String trim = this.uri.toString().trim();
    if (trim.startsWith("http")) {
      logger2.debug("==> playNetworkVideo, " + eventSource.currentDevice.device.getName() + ", " + trim);
      eventSource.castUrlListener = callback;
      EventSource.runInBackground(new SetUriTask(eventSource, trim));
    } else if (trim.startsWith("file") && this.uri.getPath() != null) {
      File file = new File(this.uri.getPath());
      logger2.debug("==> playLocalVideo, " + eventSource.currentDevice.device.getName() + ", " + file.getAbsolutePath());
      eventSource.castFileListener = callback;
      Context mContext = player.appContext;
      Intent intent = new Intent(mContext, HttpServerService.class);
      intent.setAction("start_httpd");
      intent.putExtra("listen_ip", "0.0.0.0");
      intent.putExtra("listen_port", 8387);
      intent.putExtra("path", Objects.requireNonNull(file.getParentFile()).getAbsolutePath());
      ActivityLauncher dlnaServerStart = ActivityLauncher.getInstance(mContext);
      dlnaServerStart.startService(intent, true, false, new ServiceStartListener());
      WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      // getIpAddress gives the address as an int, and Formatter.formatIpAddress turns it into
      // dotted form for SetMediaUriTask.
      int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
      EventSource.runInBackground(new SetMediaUriTask(eventSource, Formatter.formatIpAddress(ipAddress), file));
    } else {
      logger2.error("Unsupported uri format, only support file:/// and http(s)://", (Throwable) null);
    }
  }
}

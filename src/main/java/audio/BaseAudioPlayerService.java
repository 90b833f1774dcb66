package audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import actions.ActionCallback;
import app.callbacks2.TaskDispatcher;
import notification.cleaner.ChannelSettingsUtils;
import notification.cleaner.NotificationChannelUtils;
import app.core.Logger2;
import app.platform.AudioChannelHelper;
import device.rom.SamsungRom;

import fileexplorer.filemanager.ds.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Background Service for playing audio files.
 */
public abstract class BaseAudioPlayerService extends Service {


  public static final Logger2 logger = new Logger2("BaseAudioPlayerService");

  public AudioPlayer player;
  public Handler handler;

  public NotificationManager notificationManager;
  public Notification notification;
  public IFiuqKGX.gngQmHsr_2 subscription;

  public RemoteViews collapsedViews;
  public RemoteViews expandedViews;

  public final MYOwCcwp.nvJULBLc_2<Object> updateSubject = new MYOwCcwp.nvJULBLc_2<>();

  @Override
  public final void onCreate() {
    super.onCreate();
    logger.debug("==> onCreate");

    // A player obtained through getInstance, not one owned by this service.
    player = AudioPlayer.getInstance(this);
    handler = new Handler(Looper.getMainLooper());

    // build foreground notification
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (notificationManager == null) {
        notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      }

      // getSystemService may return null. In that case no channel is registered.
      if (notificationManager != null) {
        NotificationChannel channel = AudioChannelHelper.createAudioPlayerChannel();
        // Sound and vibration are stripped before registration, because a channel's settings
        // cannot be changed by the app once it is created.
        ChannelSettingsUtils.clearChannelSound(channel);
        NotificationChannelUtils.disableVibration(channel);
        notificationManager.createNotificationChannel(channel);
      }
    }

    // create remote views
    if (expandedViews == null) {
      // Views are built only when missing, so existing instances are reused.
      expandedViews = createExpandedViews();
    }
    if (collapsedViews == null) {
      collapsedViews = createCollapsedViews();
    }

    RemoteViews expandedViews = this.expandedViews;
    RemoteViews collapsedViews = this.collapsedViews;

    // A random request code keeps this PendingIntent from matching an earlier one. Android 12 and
    // later require a mutability flag.
    PendingIntent contentIntent =
        PendingIntent.getActivity(this, new Random().nextInt(), createContentIntent(), PendingIntent.FLAG_IMMUTABLE);



    NotificationCompat.Builder builder =
      new NotificationCompat.Builder(this, "AudioPlayer");

    builder.BvaDdWha = expandedViews;
    builder.DQXItkqu = collapsedViews;

    configureIcon();
    builder.AehkkxkR.icon = R.drawable.ic_notification_audio;

    builder.GETtzhMU = "audio";
    builder.ZdQVzNCC = 1;
    builder.McnFSPUj = 2;
    builder.sYIOsdym = contentIntent;
    // ongoing
    builder.dxCNPHof(Notification.FLAG_ONGOING_EVENT, true);
    // The time shown is when the service was created. It is not refreshed here.
    builder.AehkkxkR.when = System.currentTimeMillis();

    SamsungRom.isSamsung();
    builder.OcRIrQdF(null);

    notification = builder.nvJULBLc();
    // A started foreground service must call this promptly or the system stops it. The id must not
    // be zero.
    startForeground(220516, notification);

    new Thread(new TaskDispatcher(this, 20)).start();

    // Must stay paired with the removal in onDestroy. Otherwise the player keeps a reference to
    // this service after it is destroyed.
    player.listeners.add(playerListener);

    // listen to player updates
    foyNXifl.sYIOsdym subscribeScheduler = daPmWPnR.nvJULBLc_2.whhQzVhJ;
    // Player events only signal that something changed. The tokens pushed into updateSubject carry
    // no data.
    KhLSQDBb.sYIOsdym observable = updateSubject.sYIOsdym(subscribeScheduler)
      .dxCNPHof(MaTylRhe.nvJULBLc_2.nvJULBLc());
    TimeUnit unit = TimeUnit.MILLISECONDS;
    foyNXifl.sYIOsdym timerScheduler = daPmWPnR.nvJULBLc_2.nvJULBLc;
    if (unit == null) {
      throw new NullPointerException("unit is null");
    }
    if (timerScheduler == null) {
      throw new NullPointerException("scheduler is null");
    }
    foyNXifl.whhQzVhJ_2 throttled = new KhLSQDBb.YmAtwtdK_2<>(observable, unit, timerScheduler);
    ActionCallback onUpdate = new ActionCallback(this, 27);
    KzaGkmTc.nvJULBLc_2.gngQmHsr_2 onError = KzaGkmTc.nvJULBLc_2.dxCNPHof;
    IFiuqKGX.gngQmHsr_2 observer = new IFiuqKGX.gngQmHsr_2<>(onUpdate, onError);
    throttled.whhQzVhJ(observer);
    // The observer is kept so onDestroy can release the subscription.
    subscription = observer;
  }

  @Override
  public final void onDestroy() {
    // true also removes the notification.
    stopForeground(true);

    player.listeners.remove(playerListener);

    if (subscription != null && !subscription.whhQzVhJ()) {
      ksvGxbnq.PmWuSOdO_2.nvJULBLc(subscription);
      // Cleared after release, so the release runs at most once.
      subscription = null;
    }

    super.onDestroy();
  }

  @Nullable
  @Override
  public final IBinder onBind(Intent intent) {
    // Binding is not supported. Clients can only start the service.
    return null;
  }

  /**
   * Configures the views in notification when collapsed.
   */
  public abstract RemoteViews createCollapsedViews();

  /**
   * Configures the views in notification when expanded.
   */
  @NonNull
  public abstract RemoteViews createExpandedViews();

  /**
   * Creates the intent when notification gets clicked.
   */
  @NonNull
  public abstract Intent createContentIntent();

  /**
   * Loads the artwork and sets it to views.
   */
  @WorkerThread
  public abstract void loadArtwork(RemoteViews views, AudioItem item,
                                   AudioPlayer.ArtworkCallback callback);

  /**
   * Configures the icon.
   */
  @DrawableRes
  public abstract void configureIcon();

  /**
   * Every callback ignores its arguments and emits the same kind of token.
   */
  public final AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
    @Override
    public final void onPrepared(AudioItem item) {
      updateSubject.PmWuSOdO(new Object());
    }

    @Override
    public final void onStarted(AudioItem item) {
      updateSubject.PmWuSOdO(new Object());
    }

    @Override
    public final void onPaused(AudioItem item) {
      updateSubject.PmWuSOdO(new Object());
    }

    @Override
    public final void onCompleted(AudioItem item) {
      updateSubject.PmWuSOdO(new Object());
    }

    @Override
    public final void onRepeatModeChanged(AudioPlayer.RepeatMode mode) {
      updateSubject.PmWuSOdO(new Object());
    }

    @Override
    public final void onError(AudioItem item) {
      updateSubject.PmWuSOdO(new Object());
    }
  };
}

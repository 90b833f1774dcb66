/*
 * Runs audio playback as a foreground service with an ongoing, silent notification. onCreate gets
 * the player, registers a quiet notification channel on Android O and later, builds the
 * notification from the collapsed and expanded views and the content intent that subclasses
 * supply, and enters the foreground state. It then attaches a player listener that turns each
 * player event into a signal on updateSubject, and those signals are sampled every 500 ms and
 * passed to an ActionCallback. onDestroy undoes this: it leaves the foreground, detaches the
 * listener and disposes the subscription. The service cannot be bound.
 */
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

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import scheduler.MainSchedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Background Service for playing audio files.
 */
public abstract class BaseAudioPlayerService extends Service {


  public static final Logger2 logger = new Logger2("BaseAudioPlayerService");

  /**
   * Obtained in onCreate through AudioPlayer.getInstance; this service only adds its listener here
   * and removes it in onDestroy.
   */
  public AudioPlayer player;
  public Handler handler;

  /**
   * Looked up only on Android O and later, where it is needed to register the channel; below O it
   * stays null.
   */
  public NotificationManager notificationManager;
  public Notification notification;
  /**
   * The observer of the sampled update stream, kept so onDestroy can dispose it and stop updates
   * after the service ends.
   */
  public LambdaObserver subscription;

  /**
   * Both view sets are built once by the subclass hooks in onCreate and become the notification's
   * content.
   */
  public RemoteViews collapsedViews;
  public RemoteViews expandedViews;

  /**
   * The emitted objects carry no data; each one only signals that the player's state changed.
   */
  public final PublishSubject<Object> updateSubject = PublishSubject.create();

  @Override
  public final void onCreate() {
    super.onCreate();
    logger.debug("==> onCreate");

    player = AudioPlayer.getInstance(this);
    handler = new Handler(Looper.getMainLooper());

    // build foreground notification
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (notificationManager == null) {
        notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      }

      // getSystemService can return null, so the channel is registered only when a manager was
      // found.
      if (notificationManager != null) {
        // Sound and vibration are turned off before registration because an app cannot change
        // these settings after the channel exists.
        NotificationChannel channel = AudioChannelHelper.createAudioPlayerChannel();
        ChannelSettingsUtils.clearChannelSound(channel);
        NotificationChannelUtils.disableVibration(channel);
        notificationManager.createNotificationChannel(channel);
      }
    }

    // create remote views
    if (expandedViews == null) {
      expandedViews = createExpandedViews();
    }
    if (collapsedViews == null) {
      collapsedViews = createCollapsedViews();
    }

    RemoteViews expandedViews = this.expandedViews;
    RemoteViews collapsedViews = this.collapsedViews;

    // A random request code keeps this PendingIntent from matching an earlier one with the same
    // code. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
    PendingIntent contentIntent =
        PendingIntent.getActivity(this, new Random().nextInt(), createContentIntent(), PendingIntent.FLAG_IMMUTABLE);



    // On Android O and later this id must name a registered channel, or the notification is not
    // shown.
    NotificationCompat.Builder builder =
      new NotificationCompat.Builder(this, "AudioPlayer");

    builder.setCustomBigContentView(expandedViews);
    builder.setCustomContentView(collapsedViews);

    // configureIcon is a subclass hook run for its side effects; the small icon itself is fixed to
    // the audio drawable.
    configureIcon();
    builder.setSmallIcon(R.drawable.ic_notification_audio);

    builder.setGroup("audio");
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    // PRIORITY_MAX only has effect below Android O; from O on, the channel's importance decides.
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setContentIntent(contentIntent);
    // ongoing
    builder.setOngoing(true);
    builder.setWhen(System.currentTimeMillis());

    SamsungRom.isSamsung();
    // No sound, matching the silenced channel, so repeated updates stay silent on older Android
    // versions too.
    builder.setSound(null);

    notification = builder.build();
    // Must follow the build so the service is promoted to the foreground with a ready
    // notification.
    startForeground(220516, notification);

    new Thread(new TaskDispatcher(this, 20)).start();

    // Registered only after the notification is up, so that every later player event feeds
    // updateSubject.
    player.listeners.add(playerListener);

    // listen to player updates
    Scheduler subscribeScheduler = Schedulers.io();
    // subscribeOn affects only the subscription; emissions start on whatever thread calls onNext.
    Observable<Object> observable = updateSubject.subscribeOn(subscribeScheduler)
      .observeOn(MainSchedulers.getMainScheduler());
    TimeUnit unit = TimeUnit.MILLISECONDS;
    Scheduler timerScheduler = Schedulers.computation();
    if (unit == null) {
      throw new NullPointerException("unit is null");
    }
    if (timerScheduler == null) {
      throw new NullPointerException("scheduler is null");
    }
    // The latest update of each half second is kept, so the notification ends on the last state.
    Observable<Object> throttled = observable.throttleLast(500, unit, timerScheduler);
    ActionCallback onUpdate = new ActionCallback(this, 27);
    // An error reaching this observer is passed to RxJavaPlugins as OnErrorNotImplementedException
    // instead of being handled here.
    Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
    LambdaObserver observer = new LambdaObserver<>(onUpdate, onError,
        Functions.EMPTY_ACTION, Functions.emptyConsumer());
    throttled.subscribe(observer);
    // Stored so that onDestroy can dispose it.
    subscription = observer;
  }

  @Override
  public final void onDestroy() {
    // Passing true also removes the notification.
    stopForeground(true);

    // Detaching stops the player from calling into a destroyed service.
    player.listeners.remove(playerListener);

    // The checks make a repeated call a no-op, and clearing the field prevents a second dispose.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
      subscription = null;
    }

    super.onDestroy();
  }

  @Nullable
  @Override
  public final IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service is only started.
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
   * Shows the item's title, artist, play state and artwork in one of the notification's views.
   */
  @WorkerThread
  public final void updateRemoteViews(RemoteViews views, AudioItem item, boolean playing) {
    // Returns early without touching the views when either argument is null, so the earlier
    // content stays.
    if (views == null || item == null) {
      return;
    }
    views.setTextViewText(R.id.tv_audio_title, item.title);
    views.setTextViewText(R.id.tv_audio_artist, item.artist);
    views.setImageViewResource(R.id.btn_audio_play_pause,
        playing ? R.drawable.ic_vector_audio_pause : R.drawable.ic_vector_audio_play);
    // The artwork arrives through the callback, so when it is set depends on the subclass's
    // loadArtwork.
    loadArtwork(views, item, artwork -> views.setImageViewBitmap(R.id.iv_audio_artwork, artwork));
  }

  /**
   * Configures the icon.
   */
  @DrawableRes
  public abstract void configureIcon();

  /**
   * All six callbacks push the same signal, so every player change funnels into one sampled
   * refresh.
   */
  public final AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
    @Override
    public final void onPrepared(AudioItem item) {
      updateSubject.onNext(new Object());
    }

    @Override
    public final void onStarted(AudioItem item) {
      updateSubject.onNext(new Object());
    }

    @Override
    public final void onPaused(AudioItem item) {
      updateSubject.onNext(new Object());
    }

    @Override
    public final void onCompleted(AudioItem item) {
      updateSubject.onNext(new Object());
    }

    @Override
    public final void onRepeatModeChanged(AudioPlayer.RepeatMode mode) {
      updateSubject.onNext(new Object());
    }

    @Override
    public final void onError(AudioItem item) {
      updateSubject.onNext(new Object());
    }
  };
}

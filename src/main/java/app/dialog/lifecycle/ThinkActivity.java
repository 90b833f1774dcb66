/*
 * A base activity that wraps its context with LocaleHelper, registers itself in ActivityStack for
 * its lifetime and routes dialog work through a DialogHostDelegate. Async tasks kept in a
 * string-keyed map survive configuration changes: onRetainCustomNonConfigurationInstance prunes
 * tasks that are not running and hands the map over in a RetainedState, and onRestoreInstanceState
 * takes it back and prunes again. isPaused, set in onPause and cleared in onResume, decides
 * whether runOrDefer runs work now or queues it on the dialog host. onResume either recreates the
 * activity or posts each PendingResume.
 */
package app.dialog.lifecycle;

import app.util.LocaleHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import app.core.BaseAsyncTask;
import app.core.Logger2;

import app.diary.handlers.MultiPurposeListener;

public abstract class ThinkActivity extends AppCompatActivity {
  public final static Logger2 logger = new Logger2("ThinkActivity");
  /**
   * Built during construction, before onCreate, with this activity as both lifecycle owner and
   * host.
   */
  public final DialogHostDelegate dialogHost = new DialogHostDelegate(getSupportFragmentManager(), this, this);
  public HashMap<String, BaseAsyncTask<?, ?, ?>> asyncTasks = new HashMap<>();

  public Consumer<Boolean> permissionCallback;

  public boolean isPaused = false;
  /**
   * When true, onResume recreates the activity and posts none of the pending resumes.
   */
  public boolean recreatePending = false;

  /**
   * onResume posts every entry without clearing the list.
   */
  public final ArrayList<PendingResume> pendingResumes = new ArrayList<>();

  // --- Result contracts & launchers ---
  // Request permissions
  public final ActivityResultLauncher<String> permissionLauncher =
      registerForActivityResult(
          new ActivityResultContracts.RequestPermission(),
          new MultiPurposeListener(this, 20));

  public final void dismissDialog(String tag) {
    dialogHost.dismissDialog(tag);
  }

  /**
   * Keeps the base configuration, but takes UI mode and orientation from the override.
   */
  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // With a null override nothing is copied and null goes straight to super.
    if (overrideConfiguration != null) {
      int uiMode = overrideConfiguration.uiMode;
      int orientation = overrideConfiguration.orientation;
      // setTo overwrites every field in place, which is why uiMode and orientation are read first;
      // the result is the base configuration with only those two fields taken from the override.
      overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
      overrideConfiguration.uiMode = uiMode;
      overrideConfiguration.orientation = orientation;
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.wrapContext(newBase));
  }

  /**
   * Runs the task now, or queues it on the dialog host while the activity is paused.
   */
  public final void runOrDefer(Runnable runnable) {
    if (isPaused) {
      DialogHostDelegate delegate = dialogHost;
      DialogHostDelegate.PendingDialog pendingDialog = new DialogHostDelegate.PendingDialog();
      pendingDialog.runnable = runnable;
      // A null tag means containsDialog and dismissDialog never match this entry.
      pendingDialog.tag = null;
      delegate.pendingDialogs.add(pendingDialog);
    }
    else {
      runnable.run();
    }
  }

  @Override
  @Deprecated
  public final Object getLastCustomNonConfigurationInstance() {
    // Final, so subclasses cannot change what onRestoreInstanceState reads back.
    return super.getLastCustomNonConfigurationInstance();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A set, so adding the same activity again has no effect.
    ActivityStack.getInstance().activities.add(this);
    LocaleHelper.applyToActivity(this);
  }

  @Override
  public void onPause() {
    isPaused = true;
    super.onPause();
  }

  /**
   Removes the tasks that are no longer running.
   */
  public final void cleanupFinishedTasks() {
    if (asyncTasks == null) {
      return;
    }
    // Keys are gathered first because removing from the map while iterating its key set would
    // throw ConcurrentModificationException. For {a: RUNNING, b: FINISHED, c: PENDING}, only a
    // stays; null values are also kept.
    ArrayList<String> finishedAsyncTaskKeys = new ArrayList<>();
    for (String taskKey : asyncTasks.keySet()) {
      BaseAsyncTask<?, ?, ?> asyncTask = asyncTasks.get(taskKey);
      if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.RUNNING) {
        finishedAsyncTaskKeys.add(taskKey);
      }
    }
    for (String taskKey : finishedAsyncTaskKeys) {
      asyncTasks.remove(taskKey);
    }
  }

  @Override
  public void onDestroy(){
    ActivityStack.getInstance().activities.remove(this);
    super.onDestroy();
  }

  @Override
  public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    // Null on a fresh start; otherwise the RetainedState from
    // onRetainCustomNonConfigurationInstance, whose tasks map is never null because that method
    // returns null instead of wrapping a null map.
    RetainedState state = (RetainedState) getLastCustomNonConfigurationInstance();
    if (state != null) {
      asyncTasks = state.tasks;
      cleanupFinishedTasks();
      for (final String taskKey : asyncTasks.keySet()) {
        BaseAsyncTask<?, ?, ?> asyncTask = asyncTasks.get(taskKey);
        if (asyncTask != null) {
          new WeakReference<>(this);
        }
      }
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    isPaused = false;
    if (recreatePending) {
      recreate();
    }
    else if (pendingResumes != null) {
      for (PendingResume pendingResume : pendingResumes) {
        // Each entry is posted separately, so it runs after onResume has returned rather than
        // inside it.
        new Handler().post(new androidx.lifecycle.nvJULBLc_2(26, this, pendingResume));
      }
    }
  }

  @Override
  public final Object onRetainCustomNonConfigurationInstance() {
    if (asyncTasks == null) {
      return null;
    }
    // Only running tasks and null entries are carried over, and the same map object is passed on,
    // not a copy.
    cleanupFinishedTasks();
    RetainedState state = new RetainedState();
    state.tasks = asyncTasks;
    return state;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public final void setRequestedOrientation(int requestedOrientation) {
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt != 26 && sdkInt != 27) {
      super.setRequestedOrientation(requestedOrientation);
    }
    else {
      // On API 26 and 27 this can throw for non-opaque activities
      try {
        super.setRequestedOrientation(requestedOrientation);
      }
      catch (IllegalStateException e) {
        // The exception is logged, not rethrown.
        logger.warn("Can not set orientation for non opaque activity in Android 8", e);
      }
    }
  }

  /**
   * Carries the task map through the non-configuration instance from the old activity to the new
   * one.
   */
  public static final class RetainedState {
    public HashMap<String, BaseAsyncTask<?, ?, ?>> tasks;
  }

  public static final class PendingResume {}
}

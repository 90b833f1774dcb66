/*
 * Deletes junk items off the UI thread by handing each non-empty item type from the ItemIndex to a
 * RunnableTask on a five-thread pool. All those tasks add the bytes they free to one shared
 * AtomicLong, and doInBackground waits for the pool, then returns a starting size plus that sum.
 * onPostExecute adds a positive result to a running saved-space total, stores it as the last
 * cleaned size and passes it to the view, while onCancelled tells the view the clean was
 * cancelled. Both callbacks reach the view through the listener cast to the presenter's
 * CleanJunkTaskListener.
 */
package app.mireria.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.WorkerThread;

import app.core.BaseAsyncTask;
import app.backup.model.ItemIndex;
import app.cachekey.CacheKey;
import app.core.Logger2;
import app.diary.handlers.ActionDispatcher;
import contract.CleanJunkView;
import com.google.firebase.perf.FirebasePerformance;
import app.task.RunnableTask;
import app.util2.CollectionUtils2;

import clean.lib.mireria.ui.presenter.CleanJunkPresenter;

import com.google.firebase.perf.metrics.Trace;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class MireRiaTask extends BaseAsyncTask<Void, Void, Long> {
    public static final Logger2 logger = Logger2.forClass(MireRiaTask.class);

    @SuppressLint("StaticFieldLeak")
    public final Context appContext;
    public final ItemIndex junkItems;

    public MireRiaListener listener;
    public final long sizeHint;
    public final long fallbackSize;
    public final ActionDispatcher handler = new ActionDispatcher(this, 8);

    public MireRiaTask(Context context, ItemIndex junkItems, long sizeHint, long fallbackSize) {
        // Keeps the application context rather than the one passed in, so the task holds no
        // Activity reference while it runs.
        this.appContext = context.getApplicationContext();
        this.junkItems = junkItems;
        this.sizeHint = sizeHint;
        this.fallbackSize = fallbackSize;
    }

    @WorkerThread
    @Override
    public final Long doInBackground(Void... voids) {
        long totalCleaned = 0;

        // Performance tracing
        Trace mainTrace = FirebasePerformance.startTrace("CleanJunk");
        Trace trace = FirebasePerformance.startTrace("CleanJunk");

        // With a positive sizeHint on Android 11 or later, the total starts from fallbackSize
        // clamped at zero, so 1000 starts at 1000 and -5 at 0; otherwise it starts at 0.
        if(sizeHint > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            totalCleaned = Math.max(fallbackSize, 0);
        }

        // Both traces are stopped on every return path, including this early one that reports only
        // the starting total.
        if(junkItems == null) {
            trace.stop();
            mainTrace.stop();
            return totalCleaned;
        }

        int[] keys = {0, 1, 2, 3, 4};

        // One thread per type key, so all five types can be cleaned at the same time.
        ExecutorService es = Executors.newFixedThreadPool(5);

        AtomicLong freedBytes = new AtomicLong();

        for(int key : keys) {
            // Cancellation is checked only between submissions; returning here adds the bytes
            // freed so far by tasks already submitted.
            if (isCancelled()) {
                trace.stop();
                mainTrace.stop();
                return totalCleaned + freedBytes.get();
            }

            Set<CacheKey> apkSets = junkItems.itemsByType.get(key);
            if (CollectionUtils2.isNullOrEmpty(apkSets)) continue;
            // each non-empty item type is cleaned on the pool, adding to freedBytes
            es.execute(new RunnableTask(1, this, apkSets, freedBytes));
        }
        // shutdown accepts no more tasks but lets submitted ones finish. awaitTermination blocks
        // up to 30 minutes and its result is ignored, so a timeout or interrupt still returns the
        // sum reached so far.
        es.shutdown();
        try {
            //noinspection ResultOfMethodCallIgnored
            es.awaitTermination(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            logger.error(null, e);
        }

        // For example, a starting total of 1000 and 4000 bytes freed by the tasks give 5000.
        Long valueOf = totalCleaned + freedBytes.get();

        trace.stop();
        mainTrace.stop();
        return valueOf;
    }

    @Override
    public final void onPostExecute(Long result) {
        MireRiaListener listener = this.listener;
        if (listener != null) {
            long cleanedSize = result;
            CleanJunkView view = (CleanJunkView) ((CleanJunkPresenter.CleanJunkTaskListener) listener).presenter.view;
            if (view != null) {
                long defaultSum = 0L;
                SharedPreferences.Editor junkEditor = null;
                // Only a positive result is added to saved_space_sum in the main preferences: a
                // stored 10000 plus 5000 becomes 15000.
                if (cleanedSize > 0L) {
                    Context context = view.getContext();
                    SharedPreferences mainPrefs = context.getSharedPreferences("main", 0);
                    long savedSpaceSum = (mainPrefs != null ? mainPrefs.getLong("saved_space_sum", 0L) : defaultSum)
                            + cleanedSize;
                    SharedPreferences mainPrefsForEdit = context.getSharedPreferences("main", 0);
                    SharedPreferences.Editor mainEditor;
                    if (mainPrefsForEdit == null) {
                        mainEditor = null;
                    } else {
                        mainEditor = mainPrefsForEdit.edit();
                    }
                    if (mainEditor != null) {
                        mainEditor.putLong("saved_space_sum", savedSpaceSum);
                        mainEditor.apply();
                    }
                }
                // last_clean_junk_size is written even when the result is zero, before the view is
                // told.
                SharedPreferences junkPrefs = view.getContext().getSharedPreferences("junk_clean", 0);
                if (junkPrefs != null) {
                    junkEditor = junkPrefs.edit();
                }
                if (junkEditor != null) {
                    junkEditor.putLong("last_clean_junk_size", cleanedSize);
                    junkEditor.apply();
                }
                view.onJunkCleaned(cleanedSize);
            }
        }
    }

    @Override
    public final void onCancelled() {
        MireRiaListener listener = this.listener;
        if (listener != null) {
            CleanJunkView view = (CleanJunkView) ((CleanJunkPresenter.CleanJunkTaskListener) listener).presenter.view;
            if (view != null) {
                view.onCleanCancelled();
            }
        }
    }

    public interface MireRiaListener {

    }
}

/*
 * Consumer with two modes sharing five untyped fields, which the constructor chosen fills and
 * accept casts back. In mode 0 it is the completion callback for one child of a DocumentFile
 * empty-folder scan: it clears a shared success flag on failure and counts down a shared counter.
 * The child that brings the counter to zero reports the parent. In mode 1 it receives a presenter
 * contract and binds its totals to four TextViews under the fragment's view lifecycle.
 */
package app.storage.scan;

import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.documentfile.provider.DocumentFile;

import app.renlalin.RecentAppLaunchFragment;
import app.renlalin.TotalTimeObserver;
import app.renlalin.TotalsObserver;
import app.renlalin.model.MainPresenterContract;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletionConsumer implements Consumer {
    public final Object flag;
    public final Object counter;
    public final Object onResult;
    public final Object document;
    public final Object onDone;
    public final int mode;

    public CompletionConsumer(AtomicBoolean success, AtomicInteger remainingTasks, Consumer onResult, DocumentFile document, Consumer onDone) {
        this.mode = 0;
        this.flag = success;
        this.counter = remainingTasks;
        this.onResult = onResult;
        this.document = document;
        this.onDone = onDone;
    }

    /**
     * Note the assignments: onDone holds tvMostOpenedApp and document holds tvTotalAppsUsed,
     * matching the casts in accept.
     */
    public CompletionConsumer(RecentAppLaunchFragment fragment, TextView tvTotalDaysUsed, TextView tvMostUsedApp, TextView tvMostOpenedApp, TextView tvTotalAppsUsed) {
        this.mode = 1;
        this.flag = fragment;
        this.counter = tvTotalDaysUsed;
        this.onResult = tvMostUsedApp;
        this.onDone = tvMostOpenedApp;
        this.document = tvTotalAppsUsed;
    }

    @Override
    public void accept(Object object) {
        switch (mode) {
            case 0:
                AtomicBoolean success = (AtomicBoolean) flag;
                final AtomicInteger remainingTasks = (AtomicInteger) counter;
                final Consumer onResult = (Consumer) this.onResult;
                final DocumentFile document = (DocumentFile) this.document;
                final Consumer onDone = (Consumer) this.onDone;

                // The argument must be a non-null Boolean; unboxing null throws.
                final boolean taskSuccess = (boolean) object;
                if (!taskSuccess) {
                    success.set(false);
                }
                // With three children finishing true, false, true, the counter goes 2, 1, 0;
                // success ends false, so the parent is not reported and onDone gets false.
                int remaining = remainingTasks.decrementAndGet();
                if (remaining == 0) {
                    // Last folder, done
                    if (success.get()) {
                        onResult.accept(document);
                    }
                    // Runs once per parent, on whichever thread finished the last child.
                    onDone.accept(success.get());
                }
                return;
            default:
                final RecentAppLaunchFragment fragment = (RecentAppLaunchFragment) flag;

                final TextView tvTotalDaysUsed = (TextView) counter;
                final TextView tvMostUsedApp = (TextView) this.onResult;
                final TextView tvMostOpenedApp = (TextView) this.onDone;
                final TextView tvTotalAppsUsed = (TextView) this.document;

                final MainPresenterContract total = (MainPresenterContract) object;
                // Observing with the view lifecycle owner drops these observers when the
                // fragment's view is destroyed.
                total.getTotalDays().observe(fragment.getViewLifecycleOwner(), new TotalTimeObserver(fragment, tvTotalDaysUsed));
                total.getTotals().observe(fragment.getViewLifecycleOwner(), new TotalsObserver(fragment, tvMostUsedApp, tvMostOpenedApp, tvTotalAppsUsed));
        }
    }
}

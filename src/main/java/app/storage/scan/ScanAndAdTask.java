/*
 * Runnable with two modes over seven untyped fields, cast back per mode in run. Mode 0 is one step
 * of a parallel empty-folder scan over a DocumentFile tree. A directory with children submits one
 * task per child, and each child gets a CompletionConsumer sharing this directory's success flag
 * and counter. A directory without children is reported at once. A file reports failure. Results
 * thus climb the tree: a directory is reported once its last child completes and all of them
 * succeeded. Mode 1 attaches an AdView to a container, sizes an adaptive banner from the container
 * width, wires listeners and loads an ad.
 */
package app.storage.scan;

import app.clean.ui.StringFormatter;

import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapter.admob.ButtonClickListener;
import adapter.admob.ConsentStatusMapper;
import adapter.admob.DialogController;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScanAndAdTask implements Runnable {
    public final Object owner;
    public final Object input;
    public final Object item;
    public final Object executor;
    public final Object onFound;
    public final Object onDone;
    public final int mode;

    public ScanAndAdTask(Object owner, Object input, Object document, Object executor, Object onResult, Object onDone, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.item = document;
        this.executor = executor;
        this.onFound = onResult;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final EmptyFolderScanner scanner = (EmptyFolderScanner) owner;
                final Supplier isCancelled = (Supplier) input;
                final DocumentFile document = (DocumentFile) item;
                final Executor executor1 = (Executor) executor;
                final Consumer onResult = (Consumer) onFound;
                final Consumer onDone = (Consumer) this.onDone;

                // A cancelled task returns without calling onDone, so its parent's counter never
                // reaches zero and nothing above it is reported.
                if (!(boolean) isCancelled.get()) {
                    if (document.isDirectory()) {
                        final DocumentFile[] children = document.listFiles();
                        if (children.length > 0) {
                            // Completion tracking across all children
                            final AtomicBoolean success = new AtomicBoolean(true);
                            // The counter starts at the full child count before any child is
                            // submitted, so a child that finishes early cannot bring it to zero
                            // too soon.
                            final AtomicInteger remainingTasks = new AtomicInteger(children.length);
                            for (DocumentFile child : children) {
                                // Each child's callback refers to this document. If D holds empty
                                // E1 and E2 with a file, E1 is reported, E2 is not, and D's flag
                                // turns false.
                                final Consumer childOnDone = new CompletionConsumer(success, remainingTasks, onResult, document, onDone);
                                executor1.execute(new ScanAndAdTask(scanner, isCancelled, child, executor1, onResult, childOnDone, 0));
                            }
                        } else {
                            // Empty folder
                            onResult.accept(document);
                            onDone.accept(true);
                        }
                    } else {
                        // A file makes its parent non-empty.
                        onDone.accept(false);
                    }
                }
                return;
            default:
                final DialogController controller = (DialogController) owner;
                final AdView adView = (AdView) input;

                final String adId = (String) item;
                final ViewGroup container = (ViewGroup) executor;
                final String adSize = (String) onFound;
                StringFormatter.checkNotNull(this.onDone);

                AdView adView1 = adView;
                adView1.setAdUnitId(adId);
                container.addView(adView);
                // Converts container width from pixels to dp, e.g. 1080 px at density 2.75 gives
                // 392.
                float density = container.getResources().getDisplayMetrics().density;
                float adWidthPixels = container.getWidth();
                int adWidth = (int) (adWidthPixels / density);
                // Step 1: Calculate the current orientation adaptive banner ad size.
                AdSize adOrientationSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(controller.context, adWidth);
                DialogController.logger.debug("adContainer.width: " + container.getWidth() + ", adSize: " + adOrientationSize);
                // Step 2: Set the ad size.
                adView.setAdSize(adOrientationSize);
                adView.setAdListener(new ButtonClickListener(controller, adSize));
                // Both listeners are given the controller and the ad size string; the paid-event
                // listener also gets the view.
                adView.setOnPaidEventListener(new ConsentStatusMapper(controller, adView, adSize));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView1.loadAd(adRequest);
        }
    }
}

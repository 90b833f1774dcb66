/*
 * Wires two scan callbacks to a set of result lists that ScanResults exposes by holding the same
 * list objects. Both callbacks post each result to a handler created on the constructing thread,
 * so result handling and UI updates run there rather than on the scan thread. Setting the shared
 * volatile canceled flag makes both callbacks answer true from isCanceled. Errors are always
 * logged, and a task is also posted when a stored preference asks for it.
 */
package antivirus.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.WorkerThread;

import analytics.Analytics;

import clean.lib.common.avengine.model.ScanResult;

import app.core.Logger2;

import results.ScanResults;

import app.scan.ScanCallback;

import app.scan2.ScanPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class VirusScanner {
    public static final Logger2 LOG;
    public final ScanResults resultLists;
    /**
     * Read on the handler thread by DispatchRunnable; while it is null, file results are dropped,
     * and any non-null value must be an AntivirusMainPresenter.ScanListener.
     */
    public ScanListener listener;
    public final ArrayList appResults;
    public final ArrayList fileResults;
    public final ArrayList directoryResults;
    public final ArrayList threatRisks;
    public final ArrayList unsafeFiles;
    /**
     * Volatile, so scan threads polling isCanceled see a write made from any other thread.
     */
    public volatile boolean canceled = false;
    public final Context context;
    public final ScanPreferenceHelper scanEngine;
    public final Handler handler;
    public final HashSet seenItems;
    public final ScanCallback scanCallback;
    public final FileScanCallback fileScanCallback;
    
    static {
        LOG = Logger2.forClass(VirusScanner.class);
    }
    
    public VirusScanner(final Context context) {
        // The callbacks are created before context and handler are set; they only read those
        // fields when called, and nothing here calls them during construction.
        this.scanCallback = new ServerErrorToastHolder(this) {
            @Override
            public final void onResult(final ScanResult scanResult, final int n) {
                // Posting moves result handling off the scan thread onto the handler's thread.
                VirusScanner.this.handler.post(new ScanUiUpdateTask(this, scanResult, n));
            }
            
            @Override
            public final void reportProgress(final int n) {
                // Only a positive count is sent to analytics, as the count field of one event.
                if (n > 0) {
                    final Analytics instance = Analytics.getInstance();
                    final HashMap hashMap = new HashMap<>();
                    hashMap.put("count", n);
                    instance.logEvent("scan_virus_3rd_party", hashMap);
                }
            }
            
            @Override
            public final boolean isCanceled() {
                return VirusScanner.this.canceled;
            }
            
            @Override
            public final void onError(final String str) {
                final VirusScanner this$0 = VirusScanner.this;
                final SharedPreferences sharedPreferences = this$0.context.getSharedPreferences("virus_scan", 0);
                // The should_toast_server_corrupted preference defaults to false, so with a
                // missing file or key only the log below runs.
                if (sharedPreferences != null && sharedPreferences.getBoolean("should_toast_server_corrupted", false)) {
                    this$0.handler.post(new androidx.activity.sYIOsdym(this, 5));
                }
                VirusScanner.LOG.error("==> onScanError, e: " + str, null);
            }
        };
        this.fileScanCallback = new FileScanCallback(this);
        this.context = context;
        this.scanEngine = ScanPreferenceHelper.getInstance(context.getApplicationContext());
        // new Handler() binds to the constructing thread's looper, so the scanner must be built on
        // a thread that has one.
        this.handler = new Handler();
        this.seenItems = new HashSet<>();
        this.resultLists = new ScanResults();
        this.appResults = new ArrayList<>();
        this.fileResults = new ArrayList<>();
        this.directoryResults = new ArrayList<>();
        this.threatRisks = new ArrayList<>();
        this.unsafeFiles = new ArrayList<>();
        // Each list is assigned by reference into resultLists, so later adds to a field show up
        // through the matching ScanResults list; the pairings follow these assignments, not the
        // names.
        this.resultLists.otherThreats = this.appResults;
        this.resultLists.virusThreats = this.fileResults;
        this.resultLists.appThreats = this.directoryResults;
        this.resultLists.fileThreats = this.threatRisks;
        this.resultLists.safeThreats = this.unsafeFiles;
    }
    
    /**
     * Callback of the app scan; results are handled on the scanner's handler by
     * {@link ScanUiUpdateTask}, a server error is toasted when the developer switch asks for it.
     */
    public abstract static class ServerErrorToastHolder implements ScanCallback {
        public final VirusScanner scanner;

        ServerErrorToastHolder(final VirusScanner scanner) {
            this.scanner = scanner;
        }
    }
    
    /**
     * Callback of the file scan; results are handled on the scanner's handler by {@link DispatchRunnable}.
     */
    public static final class FileScanCallback implements ScanCallback {
        public final VirusScanner scanner;
        
        FileScanCallback(final VirusScanner scanner) {
            this.scanner = scanner;
        }
        
        @Override
        public final void onResult(final ScanResult scanResult, final int n) {
            // Kind 0 routes the result to DispatchRunnable's file-result branch, with n as the
            // progress position.
            this.scanner.handler.post(new DispatchRunnable(this, scanResult, n, 0));
        }
        
        @Override
        public final void reportProgress(final int n) {
        }
        
        @Override
        public final boolean isCanceled() {
            return this.scanner.canceled;
        }
        
        @Override
        public final void onError(final String str) {
            final VirusScanner scanner = this.scanner;
            final SharedPreferences sharedPreferences = scanner.context.getSharedPreferences("virus_scan", 0);
            // Same gate as the other callback: the preference defaults to false, and without it
            // only the log runs.
            if (sharedPreferences != null && sharedPreferences.getBoolean("should_toast_server_corrupted", false)) {
                scanner.handler.post(new androidx.activity.nvJULBLc_2(this, 4));
            }
            VirusScanner.LOG.error("==> onScanError, e: " + str, null);
        }
    }
    
    /**
     * Declares no methods; DispatchRunnable reaches the screen by casting a listener to
     * AntivirusMainPresenter.ScanListener.
     */
    @WorkerThread
    public interface ScanListener
    {
    }
}

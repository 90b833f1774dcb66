/*
 * Scans a list of installed packages in stages and returns the scan results it collects. It first
 * loads the newest scan_result rows into a cache keyed by MD5. It then hands the packages, that
 * cache and its output collections to PackageInfoSource in parallel, which yields a list and an
 * MD5 map of packages still to scan. Remaining MD5s go in batches of 50 to the server lookup, and
 * whatever the server does not answer goes to a third-party cloud scan on its own thread. Each
 * network stage can be switched off in remote config. Hits are stored in the database and reported
 * through the ScanCallback, and when a preference flag is set, toasts about each stage are posted
 * through the handler.
 */
package app.scan2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.antivirus.db.AntivirusDatabase;
import app.antivirus.db.ConfiguredAntivirusDatabase;
import app.cloud.CloudScanTask;
import app.util.HexUtils;
import app.core.MainThread2;
import app.core.Logger2;
import app.core.ParallelTaskRunner;
import app.io.StreamUtils;
import app.model.CloudResult;
import app.model.PackageEntry;
import app.model.ScanEntry;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.RemoteConfig;
import app.scan.AppScanListener;
import app.scan.CloudScanner;
import app.scan.ScanCallback;
import app.task.LogUtil;
import app.text.StringBuilderFactory;
import app.util2.AppUtils;
import batteryCard.BatteryCardManager;
import virusscan.db.ScanResultDao;
import virusinfo.VirusDescriptions;
import updater.PatternUpdater;

import clean.lib.common.avengine.model.ScanResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class VirusScanManager {
    public static final Logger2 log = Logger2.forClass(VirusScanManager.class);
    /**
     * Caps how many scan_result rows, newest _id first, are loaded into the MD5 cache; older rows
     * are not consulted.
     */
    private static final int DB_SCAN_LIMIT = 2000;
    // Number of entries sent per server request
    private static final int MAX_QUERY_ES_COUNT = 50;
    public static volatile VirusScanManager instance;
    public final Context appContext;
    public final ScanResultDao dbHelper;
    public final ConfiguredAntivirusDatabase cloudScanner;
    public final CloudScanner thirdPartyScanner;
    /**
     * The shared BatteryCardManager singleton, whose filterEngine the ScanFilterTask and
     * PackageLookupTask inner tasks query.
     */
    public final BatteryCardManager appFilter;
    /**
     * Bound to the looper of the thread that constructs the manager, so toast runnables posted
     * from scanPackages run on that thread. That thread must therefore have a looper.
     */
    public final Handler handler;
    public final PatternUpdater patternUpdater;

    public VirusScanManager(Context context) {
        appContext = context.getApplicationContext();
        dbHelper = new ScanResultDao(context);
        cloudScanner = new ConfiguredAntivirusDatabase(context, AntivirusDatabase.getInstance(context));
        thirdPartyScanner = new CloudScanner(context);
        patternUpdater = new PatternUpdater(context);
        // Double-checked creation: the second null check, made under the class lock, keeps two
        // constructors running at once from each creating an instance.
        if (BatteryCardManager.instance == null) {
            synchronized (BatteryCardManager.class) {
                if (BatteryCardManager.instance == null) {
                    BatteryCardManager.instance = new BatteryCardManager(context);
                }
            }
        }
        appFilter = BatteryCardManager.instance;
        handler = new Handler();
    }

    /**
     * Blocks the calling worker thread until the database pass and any enabled network stages
     * finish, then returns the collected results. Individual hits and progress go to callback
     * along the way. It returns early after callback.onResult(null, 100) when nothing is left to
     * scan or when both network stages are disabled.
     */
    @WorkerThread
    public final ArrayList scanPackages(List packages, @NonNull ScanCallback callback) {
        ScanResultDao dao = dbHelper;
        // The query orders by _id descending and is limited to DB_SCAN_LIMIT rows. The cursor is
        // fully read and closed before the parallel phase starts.
        Cursor cursor = dao.getDatabase().getReadableDatabase()
                .query("scan_result", null, null, null, null, null, "_id DESC", String.valueOf(DB_SCAN_LIMIT));
        int columnPackageName = cursor.getColumnIndex("package_name");
        int columnMD5 = cursor.getColumnIndex("md5");
        int columnScore = cursor.getColumnIndex("scan_score");
        int columnVirusName = cursor.getColumnIndex("virus_name");
        HashMap<String, ScanResult> cachedAppsInDb = new HashMap<>();
        if (cursor.moveToFirst()) {
            do {
                String md5 = cursor.getString(columnMD5);
                ScanResult scanResult = ScanResult.createAppResult(
                        cursor.getInt(columnScore),
                        cursor.getString(columnPackageName),
                        cursor.getString(columnMD5),
                        cursor.getString(columnVirusName));
                // Because the map is keyed by MD5 and rows arrive newest first, when two rows
                // share an MD5, the older row, read later, replaces the newer one.
                cachedAppsInDb.put(md5, scanResult);
            } while (cursor.moveToNext());
        }
        cursor.close();
        HashMap<String, PackageEntry> packageInfoWrapperMap = new HashMap<>();
        ArrayList<PackageEntry> packageInfoWrappersToScan = new ArrayList<>();
        ArrayList<ScanResult> appsWithVirus = new ArrayList<>();
        int totalPackages = packages.size();
        // A one-element array serves as a mutable counter shared with PackageInfoSource; here it
        // is read only for the log line below.
        int[] appsFoundInDB = new int[1];
        long startTime = SystemClock.elapsedRealtime();
        log.debug("Begin calculate packageInfoWrappers");
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Uses twice the core count plus one, but no more threads than packages. Example: 8 cores
        // and 10 packages gives min(10, 17) = 10.
        int maxNumberOfThreads = Math.min(totalPackages, availableProcessors * 2 + 1);
        // waitForCompletion blocks, so the lists and map filled through PackageInfoSource are read
        // only after the parallel run has returned.
        new ParallelTaskRunner<>(maxNumberOfThreads,
                         new PackageInfoSource(totalPackages, packages, cachedAppsInDb, packageInfoWrappersToScan,
                                               packageInfoWrapperMap, callback, appsFoundInDB, appsWithVirus))
                .waitForCompletion();
        log.debug("End calculate packageInfoWrappers, duration: " + (SystemClock.elapsedRealtime() - startTime));
        log.debug("==> find from db " + appsFoundInDB[0] + " apps");
        Context context = appContext;
        SharedPreferences preferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        // Procedure toasts appear only when the virus_scan preference should_show_procedure_toast
        // is true; it defaults to false.
        if (preferences != null && preferences.getBoolean("should_show_procedure_toast", false)) {
            handler.post(new BreakInCapture(this, appsWithVirus, totalPackages, 0));
        }
        log.debug("==> need to scan " + packageInfoWrappersToScan.size() + " apps");
        // Every package was resolved from the database, so progress jumps straight to 100 with no
        // result.
        if (packageInfoWrappersToScan.isEmpty()) {
            callback.onResult(null, 100);
            return appsWithVirus;
        }
        // Both flags default to true when remote config has no value. Only when both are false are
        // the network stages skipped entirely.
        if (!RemoteConfig.getInstance().getBoolean(
                    new ConfigKey("app", AppUtils.getRegion(context), new String[]{"ShouldScanFromVSServer"}), true)
            && !RemoteConfig.getInstance().getBoolean(
                    new ConfigKey("app", AppUtils.getRegion(context), new String[]{"ShouldScanFromThirdParty"}), true)) {
            callback.onResult(null, 100);
            return appsWithVirus;
        }
        if (RemoteConfig.getInstance().getBoolean(
                new ConfigKey("app", AppUtils.getRegion(context), new String[]{"ShouldScanFromVSServer"}), true)) {
            log.debug("============ VSServer Start =============");
            ArrayList<String> md5s = new ArrayList<>();
            for (PackageEntry packageEntry : packageInfoWrappersToScan) {
                md5s.add(packageEntry.md5);
            }
            ArrayList<List<String>> md5Groups = new ArrayList<>();
            // Splits the MD5s into groupCount full batches of 50 plus one tail batch. Example: 120
            // MD5s give groupCount 2 and batches [0,50), [50,100) and [100,120). With exactly 100
            // MD5s, the tail batch is empty.
            int groupCount = md5s.size() / MAX_QUERY_ES_COUNT;
            for (int i = 0; i < groupCount + 1; i++) {
                if (i != groupCount) {
                    md5Groups.add(md5s.subList(i * MAX_QUERY_ES_COUNT, (i + 1) * MAX_QUERY_ES_COUNT));
                } else {
                    md5Groups.add(md5s.subList(i * MAX_QUERY_ES_COUNT, md5s.size()));
                }
            }
            ConcurrentHashMap<String, CloudResult> cloudResultMap = new ConcurrentHashMap<>();
            int availableProcessors2 = Runtime.getRuntime().availableProcessors();
            // Threads are capped at the batch count (groupCount + 1) or at twice the cores plus
            // one, whichever is smaller.
            int maxNumberOfThreads2 = Math.min(groupCount + 1, availableProcessors2 * 2 + 1);
            // AppLockRepository receives the batches and cloudResultMap. The map is concurrent
            // because it is handed to the parallel run and is read afterwards as MD5 to
            // CloudResult.
            ParallelTaskRunner taskRunner =
                    new ParallelTaskRunner<>(maxNumberOfThreads2,
                                     new AppLockRepository(this, groupCount + 1, md5Groups,
                                                    cloudResultMap, callback));
            taskRunner.waitForCompletion();
            int foundAppsCountInES = cloudResultMap.size();
            int toScanApps = packageInfoWrappersToScan.size();
            // A 1-based position in the to-scan list; it advances for every entry, hit or not, and
            // spreads server hits over progress 80 to 90.
            int needToScanMD5 = 1;
            Iterator<PackageEntry> iterator = packageInfoWrappersToScan.iterator();
            while (iterator.hasNext()) {
                PackageEntry packageEntry = iterator.next();
                String md5 = packageEntry.md5;
                CloudResult cloudResult = cloudResultMap.get(md5);
                if (cloudResult != null) {
                    StringBuilder builder = new StringBuilder("Scan result from VSServer, pkg: ")
                            .append(packageEntry.packageName).append(", score: ")
                            .append(cloudResult.score).append(", virusName: ");
                    LogUtil.appendAndDebug(builder, cloudResult.virusName, log);
                    ScanResult scanResult = ScanResult.createAppResult(
                            cloudResult.score,
                            packageEntry.packageName,
                            md5,
                            cloudResult.virusName);
                    String virusDesc = VirusDescriptions.getVirusSummary(MainThread2.application, scanResult.virusName);
                    if (!TextUtils.isEmpty(virusDesc)) {
                        scanResult.summary = virusDesc;
                    }
                    // Each server hit is persisted with the package's version before it is added
                    // to the results and reported.
                    dao.insertScanResult(scanResult, packageEntry.version);
                    appsWithVirus.add(scanResult);
                    // Progress is 80 plus position × 10 / total in integer arithmetic. Example:
                    // the 5th of 20 entries gives 80 + 50 / 20 = 82.
                    callback.onResult(scanResult, 80 + (needToScanMD5 * 10 / toScanApps));
                    // Pauses 50 ms after each hit; an interrupt is logged and the loop carries on.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        AppUtils.log.error(null, e);
                    }
                    // Resolved entries leave both the list and the MD5 map, so the third-party
                    // stage sees only packages the server did not answer.
                    iterator.remove();
                    packageInfoWrapperMap.remove(packageEntry.md5);
                }
                needToScanMD5++;
            }
            log.debug("===== VSServer found " + foundAppsCountInES + " app results");
            SharedPreferences preferences2 = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            if (preferences2 != null
                && preferences2.getBoolean("should_show_procedure_toast", false)) {
                handler.post(new VsServerToast(this, foundAppsCountInES, totalPackages));
            }
            log.debug("============ VSServer End =============");
            // The server resolved everything left, so the third-party stage is skipped and
            // progress is set to 100.
            if (packageInfoWrappersToScan.isEmpty()) {
                callback.onResult(null, 100);
                return appsWithVirus;
            }
        }
        int progress = 0;
        if (RemoteConfig.getInstance().getBoolean(
                new ConfigKey("app", AppUtils.getRegion(context), new String[]{"ShouldScanFromThirdParty"}), true)) {
            log.debug("============ Third Party Start =============");
            log.debug("===== Third party needs to scan " + packageInfoWrappersToScan.size() + " apps");
            CloudScanner cloudScannerForApp = thirdPartyScanner;
            CloudScanner.LOG.debug("==> scanApps");
            // Builds one upload record per remaining package, copying its package name, MD5 and
            // APK path into the record's fields.
            ArrayList<com.trustlook.sdk.data.whhQzVhJ_2> uploadInfoList = new ArrayList<>();
            for (PackageEntry packageEntry : packageInfoWrappersToScan) {
                String packageName = packageEntry.packageName;
                com.trustlook.sdk.data.whhQzVhJ_2 uploadInfo = new com.trustlook.sdk.data.whhQzVhJ_2();
                uploadInfo.nvJULBLc = packageName;
                uploadInfo.whhQzVhJ = packageEntry.md5;
                uploadInfo.PmWuSOdO = packageEntry.path;
                uploadInfoList.add(uploadInfo);
            }
            ArrayList<ScanResult> cloudResults = new ArrayList<>();
            int total = uploadInfoList.size();
            // The latch starts at 1 and is handed to AppScanListener along with cloudResults. This
            // thread waits on it below until it is counted down.
            CountDownLatch latch = new CountDownLatch(1);
            AppScanListener listener = new AppScanListener(
                    cloudScannerForApp,
                    callback,
                    total,
                    latch,
                    cloudResults);
            Runnable runnable = new CloudScanTask(cloudScannerForApp.client, listener, uploadInfoList);
            // The cloud scan runs on a separate thread while this worker thread blocks on the
            // latch. An interrupt is only logged, and the method continues with whatever
            // cloudResults holds by then.
            new Thread(runnable).start();
            try {
                latch.await();
            } catch (InterruptedException e2) {
                CloudScanner.LOG.error(null, e2);
            }
            log.debug("============ Third Party End =============");
            if (!cloudResults.isEmpty()) {
                // Only results whose MD5 is still in packageInfoWrapperMap become ScanEntry
                // objects, since their version and signature come from that entry.
                ArrayList<ScanEntry> scanInfoList = new ArrayList<>(cloudResults.size());
                for (ScanResult result : cloudResults) {
                    PackageEntry packageEntry = packageInfoWrapperMap.get(result.md5);
                    if (packageEntry!= null) {
                        String packageName = result.packageName;
                        String md5 = result.md5;
                        int score = result.score;
                        String virusName = result.virusName;
                        ScanEntry scanEntry = new ScanEntry();
                        scanEntry.packageName = packageName;
                        scanEntry.md5 = md5;
                        scanEntry.score = score;
                        scanEntry.version = packageEntry.version;
                        scanEntry.signature = packageEntry.signature;
                        scanEntry.virusName = virusName;
                        scanInfoList.add(scanEntry);
                    }
                }
                // Uses the same batching of 50 as the server stage. Example: 3 entries give
                // requestCount 0 and a single batch [0,3).
                int requestCount = scanInfoList.size() / MAX_QUERY_ES_COUNT;
                ArrayList<List<ScanEntry>> scanGroups = new ArrayList<>();
                for (int groupIndex = 0; groupIndex < requestCount + 1; groupIndex++) {
                    if (groupIndex != requestCount) {
                        scanGroups.add(scanInfoList.subList(groupIndex * MAX_QUERY_ES_COUNT, (groupIndex + 1) * MAX_QUERY_ES_COUNT));
                    } else {
                        scanGroups.add(scanInfoList.subList(groupIndex * MAX_QUERY_ES_COUNT, scanInfoList.size()));
                    }
                }
                int availableProcessors3 = Runtime.getRuntime().availableProcessors();
                int maxNumberOfThreads3 = Math.min(requestCount + 1, availableProcessors3 * 2 + 1);
                // ConsentStatusMapper receives the ScanEntry batches, which carry version and
                // signature along with the score and virus name.
                ParallelTaskRunner taskRunner =
                        new ParallelTaskRunner<>(maxNumberOfThreads3,
                                         new ConsentStatusMapper(this, requestCount + 1, scanGroups, callback));
                taskRunner.startTasks();
                for (ScanResult result : cloudResults) {
                    PackageEntry wrapper = packageInfoWrapperMap.get(result.md5);
                    // A result with no matching package entry is stored with version "0".
                    dao.insertScanResult(result, wrapper == null ? "0" : wrapper.version);
                }
                appsWithVirus.addAll(cloudResults);
                // progress holds a count of third-party hits rather than a percentage. It stays 0
                // when this stage is off or finds nothing.
                progress = cloudResults.size();
            }
            SharedPreferences preferences3 = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            if (preferences3 != null
                && preferences3.getBoolean("should_show_procedure_toast", false)) {
                // Reuses DispatchRunnable kind 0 to toast how many third-party results came back
                // out of all scanned packages.
                handler.post(new DispatchRunnable(this, cloudResults, totalPackages, 0));
            }
        }
        callback.reportProgress(progress);
        return appsWithVirus;
    }

    /**
     * Returns the file's MD5 as 32 uppercase hex digits. It returns an empty string when the MD5
     * digest is unavailable or the file cannot be opened, and rethrows a read error as a
     * RuntimeException; the stream is closed in every case once opened.
     */
    public static String getFileMd5(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            log.error("Exception while getting Digest", e);
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.error("Exception while getting FileInputStream", e);
            return "";
        }
        byte[] buffer = new byte[8192];
        try {
            int numRead;
            while ((numRead = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            // BigInteger with signum 1 treats the digest as positive, but its hex form drops
            // leading zeros. %32s left-pads with spaces that are then replaced by zeros, so a
            // 31-digit hex value gets one leading '0'.
            String fileMd5 = new BigInteger(1, digest.digest()).toString(16);
            Object[] objArr = new Object[1];
            objArr[0] = fileMd5;
            return String.format("%32s", objArr).replace(' ', '0').toUpperCase(Locale.US);
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            StreamUtils.closeQuietly(fis);
        }
    }

    /**
     * Parallel task that asks the shared filter engine whether the given entries should be
     * scanned. An exception is logged and yields false.
     */
    public final class ScanFilterTask extends ParallelTaskRunner.Task2 {
        public final List<ScanEntry> entries;

        public ScanFilterTask(List<ScanEntry> entries) {
            this.entries = entries;
        }

        @Override
        public final Object compute() {
            BatteryCardManager apkFilter = VirusScanManager.this.appFilter;
            List<ScanEntry> input = entries;
            boolean shouldScan;
            try {
                shouldScan = apkFilter.filterEngine.shouldScan(input);
            } catch (Exception e) {
                BatteryCardManager.logger.error(null, e);
                shouldScan = false;
            }
            return shouldScan;
        }
    }

    /**
     * Parallel task that returns the filter engine's query map for the package names, or null when
     * the query throws.
     */
    public final class PackageLookupTask extends ParallelTaskRunner.Task2 {
        public final List<String> packageNames;

        public PackageLookupTask(List<String> packageNames) {
            this.packageNames = packageNames;
        }

        @Override
        public final Object compute() {
            BatteryCardManager apkFilter = VirusScanManager.this.appFilter;
            List<String> input = packageNames;
            HashMap queryResult;
            try {
                queryResult = apkFilter.filterEngine.queryMap(input);
            } catch (Exception e) {
                BatteryCardManager.logger.error(null, e);
                queryResult = null;
            }
            return queryResult;
        }
    }

    /**
     * Parallel task that turns one PackageInfo into a PackageEntry: the APK path from
     * publicSourceDir, the file MD5, versionCode as text, and a SHA-1 certificate hash.
     */
    public static final class PackageInfoTask extends ParallelTaskRunner.Task2 {
        public final PackageInfo packageInfo;

        public PackageInfoTask(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public final Object compute() {
            PackageInfo packageInfo = this.packageInfo;
            String packageName = packageInfo.packageName;
            String path = packageInfo.applicationInfo.publicSourceDir;
            String md5 = "";
            File file = new File(path);
            try {
                // A RuntimeException from a read failure is caught and logged here, leaving md5
                // empty instead of failing the task.
                md5 = getFileMd5(file);
            } catch (Exception e) {
                String message = StringBuilderFactory.appendAbsolutePath(file, new StringBuilder("Failed to calculate md5 for "));
                log.error(message, null);
            }
            String version = String.valueOf(packageInfo.versionCode);
            String signature = null;
            Signature[] signatures = packageInfo.signatures;
            // SHA1 of the first signing certificate
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                // Only signatures[0] is used. If signatures is null or empty, the general catch
                // below swallows the error and signature stays null.
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[0].toByteArray());
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(stream);
                x509Cert.getIssuerDN().toString();
                long startTime = x509Cert.getNotBefore().getTime() / 1000;
                long endTime = x509Cert.getNotAfter().getTime() / 1000;
                x509Cert.getSerialNumber().toString(16);
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                // The digest covers the whole DER-encoded certificate from getEncoded, which
                // HexUtils turns into a hex string.
                digest.update(x509Cert.getEncoded());
                String publicKeySha1 = HexUtils.toHex(digest.digest());
                signature = publicKeySha1;
            } catch (CertificateException | NoSuchAlgorithmException e) {
                log.error(null, e);
            } catch (Exception e) {
            }
            PackageEntry packageEntry = new PackageEntry();
            packageEntry.packageName = packageName;
            packageEntry.md5 = md5;
            packageEntry.path = path;
            packageEntry.version = version;
            packageEntry.signature = signature;
            return packageEntry;
        }
    }
}

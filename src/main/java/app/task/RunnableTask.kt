/*
 * A single Runnable whose integer type, fixed at construction, picks one branch in run(); the
 * three untyped arguments are cast to whatever that branch expects. Branches delete cleanup
 * targets with batched media scans, refresh cached app settings and gatekeepers in shared
 * preferences before starting automatic event logging, show a dialog fragment, record a remote
 * playback duration, or hand work to an executor. The default branch loads recents from each root
 * that supports them and posts day-grouped items to a presenter's handler. Several branches only
 * forward their arguments to a static method of another class. A wrong argument type fails with
 * ClassCastException only when run() executes, not when the task is built.
 */
package app.task

import app.ads.AdRequestData
import app.analytics.AutoLogManager
import app.analytics.SessionTracker
import app.cachekey.CacheKey
import app.cachekey.DefaultListCacheKey
import app.cachekey.IdCacheKey
import app.cachekey.ListCacheKey
import app.cachekey.PackageCacheKey
import app.cachekey.StringCacheKey
import app.cast.CastManager
import app.cursor.RootCursorWrapper
import app.dialog.lifecycle.DialogHostDelegate
import app.dispatch.DispatchQueue
import app.dispatch.TaskDispatcher
import app.dlna.DlnaPlayer
import app.documents.DocumentOperations
import app.home.RecentItem
import app.documents.DirectoryResult
import crashguard.CrashGuard
import app.contract.IHomeView
import app.io.StreamUtils
import app.junk.MireRiaUtil
import app.diary.handlers.ActionDispatcher
import app.mireria.task.MireRiaTask
import app.main.MediaScanner
import app.patterns.CleanupState
import app.playback.PlayCallback
import app.text.ContentProviderUtils
import app.manager.DocumentComparator
import app.recents.RecentsLoader
import app.sdk.SdkException
import app.task2.DispatchRunnable2
import app.time.TimeUtils
import app.util2.CollectionUtils2

import android.app.Activity
import android.app.Application
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.util.Log

import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.DialogFragment

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONException
import org.json.JSONObject

import com.facebook.FacebookSdk
import com.facebook.appevents.LkDgZPHB_2
import com.facebook.internal.DeJoCIgx_2
import com.facebook.internal.JfuuieUM_2
import com.facebook.internal.qpguTvSG_2

import com.applovin.impl.jb
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.ad.b
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.inmobi.media.D5
import com.ironsource.dq
import com.ironsource.lk
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.`nk$b`
import com.ironsource.ta
import com.ironsource.wl
import com.welvelix.thvideoplayer.RemotePlayController
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response

import fileexplorer.activity.BaseActivity
import fileexplorer.application.MainApplication
import fileexplorer.model.DocumentInfo
import fileexplorer.model.RootInfo
import fileexplorer.uipresenter.HomePresenter

/**
 * The meaning of firstArg, secondArg and thirdArg depends entirely on type, and nothing checks
 * them until run(); a type outside 0 to 15 is treated as the recents job in the else branch.
 */
class RunnableTask(
    @JvmField val type: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?
) : Runnable {

    /**
     * Runs on whichever thread executes this Runnable and returns nothing; results leave only
     * through side effects, such as the AtomicLong in branch 1 or the handler post at the end of
     * the else branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val appTrafficInfo = firstArg as AppTrafficInfo
                val context = secondArg as Context
                val str = thirdArg as String

                // Every handler is called, even after one has succeeded, and cOK tells each one
                // whether an earlier handler returned true; once true it stays true. For handlers
                // returning false, true, false, the values passed are false, false, true.
                val iterator = appTrafficInfo.handlers.iterator()
                var cOK = false
                while (iterator.hasNext()) {
                    val ok = (iterator.next() as AppTrafficInfo.Handler).handle(context, str, cOK)
                    if (cOK || ok) {
                        cOK = true
                    }
                }
            }

            1 -> {
                val mireRiaTask = firstArg as MireRiaTask
                // A null or empty set skips the whole loop, so nothing is deleted and 0 is added
                // to removeRecord.
                val set = secondArg as Set<CacheKey>?
                val removeRecord = thirdArg as AtomicLong

                // Sums accessCount of each key that is counted below and is added to removeRecord
                // once at the end, so a run stopped by cancellation still records the partial
                // total.
                var totalCleanSize = 0L
                val cleanupState = CleanupState(mireRiaTask.appContext, set)

                // The listener must be set before the loop, because the cancellation check reads
                // it back to reach the owning task.
                cleanupState.listener = mireRiaTask.handler

                if (!set.isNullOrEmpty()) {
                    val iterator = set.iterator()
                    val logger = CleanupState.logger
                    val scannedPaths = cleanupState.scannedPaths
                    val context = cleanupState.context

                    while (iterator.hasNext()) {
                        val next = iterator.next() as CacheKey

                        // Stop once the owning task has been cancelled
                        val handler = cleanupState.listener
                        // Assumes the listener is an ActionDispatcher whose target is a
                        // MireRiaTask. The check runs before each key, so a key already being
                        // processed always finishes.
                        if (handler != null && ((handler as ActionDispatcher).target as MireRiaTask).isCancelled()) {
                            break
                        }

                        when (next) {
                            is IdCacheKey -> {
                                // Paths of this key type are deleted but never added to
                                // scannedPaths, so they get no media scan; its size is counted
                                // even when entries is empty.
                                if (!CollectionUtils2.isNullOrEmpty(next.entries)) {
                                    for (path in next.entries as ArrayList<String>) {
                                        MireRiaUtil.deleteFile(File(path))
                                    }
                                }
                                totalCleanSize += next.accessCount.get()
                            }

                            is PackageCacheKey -> {
                                // Unlike the other list types, entries is not checked for null or
                                // empty here. Each entry is added to scannedPaths whether it is a
                                // content uri or a file path, and fromSingleUri is asserted
                                // non-null with !!.
                                for (entry in next.entries as ArrayList<String>) {
                                    val uri = Uri.parse(entry)
                                    if ("content" == uri.scheme) {
                                        // Delete files by content uri
                                        DocumentFile.fromSingleUri(context, uri)!!.delete()
                                    } else {
                                        // Delete files by file path
                                        MireRiaUtil.deleteFile(File(entry))
                                    }
                                    scannedPaths.add(entry)
                                }
                                totalCleanSize += next.accessCount.get()
                            }

                            is ListCacheKey -> {
                                // An empty path list logs an error and contributes no size, so
                                // only keys that actually had paths are counted.
                                if (CollectionUtils2.isNullOrEmpty(next.entries)) {
                                    logger.error("AdJunkItem paths is empty", null)
                                } else {
                                    for (path in next.entries as ArrayList<String>) {
                                        MireRiaUtil.deleteFile(File(path))
                                        scannedPaths.add(path)
                                    }
                                    totalCleanSize += next.accessCount.get()
                                }
                            }

                            is StringCacheKey -> {
                                // The key is used as a file path. A missing file logs an error and
                                // is not counted; a failed delete is still counted but not queued
                                // for scanning.
                                val file2 = File(next.key)
                                if (!file2.exists()) {
                                    logger.error("Apk file does not exist, name: " + next.packageName, null)
                                } else {
                                    if (file2.delete()) {
                                        scannedPaths.add(next.key)
                                    } else {
                                        logger.error(
                                            "Fail to delete apk file, path: " + next.key,
                                            null
                                        )
                                    }
                                    totalCleanSize += next.accessCount.get()
                                }
                            }

                            is DefaultListCacheKey -> {
                                // Same handling as ListCacheKey, except an empty list is only
                                // logged at debug level. CacheKey types not matched by any branch
                                // are skipped without being counted.
                                if (CollectionUtils2.isNullOrEmpty(next.entries)) {
                                    logger.debug("galleryThumbnailJunkItem.paths is empty")
                                } else {
                                    for (path in next.entries as ArrayList<String>) {
                                        MireRiaUtil.deleteFile(File(path))
                                        scannedPaths.add(path)
                                    }
                                    totalCleanSize += next.accessCount.get()
                                }
                            }
                        }

                        // Flushes after each key once 100 or more paths are queued, so scan calls
                        // stay bounded. A key can push the list past 100: with keys of 4 paths
                        // each, the first flush happens after the 25th key holding 100 paths.
                        if (scannedPaths.size >= 100) {
                            MediaScanner.scanFiles(context, scannedPaths.toTypedArray())
                            scannedPaths.clear()
                            logger.debug("MediaStoreHelper scan")
                        }
                    }

                    // Scans whatever the last partial batch left, so every queued path is scanned
                    // once; also reached after a cancellation break.
                    if (scannedPaths.isNotEmpty()) {
                        MediaScanner.scanFiles(context, scannedPaths.toTypedArray())
                        scannedPaths.clear()
                        logger.debug("MediaStoreHelper scan")
                    }
                }

                removeRecord.addAndGet(totalCleanSize)
            }

            // Branches 2, 3 and 7 through 15 only cast their arguments and pass them to a static
            // method, with no logic of their own.
            2 -> {
                jb.PmWuSOdO(firstArg as jb, secondArg as b, thirdArg as Runnable)
            }

            3 -> {
                g.whhQzVhJ(firstArg as g, secondArg as MaxAdapterResponseParameters, thirdArg as Activity)
            }

            4 -> {
                val applicationId = firstArg as String
                val context = secondArg as Context
                val settingsKey = thirdArg as String

                // Reached through the constructor at 555, which places applicationId, context and
                // settingsKey in the order these casts expect.
                context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0).let { sharedPreferences ->
                    val string = sharedPreferences.getString(settingsKey, null)
                    var appSettings: JfuuieUM_2? = null

                    // Parsing is attempted only when this check returns false. A JSONException is
                    // reported and leaves appSettings null, which skips the warning further down.
                    if (!qpguTvSG_2.BvaDdWha(string)) {
                        checkNotNull(string)
                        var jSONObject: JSONObject? = null
                        try {
                            jSONObject = JSONObject(string)
                        } catch (e: JSONException) {
                            qpguTvSG_2.qpguTvSG("FacebookSDK", e)
                        }
                        if (jSONObject != null) {
                            appSettings = DeJoCIgx_2.dxCNPHof(applicationId, jSONObject)
                        }
                    }

                    // The freshly built JSON overwrites the cached value, so afterwards the
                    // preference always holds the new settings. The cached copy is used only for
                    // the one-time warning below.
                    val settingsJson: JSONObject = DeJoCIgx_2.nvJULBLc()
                    DeJoCIgx_2.dxCNPHof(
                        applicationId,
                        settingsJson
                    )
                    sharedPreferences.edit().putString(settingsKey, settingsJson.toString()).apply()

                    if (appSettings != null) {
                        val str: String? = appSettings.McnFSPUj
                        // The sYIOsdym flag is set before logging, so this warning is written at
                        // most once while the flag stays true.
                        if (!DeJoCIgx_2.sYIOsdym && str != null && str.length > 0) {
                            DeJoCIgx_2.sYIOsdym = true
                            Log.w(DeJoCIgx_2.PmWuSOdO, str)
                        }
                    }

                    val gatekeepers: JSONObject = com.facebook.internal.NvwnjCUf_2.nvJULBLc()
                    // The key embeds the application id; for id "123" it becomes
                    // "com.facebook.internal.APP_GATEKEEPERS.123". The JSON is saved before being
                    // handed to dxCNPHof.
                    val gatekeepersKey = String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId)
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0)
                        .edit().putString(gatekeepersKey, gatekeepers.toString()).apply()
                    com.facebook.internal.NvwnjCUf_2.dxCNPHof(applicationId, gatekeepers)

                    val context2: Context? = FacebookSdk.getApplicationContext()
                    var applicationId2: String? = FacebookSdk.getApplicationId()
                    // Automatic logging starts only when it is enabled and the SDK context is an
                    // Application. If the SDK is not initialized, SdkException ends run(), which
                    // also skips the status update at the end of this branch.
                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                        if (context2 is Application) {
                            if (!FacebookSdk.isInitialized()) {
                                throw SdkException(
                                    "The Facebook sdk must be initialized before calling activateApp"
                                )
                            }
                            if (!com.facebook.appevents.whhQzVhJ_2.gngQmHsr) {
                                // The executor is created lazily when absent; if it is still null
                                // afterwards, IllegalStateException is thrown.
                                if (com.facebook.appevents.JfuuieUM_2.PmWuSOdO() == null) {
                                    com.facebook.appevents.JfuuieUM_2.nvJULBLc_2.dxCNPHof()
                                }
                                val executor: Executor? = com.facebook.appevents.JfuuieUM_2.PmWuSOdO()
                                if (executor == null) {
                                    throw IllegalStateException("Required value was null.")
                                }
                                executor.execute(com.facebook.appevents.PmWuSOdO_2(0))
                            }
                            // Skipped while CrashGuard marks LkDgZPHB_2 as crashing. Any Throwable
                            // is passed to CrashGuard instead of propagating, so the install
                            // publish and session tracking below still run.
                            if (!CrashGuard.isCrashing(
                                    LkDgZPHB_2::class.java
                                )
                            ) {
                                try {
                                    if (!LkDgZPHB_2.dxCNPHof.get()) {
                                        LkDgZPHB_2.nvJULBLc.PmWuSOdO()
                                    }
                                } catch (th: Throwable) {
                                    CrashGuard.handleThrowable(
                                        LkDgZPHB_2::class.java,
                                        th
                                    )
                                }
                            }
                            if (applicationId2 == null) {
                                applicationId2 = FacebookSdk.getApplicationId()
                            }
                            FacebookSdk.publishInstallAsync(context2, applicationId2)
                            SessionTracker.startTracking(context2, applicationId2)
                        } else {
                            Log.w(
                                AutoLogManager.TAG,
                                "Automatic logging of basic events will not happen, because FacebookSdk.getApplicationContext() returns object that is not instance of android.app.Application. Make sure you call FacebookSdk.sdkInitialize() from Application class and pass application context."
                            )
                        }
                    }

                    // The status becomes SUCCESS only when the map holds an entry for this
                    // applicationId, otherwise ERROR; it is set before nvJULBLc.gngQmHsr() is
                    // called.
                    val map = DeJoCIgx_2.dxCNPHof
                    DeJoCIgx_2.gngQmHsr.set(
                        if (map.containsKey(applicationId)) DeJoCIgx_2.nvJULBLc_2.SUCCESS else DeJoCIgx_2.nvJULBLc_2.ERROR
                    )
                    DeJoCIgx_2
                        .nvJULBLc.gngQmHsr()
                }
            }

            5 -> {
                val callback = firstArg as CastManager.Callback
                val dlnaPlayer = secondArg as DlnaPlayer
                val requestData = thirdArg as AdRequestData
                // Hands the player and request data to the manager held by the callback.
                callback.manager.onPlayerRequest(dlnaPlayer, requestData)
            }

            6 -> {
                val task = firstArg as DispatchQueue
                val runnable = secondArg as Runnable
                val entry = thirdArg as DispatchQueue.Entry

                // Wraps the runnable with its entry in a Step and submits it to the queue's
                // executor, so the runnable runs on that executor's thread rather than this one.
                val task2 = DispatchQueue.Step(runnable, entry)
                task.executor.execute(task2)
            }

            7 -> {
                // The string arguments are passed in swapped order: thirdArg comes before
                // secondArg.
                D5.b(firstArg as D5, thirdArg as String, secondArg as String)
            }

            8 -> {
                // As in branch 7, thirdArg is passed before secondArg.
                lk.OcRIrQdF(firstArg as lk, thirdArg as String, secondArg as Activity)
            }

            9 -> {
                `nk$b`.PmWuSOdO(firstArg as LevelPlayInitListener, secondArg as ta, thirdArg as dq)
            }

            10 -> {
                wl.PmWuSOdO(
                    firstArg as wl,
                    secondArg as AdapterNativeAdData,
                    thirdArg as AdapterNativeAdViewBinder
                )
            }

            11 -> {
                val helper = firstArg as DialogHostDelegate
                val dialogFragment = secondArg as DialogFragment
                val tag = thirdArg as String
                // executePendingTransactions commits the show immediately rather than later. It is
                // skipped for a destroyed activity, and an IllegalStateException from it is
                // logged, not rethrown.
                dialogFragment.show(helper.fragmentManager, tag)
                if (!helper.activity.isDestroyed) {
                    try {
                        val manager = helper.fragmentManager
                        manager.executePendingTransactions()
                    } catch (e: IllegalStateException) {
                        DialogHostDelegate.logger.error(null, e)
                    }
                }
            }

            12 -> {
                val controller = firstArg as RemotePlayController

                val duration = secondArg as Long
                val playCallback = thirdArg as PlayCallback?

                val i = Math.toIntExact(duration)
                RemotePlayController.LOG.info("getDuration:$i")
                // duration always takes the new value, but validDuration changes only for positive
                // values. A report of 0 sets duration to 0 and keeps the previous validDuration.
                controller.duration = i

                if (i > 0) {
                    controller.validDuration = i
                }

                // The callback is optional and, when present, always receives the new value with
                // true.
                playCallback?.onDurationChanged(i, true)
            }

            13 -> {
                ShowOperationState.dxCNPHof(
                    firstArg as ShowOperationState,
                    secondArg as UnityAds.UnityAdsShowError,
                    thirdArg as String
                )
            }

            14 -> {
                AssetDownloader.nvJULBLc(
                    firstArg as AssetDownloader,
                    secondArg as DownloadRequest,
                    thirdArg as AssetDownloadListener
                )
            }

            15 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.nvJULBLc(
                    firstArg as DefaultAdLoader,
                    secondArg as Placement,
                    thirdArg as Response<*>
                )
            }

            else -> {
                // Runs for any type not matched above, so a mistyped number ends up here and fails
                // on the HomePresenter cast.
                val presenter = firstArg as HomePresenter
                val documentInfoView = secondArg as IHomeView
                val state = thirdArg as BaseActivity.State

                val context = documentInfoView.getContext()
                val rootsCache = MainApplication.getInstance().fileOperations
                val appLogger = RecentsLoader.logger

                // Loads the roots for the given activity state; each one is queried separately
                // below.
                val rootsListCopy = rootsCache.getRoots(state)

                val cursors = ArrayList<Cursor>()
                for (item in rootsListCopy) {
                    val root = item as RootInfo
                    // Flag 4: the root supports recents
                    if ((root.flags and 4) == 0) {
                        appLogger.debug(
                            "root does not support recents, authority: " + root.authority
                                    + ", rootId: " + root.rootId
                        )
                        // Roots without the recents flag are only logged and contribute no cursor.
                        continue
                    }

                    appLogger.debug(
                        "root supports recents, authority: " + root.authority
                                + ", rootId: " + root.rootId
                    )

                    // The client is released in finally on success and failure alike. A failing
                    // root, including a null cursor that trips c!!, is logged and skipped, so the
                    // other roots still load.
                    var client: ContentProviderClient? = null
                    try {
                        client =
                            MainApplication.acquireUnstableProviderClient(
                                context.contentResolver,
                                root.authority
                            )
                        val recentsUri = DocumentOperations.buildRecentsUri(
                            root.authority, root.rootId
                        )

                        val c = client!!.query(recentsUri, null, null, null, null)

                        appLogger.debug(
                            "loadRecentItems, uri: " + recentsUri + ", count: " + c!!.getCount()
                        )
                        // Wraps the cursor with its authority and rootId; the wrapper is closed
                        // later with the merged cursor.
                        cursors.add(
                            RootCursorWrapper(
                                root.authority, root.rootId, c, 0
                            )
                        )
                    } catch (e: Exception) {
                        appLogger.warn(
                            "Failed to load " + root.authority + ", " + root.rootId, e
                        )
                    } finally {
                        ContentProviderUtils.releaseQuietly(client)
                    }
                }

                // This DirectoryResult only carries sortOrder 6 into the DocumentComparator used
                // after loading.
                val queryArgs = DirectoryResult()
                queryArgs.sortOrder = 6

                // Merge all the cursors
                val result = if (cursors.size > 0) MergeCursor(
                    cursors.toTypedArray()
                )
                else MatrixCursor(arrayOfNulls<String>(0))

                // With no cursors, an empty MatrixCursor with no columns stands in, so the read
                // loop adds nothing and an empty list is posted.
                appLogger.debug("MergedCursor, count: " + result.count)

                // Capacity comes from the merged count. Each row becomes a DocumentInfo using the
                // authority read from its own "android:authority" column.
                val docs = ArrayList<DocumentInfo>(result.getCount())
                if (result.moveToFirst()) {
                    do {
                        val doc = DocumentInfo.fromCursor(
                            result, DocumentInfo.getCursorString(
                                result,
                                "android:authority"
                            )
                        )
                        docs.add(doc)
                    } while (result.moveToNext())
                }
                // Closing the merged cursor is safe here because each DocumentInfo already holds
                // the values it read.
                StreamUtils.closeQuietly(result)

                // Sort all the documents.
                Collections.sort(docs, DocumentComparator(queryArgs))

                // Filter the list into buckets: a header (type 1) per day, followed by its documents (type 2).
                val modelBuilder: MutableList<Any?> = ArrayList<Any?>()
                // A header is added whenever modifiedTime differs from the previous document's. A day
                // gets a single header only if the sort leaves its documents next to each other.
                var lastTime = 0L
                // lastTime starts at 0, so the first document always opens a header unless its day
                // start is 0 itself.
                var lastBucket: RecentItem? = null
                var bucketCount = 0
                for (doc in docs) {
                    val model = RecentItem()
                    model.type = 2
                    model.document = doc
                    model.modifiedTime = TimeUtils.getDayStart(doc.lastModified)

                    // For sorted day starts D1, D1, D2 the list becomes header D1, doc, doc,
                    // header D2, doc. The first header's itemCount is 2 and the second's is 1.
                    if (lastTime != model.modifiedTime) {
                        if (lastBucket != null) {
                            lastBucket.itemCount = bucketCount
                            bucketCount = 0
                        }

                        lastBucket = RecentItem()
                        lastBucket.type = 1
                        lastBucket.modifiedTime = model.modifiedTime
                        lastTime = lastBucket.modifiedTime
                        modelBuilder.add(lastBucket)
                    }
                    bucketCount++
                    modelBuilder.add(model)
                }
                // The last header has no later day change to close it, so its count is set after
                // the loop.
                if (lastBucket != null) {
                    lastBucket.itemCount = bucketCount
                }

                // The list is posted as a DispatchRunnable2 of type 18, so the presenter receives
                // it on the handler's thread, not on the thread that loaded it.
                presenter.handler.post(
                    DispatchRunnable2(18, presenter, modelBuilder)
                )
            }
        }
    }

    /**
     * Builds a type 4 task, reordering the arguments so firstArg is applicationId, secondArg is
     * context and thirdArg is settingsKey.
     */
    constructor(context: Context, settingsKey: String, applicationId: String) : this(4, applicationId, context, settingsKey)
    /**
     * Takes its parameters in the order firstArg, thirdArg, type, secondArg and passes them to the
     * primary constructor in its own order; thirdArg must be a String or null here.
     */
    constructor(firstArg: Any?, thirdArg: String?, type: Int, secondArg: Any?) : this(type, firstArg, secondArg, thirdArg)
}

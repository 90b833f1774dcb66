/*
 * A Runnable that does one of many small, unrelated jobs, picked by the integer case fixed at
 * construction, and casts its two untyped slots, target and argument, to whatever that case
 * expects. A caller chooses a behaviour by passing a number together with matching objects; a
 * wrong pairing only surfaces as a ClassCastException or NullPointerException when run is called.
 * Some cases hand a loaded list to a presenter's view, one moves screenshots into a recycle bin
 * and records them, others swap timers, video surfaces or a deferred provider, and the rest pass
 * both slots to a static helper of another library. Instances share no state of their own;
 * everything they change belongs to the objects passed in.
 */
package androidx.room

import app.main.RecycleBinFiles
import app.main.MediaScanner
import taskrunner.DeferredProvider
import inject.DeferredValue
import inject.ValueProvider
import codeless.ViewTreeIndexer
import audio.AudioEventHub
import video.VideoSurfaceHolder
import contract.ItemCheckListener
import expandable.ExpandableGroup
import clean.lib.appmanager.model.BackupApk
import com.ironsource.`oq$b`
import contract.PermissionManagerLabelView
import clean.lib.wifisecurity.ui.activity.ScanModels
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract
import views.ViewObserver
import crashguard.CrashGuard
import metrics.TraceCollector
import metrics.TraceRegistry
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter
import clean.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter
import clean.lib.screenshotclean.model.RecycleBinScreenshot
import clean.lib.screenshotclean.model.Screenshot
import clean.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter
import screenshots.RecycleBinManager
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.o9
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.j
import com.applovin.impl.sdk.m
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b
import com.applovin.sdk.AppLovinSdk
import com.facebook.FacebookSdk
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D1
import com.inmobi.media.N8
import com.inmobi.media.V9
import com.inmobi.media.Y9
import com.inmobi.media.b8
import com.inmobi.media.e8
import com.inmobi.media.s0
import com.inmobi.media.w5
import com.inmobi.media.y5
import com.ironsource.bq
import com.ironsource.ck
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.ok
import com.ironsource.oq
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CountDownLatch
import android.content.ContentValues
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.EditText

/**
 * Runs one of several small tasks, chosen by [_case], on [target] and [argument].
 */
class OcRIrQdF_2(@JvmField val _case: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * Takes the same three values in a different order and delegates to the primary constructor,
     * so OcRIrQdF_2(executor, task, 0) builds case 0 with target = task and argument = executor.
     */
    constructor(argument: Any?, target: Runnable?, _case: Int) : this(_case, target, argument)

    override fun run() {
        // Cases 0 to 28 are listed explicitly, and the else branch takes every other value,
        // negatives included, so an unknown code still runs the last helper rather than doing
        // nothing.
        when (_case) {
            0 -> {
                val command = target as Runnable
                val transactionExecutor = argument as TransactionExecutor
                // The finally block calls scheduleNext even when command throws, and the exception
                // still propagates afterwards.
                try {
                    command.run()
                } finally {
                    transactionExecutor.scheduleNext()
                }
            }
            1 -> {
                // The view is cast to a nullable listener, so when the presenter has no view the
                // list is dropped without error; cases 2 and 5 follow the same pattern.
                val appManagerPresenter = target as AppBackupManagerPresenter
                // the list is handed on without checking its element type
                @Suppress("UNCHECKED_CAST")
                val list1 = argument as List<ExpandableGroup<BackupApk>>?
                val itemCheckListener = appManagerPresenter.view as ItemCheckListener?
                itemCheckListener?.showApks(list1)
            }
            2 -> {
                val permissionManagerLabelPresenter = target as PermissionManagerLabelPresenter
                // the list is handed on without checking its element type
                @Suppress("UNCHECKED_CAST")
                val list = argument as List<Nothing>?
                val callback = permissionManagerLabelPresenter.view as PermissionManagerLabelView?
                callback?.showList(list)
            }
            3 -> {
                // Moves the screenshots to the recycle bin, records them and rescans the media store
                val mainPresenter = target as ScreenshotMainPresenter
                @Suppress("UNCHECKED_CAST")
                val removeCandidates = argument as MutableList<Screenshot?>?
                val fileManager = mainPresenter.fileManager
                // count is the total number of candidates and goes into every progress post; a
                // null list throws here before any file is touched.
                val count = removeCandidates!!.size
                // Paths are collected here and handed to the media scanner in batches, and the
                // capacity of 100 matches the flush threshold below.
                val tmpList = ArrayList<String>(100)
                val removeSuccess = removeCandidates.iterator()
                var savedSpace: Long = 0
                var removeCount = 0
                val logger = RecycleBinManager.LOG
                val mainHandler = mainPresenter.mainHandler
                val context = fileManager.context
                while (removeSuccess.hasNext()) {
                    val screenshot = removeSuccess.next()!!
                    val srcPath = screenshot.path
                    val sourceFile = File(srcPath as String)
                    if (sourceFile.exists()) {
                        // A random UUID becomes the file name inside the bin, so two screenshots
                        // with the same name cannot collide there, while the database row keeps
                        // both the UUID and the original source path.
                        val uuid = UUID.randomUUID().toString()
                        val dir = RecycleBinFiles.getRecycleBinDir(context)
                        // When the bin directory is missing, the file stays where it is and only a
                        // progress update is posted.
                        if (dir.exists()) {
                            val destFile = File(dir, uuid)
                            // File.renameTo reports failure by returning false rather than
                            // throwing, which is why the else branch logs and moves on.
                            if (sourceFile.renameTo(destFile)) {
                                val screenshot2 = RecycleBinScreenshot(
                                        screenshot.width,
                                        screenshot.path,
                                        uuid,
                                        screenshot.height,
                                        0,
                                        System.currentTimeMillis(),
                                        screenshot.size,
                                        screenshot.getDateTaken())
                                val dao = fileManager.recycleBinDao
                                val values = ContentValues()
                                values.put("source_path", screenshot2.sourcePath)
                                values.put("uuid", screenshot2.uuid)
                                values.put("deleted_time", screenshot2.deletedTime)
                                values.put("width", screenshot2.width)
                                values.put("height", screenshot2.height)
                                values.put("size", screenshot2.size)
                                values.put("date_taken", screenshot2.dateTaken)
                                val wr = dao.database.getWritableDatabase()
                                // SQLiteDatabase.insert returns the new row id, or -1 on failure.
                                // A failed insert is only logged, because by this point the file
                                // has already been moved.
                                if (wr.insert("screenshot_recycle_bin", null, values) <= 0) {
                                    logger.error("Fail to insert to db, path: " + sourceFile.absolutePath, null)
                                }
                                // Every branch posts exactly one progress update per item,
                                // carrying removeCount before it is incremented, so the first item
                                // reports 0 of count.
                                mainHandler.post(PmWuSOdO_2(1, mainPresenter, count, removeCount))
                                // Only successful moves add to the saved space; missing files and
                                // failed renames contribute nothing.
                                savedSpace += screenshot.size
                            } else {
                                logger.error("Fail to rename, path: " + sourceFile.absolutePath + " -> " + destFile.absolutePath, null)
                                mainHandler.post(PmWuSOdO_2(1, mainPresenter, count, removeCount))
                            }
                        } else {
                            mainHandler.post(PmWuSOdO_2(1, mainPresenter, count, removeCount))
                        }
                    } else {
                        logger.error("File does not exist, path: " + sourceFile.absolutePath, null)
                        mainHandler.post(PmWuSOdO_2(1, mainPresenter, count, removeCount))
                    }
                    // The source path is queued for scanning whether or not the move succeeded.
                    tmpList.add(sourceFile.absolutePath)
                    // Scanning happens in batches of 100: for 250 items, the scanner runs with
                    // 100, then 100, and the remaining 50 are scanned after the loop.
                    if (tmpList.size >= 100) {
                        MediaScanner.scanFiles(context, tmpList.toTypedArray())
                        tmpList.clear()
                    }
                    // removeCount counts every item processed, successful or not, so after the
                    // loop it equals count.
                    removeCount++
                }
                if (!tmpList.isEmpty()) {
                    MediaScanner.scanFiles(context, tmpList.toTypedArray())
                    tmpList.clear()
                    logger.debug("MediaStoreHelper scan")
                }
                // Mode 0 is Context.MODE_PRIVATE. The stored total keeps growing across runs
                // because this run's savedSpace is added to the previous value.
                val preferences = context.getSharedPreferences("main", 0)
                val saveSpaceSum = (preferences?.getLong("saved_space_sum", 0L) ?: 0L) + savedSpace
                val editor = context.getSharedPreferences("main", 0)?.edit()
                editor?.putLong("saved_space_sum", saveSpaceSum)
                // apply writes the value to disk asynchronously.
                editor?.apply()
                // This final post goes to the same handler as the progress posts, so it runs after
                // all of them.
                mainHandler.post(androidx.core.content.res.nvJULBLc_2(mainPresenter, removeCount, 2))
            }
            4 -> {
                val reference = argument as WeakReference<*>?
                val command = target as Runnable
                // The command runs only while the activity is still reachable through the weak
                // reference and is not finishing.
                if (reference!!.get() != null && !(reference.get() as WifiSecurityMainActivity).isFinishing()) {
                    command.run()
                }
            }
            5 -> {
                val securityWhiteListPresenter = target as WifiSecurityWhiteListPresenter
                // the list is handed on without checking its element type
                @Suppress("UNCHECKED_CAST")
                val list2 = argument as List<ScanModels.WhiteListItem>?
                val whiteListLoadedListener = securityWhiteListPresenter.view as WifiSecurityWhiteListContract.WhiteListView?
                whiteListLoadedListener?.showWhiteList(list2)
            }
            6 -> MaxFullscreenAdImpl.PmWuSOdO(target as MaxFullscreenAdImpl?, argument as String?)
            7 -> AppLovinAdServiceImpl.OcRIrQdF(target as AppLovinAdServiceImpl?, argument as o9?)
            8 -> j.sYIOsdym(target as j?, argument as String?)
            9 -> j.zBFoikda(target as j?, argument as AppLovinSdk.SdkInitializationListener?)
            10 -> m.PmWuSOdO(target as m?, argument as Long?)
            11 -> b.PmWuSOdO(target as b?, argument as AppLovinNativeAdImpl?)
            // Passes the context and the string to the Facebook SDK's asynchronous
            // install-publishing call.
            12 -> FacebookSdk.publishInstallAsync(target as Context?, argument as String?)
            13 -> {
                val view = target as View?
                val autofillCallback = argument as ViewObserver?
                if (!CrashGuard.isCrashing(ViewObserver::class.java)) {
                    try {
                        if (view is EditText) {
                            autofillCallback!!.process(view)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(ViewObserver::class.java, th)
                    }
                }
            }
            14 -> {
                val statusMapper = target as ViewTreeIndexer?
                val indexTask = argument as TimerTask?
                val TAG: String = ViewTreeIndexer.TAG
                if (!CrashGuard.isCrashing(ViewTreeIndexer::class.java)) {
                    try {
                        try {
                            // Cancelling the old timer before creating a new one keeps at most one
                            // indexing timer per indexer.
                            val currentIndexingTimer = statusMapper!!.indexingTimer
                            currentIndexingTimer?.cancel()

                            statusMapper.pendingTask = null

                            val newIndexingTimer = Timer()
                            // With delay 0 and period 1000, the task runs immediately and then
                            // once every second. A TimerTask that was already scheduled or
                            // cancelled makes this call throw IllegalStateException, which the
                            // inner catch logs.
                            newIndexingTimer.scheduleAtFixedRate(indexTask, 0, 1000)

                            statusMapper.indexingTimer = newIndexingTimer
                        } catch (e: Exception) {
                            Log.e(TAG, "Error scheduling indexing job", e)
                        }

                    } catch (th: Throwable) {
                        // The outer catch picks up Throwables that are not Exceptions, such as
                        // Errors, and reports them to CrashGuard.
                        CrashGuard.handleThrowable(ViewTreeIndexer::class.java, th)
                    }
                }
            }
            15 -> {
                // Forwards the audio sink exception to the dispatcher's listener on whichever
                // thread runs this task.
                val holder = target as AudioEventHub.Dispatcher?
                val audioSinkError = argument as Exception?
                holder!!.listener.onAudioSinkError(audioSinkError)
            }
            16 -> {
                val playbackInfo = target as com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2?
                val listener = argument as com.google.android.exoplayer2.drm.gngQmHsr_2?
                listener!!.JYvrFapo(playbackInfo!!.nvJULBLc, playbackInfo.PmWuSOdO)
            }
            17 -> {
                val surfaceHolder = target as VideoSurfaceHolder?
                val surfaceTexture = argument as SurfaceTexture?
                val oldSurfaceTexture = surfaceHolder!!.surfaceTexture
                val oldSurface = surfaceHolder.surface
                val newSurface = Surface(surfaceTexture)
                // The new surface is installed and every callback is notified before the old
                // texture and surface are released, so listeners have moved to the new surface
                // before the old one is freed.
                surfaceHolder.surfaceTexture = surfaceTexture
                surfaceHolder.surface = newSurface
                for (callback in surfaceHolder.callbacks) {
                    callback.onVideoSurfaceCreated(newSurface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            18 -> {
                val firebaseInAppMessaging = target as DeferredProvider?
                val provider = argument as ValueProvider?
                if (firebaseInAppMessaging!!.state !== DeferredProvider.UNINITIALIZED) {
                    // A provider can be supplied only once; any state other than UNINITIALIZED
                    // makes a second call throw.
                    throw IllegalStateException("provide() can be called only once.")
                }
                var handler: DeferredValue.Handler?
                synchronized(firebaseInAppMessaging) {
                    // The factory is read and cleared, and the state set, while holding the
                    // provider's monitor; the handler is then called outside that lock.
                    handler = firebaseInAppMessaging.factory
                    firebaseInAppMessaging.factory = null
                    firebaseInAppMessaging.state = provider
                }
                // A null factory at this point makes the !! throw.
                handler!!.registerRollouts(provider)
            }
            19 -> {
                val traceCollector = target as TraceCollector?
                val timer = argument as com.google.firebase.perf.util.Timer?
                val trace = traceCollector!!.createTrace(timer)
                // createTrace may return null, and only non-null traces are kept.
                if (trace != null) {
                    traceCollector.traces.add(trace)
                }
            }
            20 -> {
                val traceRegistry = target as TraceRegistry?
                val timer2 = argument as com.google.firebase.perf.util.Timer?
                val counter = traceRegistry!!.createCounter(timer2)
                // As in case 19, only a non-null counter is added.
                counter?.let {
                    traceRegistry.counters.add(it)
                }
            }
            // Cases 21 to 28 and the else branch only cast both slots and pass them to a static
            // helper.
            21 -> D1.whhQzVhJ(target as D1?, argument as AdMetaInfo?)
            22 -> N8.a(target as b8?, argument as e8?)
            23 -> V9.a(target, argument as Y9?)
            24 -> w5.a(target as w5?, argument as s0?)
            25 -> y5.PmWuSOdO(target as y5?, argument as AdMetaInfo?)
            26 -> ck.whhQzVhJ(target as ck?, argument as LevelPlayInterstitialAdListener?)
            27 -> IronSourceThreadManager.nvJULBLc(target as Runnable?, argument as CountDownLatch?)
            // Here argument is passed as the first parameter and target as the second, the reverse
            // of the neighbouring cases.
            28 -> ok.whhQzVhJ(argument as ok?, target as Runnable?)
            else -> `oq$b`.PmWuSOdO(target as Context?, argument as bq?)
        }
    }
}

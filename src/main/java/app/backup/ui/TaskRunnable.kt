/*
 * Runs one deferred action per instance, chosen by an integer id, and casts its three stored
 * arguments to the types that branch expects. Branch 0 scans a backup folder for APK files and
 * classifies each one by whether its package is installed. It then splits them into two groups,
 * adds placeholders to any empty group, and posts the groups to the presenter's handler. Branch 2
 * hands junk-scan results to a view and then reports whether a storage grant is still pending, and
 * branch 15 maps a remote renderer's device state onto a playback state for a listener. Most other
 * branches only forward their arguments to a static helper, so an id paired with the wrong
 * arguments fails at the first cast that does not match.
 */
package app.backup.ui

import app.ads.Loader
import app.clean.storage.ApkFileFilter
import app.clean.storage.AppSortComparator
import app.clean.storage.BackupPathProvider
import app.concurrent.PendingResult
import app.dlna.EventSource
import contract.JunkScanHost
import app.backup.model.ItemGroup
import app.cachekey.CacheKey
import com.facebook.FacebookException
import app.main.DebugFlags
import app.player.PlaybackState
import app.player.StateListener
import app.task.AppInstallMonitor
import app.task.LogUtil
import app.text.PathBuilder
import contract.ItemCheckListener
import app.util.DeviceUtils
import app.util.FileUtils
import app.util.StringUtils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair

import androidx.browser.customtabs.CustomTabsSession
import androidx.room.OcRIrQdF_2

import clean.lib.appmanager.model.BackupApk
import clean.lib.appmanager.model.EmptyBackupApkViewModel
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter
import clean.lib.mireria.ui.presenter.ScanJunkPresenter

import com.applovin.impl.c5
import com.applovin.impl.h4
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.m
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.D5
import com.inmobi.media.V1
import com.inmobi.media.b2
import com.inmobi.media.hd
import com.ironsource.lk
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.pi
import com.welvelix.thvideoplayer.RemotePlayController
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdInfo

import expandable.ExpandableGroup

import fileexplorer.filemanager.ds.R

import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.MediaSourceList
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper

import java.io.File
import java.util.Collections

/** Runs one of several deferred tasks, chosen by [taskId], with up to three captured arguments. */
class TaskRunnable(
    val taskId: Int,
    val target: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Runnable {

    /**
     * Dispatches on taskId. Any id outside 0 to 17, negative ones included, takes the else branch,
     * so its arguments must fit that branch's casts.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val backupagrument = target as AppBackupManagerPresenter
                val mBackupPathProvider = secondArg as BackupPathProvider
                val onCheckStateListener = thirdArg as ItemCheckListener
                val allInstalledApps = ArrayList<BackupApk>()
                val installedGroupList: ExpandableGroup<BackupApk>
                val notInstalledGroupList: ExpandableGroup<BackupApk>
                val installedAppList: MutableList<BackupApk>
                val notInstalledAppList: MutableList<BackupApk>
                // The backup path comes from a static accessor. The provider instance only
                // supplies the Context used for the package manager and the localized strings.
                val backupPath = BackupPathProvider.getBackupDirectory()
                val context: Context = mBackupPathProvider.context
                val packageManager = context.packageManager
                FileUtils.ensureDirectory(File(backupPath))
                val backupDir = File(backupPath)
                // listFiles returns null when the path is not a readable directory. In that case
                // no entry is added and the sort is skipped, so both groups end up holding only
                // their placeholders.
                val backupFiles = backupDir.listFiles(ApkFileFilter())
                if (backupFiles != null) {
                    for (file in backupFiles) {
                        // Entries the filter accepts that are not regular files, such as
                        // directories, are skipped.
                        if (!file.isFile) continue
                        val filename = file.name
                        var apk: BackupApk
                        val apkInfo = DeviceUtils.getApkInfo(packageManager, file)
                        // When the APK cannot be parsed, the else branch builds an entry labelled
                        // unknown with state -1, which neither group below accepts.
                        if (apkInfo != null) {
                            apk = BackupApk(
                                apkInfo.appName,
                                LogUtil.concat(PathBuilder.normalizePath(backupPath), File.separator, filename)
                            )
                            var version: String? = apkInfo.versionName
                            // A null or empty versionName is replaced by the localized unknown
                            // text.
                            if (TextUtils.isEmpty(version)) {
                                version = context.getString(R.string.unknown)
                            }
                            apk.versionName = version
                            val manager = context.packageManager
                            // State codes: 0 installed, 1 not installed, -1 otherwise
                            val state =
                                if (manager == null) 1 else try {
                                    // A lookup that returns normally gives 0 and
                                    // NameNotFoundException gives 1. A null package manager also
                                    // gives 1, without any lookup.
                                    val info = manager.getPackageInfo(apkInfo.packageName, 0)
                                    if (info != null) 0 else -1
                                } catch (e: PackageManager.NameNotFoundException) {
                                    1
                                }
                            apk.state = state
                            // The size is formatted from the byte length. Only parsed APKs get a
                            // modify time; unparsed ones never set it.
                            apk.fileSize = StringUtils.formatSize(1, file.length())
                            apk.modifyTime = file.lastModified()
                        } else {
                            apk =
                                BackupApk(context.getString(R.string.unknown), context.getString(R.string.unknown))
                            apk.versionName = context.getString(R.string.unknown)
                            apk.fileSize = StringUtils.formatSize(1, file.length())
                            apk.state = -1
                        }
                        allInstalledApps.add(apk)
                    }
                    // Sorting happens once over all entries before the split, so each group keeps
                    // the comparator's relative order.
                    Collections.sort(allInstalledApps, AppSortComparator(0))
                }
                installedGroupList =
                    ExpandableGroup("installed_apk", ArrayList<BackupApk>())
                notInstalledGroupList =
                    ExpandableGroup("notInstalled_apk", ArrayList<BackupApk>())
                val appTools = onCheckStateListener.context
                installedAppList = installedGroupList.items
                notInstalledAppList = notInstalledGroupList.items
                // Entries with state -1 fall through both checks and are dropped. For example,
                // three files with states 0, 1 and -1 yield one installed entry and one
                // not-installed entry.
                for (info in allInstalledApps) {
                    if (info.state == 0) {
                        installedAppList.add(info)
                    } else if (info.state == 1) {
                        notInstalledAppList.add(info)
                    }
                }
                // An empty group gets a single placeholder that carries that group's state, so
                // every posted group holds at least one item.
                if (installedAppList.size <= 0) {
                    val emptyApk = EmptyBackupApkViewModel(appTools.getString(R.string.comment_backup_empty))
                    emptyApk.state = 0
                    installedAppList.add(emptyApk)
                }
                if (notInstalledAppList.size <= 0) {
                    val emptyApk = EmptyBackupApkViewModel(appTools.getString(R.string.comment_backup_empty))
                    emptyApk.state = 1
                    notInstalledAppList.add(emptyApk)
                }
                // The installed group comes first and the not-installed group second in the posted
                // list.
                val groups = ArrayList<ExpandableGroup<BackupApk>>()
                groups.add(installedGroupList)
                groups.add(notInstalledGroupList)
                // The groups are posted to the presenter's handler instead of being delivered
                // here, so the receiving code runs on that handler's looper thread.
                backupagrument.handler.post(OcRIrQdF_2(1, backupagrument, groups))
            }
            1 -> {
                val monitor = target as AppInstallMonitor
                val context = secondArg as Context
                val packageName = thirdArg as String
                var result = false
                // Every callback is invoked, because the call sits to the left of ||. Each
                // callback receives the running result, which stays true once any callback returns
                // true.
                for (callback in monitor.callbacks) {
                    result = callback.onAppInstalled(context, packageName, result) || result
                }
            }
            2 -> {
                val presenter = target as ScanJunkPresenter
                val junkFileGroups = secondArg as List<*>
                val junkGroupOfCheckedItems = thirdArg as Set<*>
                // With no attached view, the results are dropped and no access state is reported.
                val view: JunkScanHost? = presenter.view as JunkScanHost?
                if (view != null) {
                    // The unchecked casts only satisfy the compiler. Element types are erased and
                    // not checked here, so a wrong element type fails later, where the items are
                    // read.
                    @Suppress("UNCHECKED_CAST")
                    view.onScanFinished(junkFileGroups as List<ItemGroup>, junkGroupOfCheckedItems as Set<CacheKey>)
                    var hasPermission = false
                    // On API 31 and above, the grant comes only from the debug-flag check. On API
                    // 30, it requires a persisted permission whose URI string exactly equals the
                    // fixed tree URI.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (DebugFlags.isFlagType8Enabled(view.context)) {
                            hasPermission = true
                        }
                    } else if (Build.VERSION.SDK_INT == 30) {
                        val uris = view.context.contentResolver
                            .persistedUriPermissions
                        for (uriPermission in uris) {
                            val uri = uriPermission.uri.toString()
                            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" == uri) {
                                hasPermission = true
                                break
                            }
                        }
                    }
                    // Below API 30 the view is always told access is resolved. From API 30 up,
                    // access is pending unless the check above found a grant; for example, API 30
                    // with no matching persisted URI goes to onUsageAccessPending.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasPermission) {
                        view.onUsageAccessPending()
                    } else {
                        view.onUsageAccessResolved()
                    }
                }
            }
            // Like the other single-line branches, this casts the three arguments and passes them
            // unchanged to a static method.
            3 -> c5.nvJULBLc(target as c5, secondArg as b, thirdArg as CustomTabsSession)
            4 -> h4.OcRIrQdF(target as h4, secondArg as Activity, thirdArg as h4.b)
            5 -> {
                val adService = target as AppLovinAdServiceImpl
                val appLovinAdLoadListener = secondArg as AppLovinAdLoadListener
                AppLovinAdServiceImpl.sYIOsdym(adService, thirdArg as AppLovinAd, appLovinAdLoadListener)
            }
            // secondArg must be a boxed Long. thirdArg is passed on without a cast and may be
            // null.
            6 -> m.nvJULBLc(target as m, secondArg as Long, thirdArg)
            7 -> {
                val customTabLoginMethodHandler = target as CustomTabLoginMethodHandler
                val request = secondArg as LoginClient.Request
                val extras = thirdArg as Bundle
                // On success, SolveTra receives the extras and a null error. A FacebookException
                // thrown inside the try block instead leads to SolveTra with null extras and the
                // exception.
                try {
                    customTabLoginMethodHandler.NvwnjCUf(extras, request)
                    customTabLoginMethodHandler.SolveTra(request, extras, null)
                } catch (ex: FacebookException) {
                    customTabLoginMethodHandler.SolveTra(request, null, ex)
                }
            }
            8 -> {
                target as Loader.Callback
                val errorCode = Loader.errorCode
                throw NullPointerException()
            }
            9 -> {
                val sessionManager = target as SessionManager
                val firebaseAppContext2 = secondArg as Context
                val perfSession = thirdArg as PerfSession
                SessionManager.dxCNPHof(sessionManager, firebaseAppContext2, perfSession)
            }
            10 -> D5.c(target as D5, secondArg as String, thirdArg as String)
            11 -> b2.a(target as V1, secondArg as b2, thirdArg as Handler)
            12 -> hd.a(target as AdConfig.WebAssetCacheConfig, secondArg as hd, thirdArg as Context)
            13 -> lk.whhQzVhJ(target as IronSourceError, secondArg as lk, thirdArg as LevelPlayAdInfo)
            14 -> pi.whhQzVhJ(target as InitRequest, secondArg as Context, thirdArg as InitListener)
            15 -> {
                val players = target as RemotePlayController
                val playerState = secondArg as EventSource.DeviceState
                // The listener is nullable. Without one, the state is only logged and
                // pendingUpdates is left untouched.
                val stateListeners = thirdArg as StateListener<*>?
                RemotePlayController.LOG.debug("getState result: $playerState")
                if (stateListeners != null) {
                    // A renderer without media reports Unknown.
                    val currentState: PlaybackState = when (playerState) {
                        EventSource.DeviceState.TRANSITIONING -> PlaybackState.Loading
                        EventSource.DeviceState.PLAYING -> PlaybackState.Playing
                        EventSource.DeviceState.PAUSED_PLAYBACK -> PlaybackState.Pause
                        EventSource.DeviceState.STOPPED -> {
                            // While tempStopForPlay is set, a STOPPED report is passed on as
                            // Playing and no duration check is made.
                            if (players.tempStopForPlay) {
                                RemotePlayController.LOG.debug("tempStopForPlayVideo, return playing")
                                PlaybackState.Playing
                            } else {
                                var duration = players.duration
                                // Without a known duration, fall back to the last reported position
                                if (duration <= 0 && players.pendingUpdates > 0) {
                                    duration = players.lastUpdatedPosition
                                }
                                RemotePlayController.LOG.debug(
                                    "parseState, Left Duration:" + (duration - players.lastUpdatedPosition) + ", mLastUpdatedPosition: " + players.lastUpdatedPosition
                                            + ", Valuable Duration: " + duration
                                )
                                // The result is Completed when the last position plus 3000 reaches
                                // a positive duration. Duration 60000 with position 57500 gives
                                // 60500 >= 60000, so Completed, while position 50000 gives
                                // Stopped. A fallback duration equals the position, so any
                                // positive value yields Completed; a duration still at or below
                                // zero yields Stopped.
                                if (duration > 0 && players.lastUpdatedPosition + 3000 >= duration) PlaybackState.Completed else PlaybackState.Stopped
                            }
                        }
                        else -> PlaybackState.Unknown
                    }
                    // Reaching Stopped or Completed clears the pending update count. A later
                    // STOPPED with an unknown duration then skips the fallback until updates
                    // accumulate again.
                    if (currentState == PlaybackState.Stopped || currentState == PlaybackState.Completed) {
                        players.pendingUpdates = 0
                    }
                    // Every non-null listener is notified, including for Unknown, with true as the
                    // second argument.
                    stateListeners.onStateChanged(currentState, true)
                }
            }
            // The first two arguments are cast, but thirdArg is forwarded uncast and may be null.
            16 -> Util.PmWuSOdO(target as PendingResult, secondArg as Runnable, thirdArg)
            // thirdArg must be an Exception here. The Pair is cast with wildcard types, so its
            // contents are not checked at this point.
            17 -> MediaSourceList.nvJULBLc_2.dxCNPHof(
                target as MediaSourceList.nvJULBLc_2,
                secondArg as Pair<*, *>,
                thirdArg as Exception
            )
            else -> {
                // Any id without its own branch lands here. The argument order differs from the
                // other branches: the helper taken from target is passed last.
                val helper = target as OfflineLicenseHelper
                OfflineLicenseHelper.gngQmHsr(secondArg as PendingResult, thirdArg as DrmSession, helper)
            }
        }
    }
}

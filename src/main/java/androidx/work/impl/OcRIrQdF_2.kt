/*
 * Runs one of many unrelated small tasks chosen by an integer opcode, treating payload and extra
 * as whatever types that opcode's branch casts them to. A caller builds an instance with an opcode
 * and two arguments and hands it to a thread, executor or handler, and each run performs just the
 * matching branch. Several branches do blocking work on the calling thread and post only the UI
 * part to a main-thread Handler. Two branches change shared static state: the exposure event
 * buffer's pending list and retry counter, and the audio release counter and executor.
 */
package androidx.work.impl

import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.StrictMode

import androidx.transition.TransitionManager

import app.database.DatabaseHelper
import antivirus.report.AntivirusIgnoreStore

import audio.BannerAdProvider
import audio.AudioEventHub

import mvp.BaseView


import clean.lib.antivirus.model.ThreatData
import clean.lib.main.ui.activity.InitEngineActivity
import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import clean.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.C0
import com.inmobi.media.E0
import com.inmobi.media.N5
import com.inmobi.media.R5
import com.inmobi.media.g8
import com.ironsource.ak
import com.ironsource.bq
import com.ironsource.dq
import com.ironsource.hk
import com.ironsource.hq
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.nk
import com.ironsource.oq
import com.ironsource.pq
import com.ironsource.rh
import com.ironsource.sdk.controller.v
import com.ironsource.y6
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener

import speedresult.TestResult


import ads.util.UmpConsentManager

import io.bidmachine.media3.exoplayer.DecoderCounters

import app.dispatch.TaskDispatcher

import exposure.ExposureExecutor

import exposurebuffer.ExposureEventBuffer

import fileexplorer.filemanager.ds.R

import app.update.DetachSafeAction

import model.EngineInfoItem

import intents.IntentDispatcher

import java.lang.ref.WeakReference


import io.bidmachine.media3.common.util.ConditionVariable


import app.permission.InstalledAppScanner

import app.renlalin.RecentAppLaunchFragment

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome
import clean.lib.wifisecurity.ui.activity.ScanModels
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract

import miberia.BrowserDataView

import threading.PriorityThreadFactory
import app.signature.SignatureKey

import video.VideoEventHub


/**
 * The meaning of payload and extra depends wholly on opcode; nothing is checked, so a mismatched
 * pair throws ClassCastException inside run.
 */
class OcRIrQdF_2(@JvmField val opcode: Int, @JvmField val payload: Any?, @JvmField val extra: Any?) :
    Runnable {
    /**
     * Nothing here is synchronized; each branch runs on whichever thread calls run.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val workerWrapper = payload as WorkerWrapper
                val future = extra as java.util.concurrent.Future<*>
                // Only when the wrapper's bYSpgWeL reports cancelled is the extra future
                // cancelled, with mayInterruptIfRunning true so a running task gets interrupted;
                // otherwise this opcode does nothing.
                if (workerWrapper.bYSpgWeL.isCancelled) {
                    future.cancel(true)
                }
            }

            1 -> {
                val antivirusMainPresenter = payload as BaseView
                val threatData = extra as ThreatData
                val store = AntivirusIgnoreStore.getInstance(antivirusMainPresenter.context)
                // The threat's title is what gets stored in the package_name column, together with
                // the current time in milliseconds.
                val title = threatData.title
                val ignoreDao = store.dbHelper
                val values = ContentValues()
                values.put("package_name", title)
                values.put("timestamp", System.currentTimeMillis())
                (ignoreDao.dbHelper as DatabaseHelper).writableDatabase
                    .insert("antivirus_ignore_app", null, values)
            }

            2 -> {
                val initEngineView = payload as InitEngineActivity
                val engineItem = extra as EngineInfoItem
                // The flag is cleared before the notify so that rebinding row 2 reads loading as
                // false; the row index is fixed, whatever item is passed.
                engineItem.loading = false
                initEngineView.infoAdapter.notifyItemChanged(2)
            }

            3 -> {
                val networkSpeedTestCango = payload as NetworkSpeedTestPresenter
                val itemInfo = extra as TestResult
                val browserDataView = networkSpeedTestCango.view as BrowserDataView?
                if (browserDataView != null) {
                    browserDataView.showItemDialog(
                        if (itemInfo.first == null) browserDataView.context.getString(R.string.text_unknown) else itemInfo.first as String,
                        if (itemInfo.second == null) browserDataView.context.getString(R.string.text_unknown) else itemInfo.second as String
                    )
                }
            }

            4 -> {
                val pma = payload as PermissionManagerAppPresenter
                val permissionManagerHelper = extra as InstalledAppScanner
                // The scan runs on the current thread; only its result is passed to the
                // presenter's handler as a TaskDispatcher with opcode 2.
                val list = permissionManagerHelper.scanInstalledApps()
                pma.handler.post(TaskDispatcher(2, pma, list))
            }

            5 -> {
                val recentAppLaunchFragment = payload as RecentAppLaunchFragment
                val lists = extra as List<*>?
                TransitionManager.beginDelayedTransition(recentAppLaunchFragment.appList, recentAppLaunchFragment.transition)
                @Suppress("UNCHECKED_CAST")
                recentAppLaunchFragment.adapter.submitList(lists as List<SignatureKey>?)
            }

            6 -> {
                val wifiSecurityMainActivity = payload as WifiSecurityMainActivity
                val scanOutcome = extra as ScanOutcome
                // The third argument is true only for status 0; any other status gives false.
                WifiSecurityMainActivity.updateStateIcon(
                    wifiSecurityMainActivity.sslStripStateIcon,
                    false,
                    scanOutcome.status == 0
                )
            }

            7 -> {
                val presenter = payload as WifiSecurityMainPresenter
                // The outcome may be null and is handed on unchanged.
                val scanOutcome = extra as ScanOutcome?
                val main = presenter.view
                // The SSL split check has finished: the fourth row of the screen shows it.
                if (main != null) main.showFourthRiskItem(scanOutcome)
            }

            8 -> {
                val wifiSecurityWhiteListPresenter = payload as WifiSecurityWhiteListPresenter
                val info = extra as ScanModels.WhiteListItem
                // A copy is whitelisted rather than info itself, so info keeps its own fields when
                // it is later passed to removeAlternativeItem.
                val clone = ScanModels.WhiteListItem(info.ssid)
                clone.lastScanTime = info.lastScanTime
                clone.isWhitelisted = true
                val pre = wifiSecurityWhiteListPresenter.store.dao

                // Works as an upsert by SSID: an existing row is updated and a missing one is
                // inserted, so repeating this never adds a duplicate.
                val result = pre.contains(clone.ssid)
                if (result) {
                    pre.update(clone)
                } else {
                    pre.insert(clone)
                }

                // The network leaves the list of candidates and the white list is read again.
                wifiSecurityWhiteListPresenter.mainHandler.post {
                    (wifiSecurityWhiteListPresenter.view as WifiSecurityWhiteListContract.WhiteListView?)
                        ?.removeAlternativeItem(info)
                    wifiSecurityWhiteListPresenter.refreshWhiteList()
                }
            }

            9 -> {
                val timeoutState = payload as UmpConsentManager.TimeoutState
                val onError = extra as Runnable?
                val timeoutLogger = UmpConsentManager.logger
                timeoutLogger.debug("Request ump timeout. Force call onError")
                // The flag is set before onError runs, so anything onError triggers already sees
                // the timeout; a null onError only sets the flag.
                timeoutState.timedOut = true
                onError?.run()
            }

            10 -> {
                val executeEffective = payload as ExposureExecutor
                executeEffective.execute()
            }

            11 -> {
                val exposureEventProcessor = payload as Int?
                val events = extra as List<*>
                // Kotlin == on a nullable Int compares values, not boxes. Events are handed back
                // only when the id is no longer current but equals the previous one. Example:
                // currentId 7, previousId 6, id 6, retryCount 2 puts the events at the front of
                // the list and makes retryCount 3.
                if (ExposureEventBuffer.currentId != exposureEventProcessor) {
                    if (ExposureEventBuffer.previousId == exposureEventProcessor) {
                        // put the events back for another attempt, giving up after five tries
                        if (ExposureEventBuffer.retryCount >= 5) {
                            // Giving up clears the whole pending list, not just these events, and
                            // resets the counter for the next batch.
                            ExposureEventBuffer.getPendingEvents().clear()
                            ExposureEventBuffer.retryCount = 0
                        } else {
                            ExposureEventBuffer.getPendingEvents().addAll(0, events)
                            ExposureEventBuffer.retryCount++
                        }
                    }
                }
            }

            12 -> {
                val listHodler = payload as AudioEventHub.Dispatcher
                val audioPath = extra as String?
                listHodler.listener!!.onAudioDecoderReleased(audioPath)
            }

            13 -> {
                val audioTrackReleaseHelper = payload as AudioTrack
                val playcountRuntime = extra as ConditionVariable
                // release the track, then shut the shared executor down once no release is pending
                try {
                    // The finally block opens the condition and lowers the counter even if flush
                    // or release throws, so waiters are never left blocked.
                    audioTrackReleaseHelper.flush()
                    audioTrackReleaseHelper.release()
                } finally {
                    playcountRuntime.open()
                    synchronized(BannerAdProvider.releaseLock) {
                        // Under the lock only the decrement that reaches zero shuts the executor
                        // down, e.g. 2 to 1 does nothing and 1 to 0 shuts it down. Setting the
                        // field to null means a later release has to create a new executor.
                        if (--BannerAdProvider.pendingReleaseCount == 0) {
                            BannerAdProvider.releaseExecutor.shutdown()
                            BannerAdProvider.releaseExecutor = null
                        }
                    }
                }
            }

            14 -> {
                val defaultDrmSessionManager = payload as com.google.android.exoplayer2.drm.gngQmHsr_2.nvJULBLc_2
                val mediaDrmCallback = extra as com.google.android.exoplayer2.drm.gngQmHsr_2
                // The manager's nvJULBLc and PmWuSOdO fields are passed to the callback's sUbygNVz
                // unchanged.
                mediaDrmCallback.sUbygNVz(defaultDrmSessionManager.nvJULBLc, defaultDrmSessionManager.PmWuSOdO)
            }

            15 -> {
                val eventDispatcher = payload as VideoEventHub.Dispatcher
                val decoderCounters = extra as DecoderCounters
                // acquire the counters' monitor so that pending updates are visible
                synchronized(decoderCounters) {}
                val listener = eventDispatcher.listener
                listener.onDisabled(decoderCounters)
            }

            16 -> {
                val threadFactory = payload as PriorityThreadFactory
                val task = extra as Runnable
                // These settings apply to the thread that is running this, before the task starts,
                // so the priority and any StrictMode policy hold for the task's whole run; a null
                // policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(threadFactory.threadPriority)
                val policy = threadFactory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }

            17 -> {
                // Payload is not used in this opcode, and a null intent is passed on as it is.
                val intent = extra as Intent?
                IntentDispatcher.handleIntent(intent)
            }

            18 -> {
                val firebaseMessaging = payload as FirebaseMessaging
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                // Any Exception from nvJULBLc completes the task with setException, so waiters on
                // the task are not left pending; an Error is not caught here.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.nvJULBLc())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            // Opcodes 19 to 28 only forward payload and extra, cast as nullable, to a static call.
            19 -> C0.a(payload as E0?, extra as WeakReference<*>?)
            20 -> R5.a(payload as Map<*, *>?, extra as N5?)
            21 -> g8.whhQzVhJ(payload as g8?, extra as AdMetaInfo?)
            22 -> hk.gngQmHsr(payload as hk?, extra as LevelPlayAdInfo?)
            23 -> nk.whhQzVhJ(payload as LevelPlayInitListener?, extra as ak?)
            24 -> oq.whhQzVhJ(payload as hq?, extra as dq?)
            25 -> {
                // Unlike its neighbours, this call takes extra first and payload second.
                val hqPayload = payload as hq?
                pq.gngQmHsr(extra as bq?, hqPayload)
            }

            26 -> rh.nvJULBLc(payload as rh?, extra as IronSourceError?)
            27 -> v.dxCNPHof(payload as v?, extra as String?)
            28 -> y6.PmWuSOdO(payload as y6?, extra as IronSourceError?)

            else -> {
                // This branch takes every opcode outside 0 to 28. The file is decoded on the
                // calling thread, and only the view work is posted to the main looper.
                val path = payload as String?
                val prefetchHander = extra as DetachSafeAction
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    // A decoded bitmap is shown in the dialog's header before the action runs.
                    Handler(Looper.getMainLooper()).post {
                        prefetchHander.dialog.indicateImageView.setImageBitmap(bitmap)
                        prefetchHander.onImageLoaded()
                    }
                } else {
                    // When decoding fails the action runs without a header image.
                    val handler = Handler(Looper.getMainLooper())
                    // onImageLoaded runs on the main thread in both paths; when decoding succeeds
                    // it comes after the bitmap is set.
                    handler.post { prefetchHander.onImageLoaded() }
                }
            }
        }
    }
}

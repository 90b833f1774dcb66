/*
 * Routes callbacks from many listener interfaces into one object. Each override casts the stored
 * target to the type it expects and runs one piece of behaviour, and kind chooses the branch where
 * several targets share an interface. Instances hold nothing but target and kind, so a mismatched
 * pair fails with a ClassCastException only when the callback fires. The longest path is the
 * rule-file handler: it parses a binary parameter file, renames keys, builds a weights object,
 * then loads or downloads one rule file per entry and feeds each back into another file callback.
 * Other branches store clipboard entries, build notification views, unwrap Task results and
 * forward player events.
 */
package app.clean.ui

import player.PlaybackInfo
import player.Player

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.arch.core.util.Function

import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity
import clean.lib.elvifen.ui.activity.ScanElviFenActivity
import clean.lib.clipboardmanager.model.ClipContent
import clean.lib.mireria.ui.activity.CleanJunkActivity
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity
import clean.lib.main.ui.activity.PrivacyActivity
import clean.lib.main.ui.activity.PrivacyPolicyActivity
import clean.lib.main.ui.view.TaskCompleteAnimView
import clean.lib.news.ui.activity.NewsActivity
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity

import com.applovin.impl.sdk.ad.b
import com.applovin.impl.tl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import io.bidmachine.media3.common.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.config.RemoteConfigManager
import com.safedk.android.utils.Logger
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.license.ui.activity.LicenseUpgradeActivity

import fileexplorer.filemanager.ds.R

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

import org.json.JSONObject

import io.bidmachine.media3.common.util.Util

/** One callback object serving many listener interfaces; [kind] selects the behaviour. */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : app.torvetor.ThinkItemView.OnItemClickListener, androidx.core.util.Consumer<Any?>,
    app.ui.BaseAdActivity.AdCompleteListener, View.OnClickListener, taskresult.ItemHandler,
    com.velvotra.core.AdManager.NativeAdViewCallback,
    permission.PermissionRequester.ResultCallback, TitleBar.MenuItemClickListener,
    licenseui.ProductListAdapter.Listener, recycler.CheckableAdapter.EditModeListener, Function<Any?, Any?>,
    TaskCompleteAnimView.OnAnimationCompleteListener, MaxAdRevenueListener, download.FileDownloadTask.Callback,
    playback.TimeTracker.OnTimeChangedListener<Any?>, eventstore.LogEventStore.Function,
    io.bidmachine.media3.common.util.ListenerSet.Event, io.bidmachine.media3.extractor.BinarySearchSeeker.SeekTimestampConverter, Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, sync.SyncGuard.Section, java.util.function.Predicate<String>,
    scanswitch.ScanSwitchView.Listener, progress.ProgressReporter.Listener, app.player.StateListener<Any?> {
    /**
     * Predicate entry that delegates to RemoteConfigHelper.accepts and returns its answer
     * unchanged.
     */
    override fun test(adFreeWhiteList: String): Boolean =
        (target as app.remoteconfig.RemoteConfigHelper).accepts(adFreeWhiteList)

    /**
     * When the completion animation ends, the view is hidden with INVISIBLE, which keeps its
     * layout space, and the OK icon is shown. A follow-up runnable is then posted to handler5 to
     * run 500 ms later.
     */
    override fun onAnimationComplete(view: TaskCompleteAnimView) {
        with(target as WifiSecurityMainActivity) {
            view.visibility = View.INVISIBLE
            okIcon.visibility = View.VISIBLE
            handler5.postDelayed(
                androidx.activity.nvJULBLc_2(this, 16),
                500,
            )
        }
    }

    /**
     * Kind 7 marks the license presenter busy. Every other kind treats the target as NewsActivity
     * and steps its web view back one page, doing nothing when there is no history.
     */
    override fun onMenuItemClick(view: View) {
        when (kind) {
            7 -> with(target as AppLicenseUpgradeActivity) {
                (presenterDelegate.presenter as com.welvelix.license.ui.presenter.LicenseUpgradePresenter).setBusy(true)
            }
            else -> with(target as NewsActivity) {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
        }
    }

    /**
     * Item id 1 opens the privacy policy screen and item id 2 shows the consent privacy options
     * form. Any other id, and the position argument, are ignored.
     */
    override fun onItemClick(position: Int, itemId: Int) {
        val activity = target as PrivacyActivity
        if (itemId == 1) {
            safedkContextStartActivity(activity, Intent(activity, PrivacyPolicyActivity::class.java))
        } else if (itemId == 2) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, ads.util.ConsentFormDismissListener(activity))
        }
    }

    /**
     * Stores one clipboard capture as a new row; the cast throws if obj is not a ClipContent.
     */
    override fun accept(obj: Any?) {
        with(target as app.clipboard2.ClipboardMonitor) {
            val clipContent = obj as ClipContent
            val clipboardDbHelper = app.clipboard.ClipboardDao(appContext)
            val values = ContentValues()
            values.put("timestamp", clipContent.timestamp)
            values.put("text", clipContent.text)
            // isviewed starts at 0, so a freshly stored entry counts as not yet seen.
            values.put(
                "isviewed",
                0
            )
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, hence
            // the test for a negative row id.
            if (clipboardDbHelper.dbHelper2.getWritableDatabase().insert(
                    "clip_content",
                    null, values
                ) < 0
            ) {
                app.clipboard2.ClipboardMonitor.logger.error(
                    "Fail to insert clip content, $clipContent",
                    null
                )
            } else {
                // The change event is posted only after a successful insert, so subscribers never
                // refresh for a row that was not written.
                org.greenrobot.eventbus.EventBus.getDefault().post(events.ClipContentChangedEvent())
            }
        }
    }

    /**
     * Kind 9 finds an ImageView by the id in o. Kind 11 builds notification RemoteViews from
     * layout id o. Kind 14 hands off to b.SolveTra. Kind 17 groups cursor rows into the target
     * map. Any other kind encodes a session event to bytes.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        9 -> with(target as View) {
            findViewById<ImageView>(o as Int)
        }
        11 -> with(target as app.dispatch2.NotificationReminder) {
            val views = RemoteViews(context.packageName, o as Int)
            views.setTextViewText(
                R.id.tv_title,
                Html.fromHtml(context.resources.getString(R.string.text_notification_update_virus_pattern))
            )
            views.setViewVisibility(R.id.tv_content, View.GONE)
            views.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_antivirus)
            views.setTextViewText(R.id.btn_action, context.getString(R.string.update))
            // On API 31 and later the icon frame is hidden; below 31 it stays visible.
            views.setViewVisibility(
                R.id.fl_icon,
                if (Build.VERSION.SDK_INT >= 31) View.GONE else View.VISIBLE
            )
            views
        }

        14 -> b.SolveTra(target as b, o as tl)

        // Each row is read as an id in column 0 plus two strings in columns 1 and 2, and entries
        // are added to a HashSet kept per id. For example, rows with ids 5, 5 and 7 leave two
        // keys, with both id-5 entries in one set.
        17 -> with(target as MutableMap<Long, MutableSet<eventstore.LogEventStore.MetadataEntry>>) {
            val cursor = o as Cursor
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                var artists = get(id)
                if (artists == null) {
                    artists = HashSet()
                    this[id] = artists
                }
                artists.add(
                    eventstore.LogEventStore.MetadataEntry(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
            // Results are written into the target map in place, so this branch returns null.
            null
        }
        else -> with(target as sessions.SessionEventLogger) {
            val logEvent = o as sessions.SessionEvent
            sessions.SessionEvents.SESSION_EVENT_ENCODER.encode(logEvent).also {
                Log.d("EventGDTLogger", "Session Event: $it")
            }.toByteArray(
                Charsets.UTF_8
            )
        }
    }

    /**
     * The result code is ignored; only the chosen product is passed to the presenter to show its
     * details.
     */
    override fun onProductSelected(result: Int, licenseCheckResult: license.model.ProductInfo) {
        when (kind) {
            else -> with(target as LicenseUpgradeActivity) {
                (presenterDelegate.presenter as com.welvelix.license.ui.presenter.LicenseUpgradePresenter)
                    .showItemDetail(licenseCheckResult)
            }
        }
    }

    /**
     * Kind 18 sends the current playWhenReady and playback state to the listener, and kind 19
     * sends this metadata. Other kinds only cast o, so a listener of the wrong type throws and
     * nothing else happens.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            18 -> with(target as PlaybackInfo) {
                (o as Player.EventListener).onPlayerStateChanged(playWhenReady, playbackState)
            }
            19 -> with(target as Metadata) {
                (o as Player.EventListener).onMetadata(this)
            }
            else -> {
                // Nothing to deliver for this event; only the listener type is checked.
                o as playerstats.StatsListener
            }
        }
    }

    // Rule file layout: 4-byte little-endian JSON length, a JSON object mapping
    // parameter names to shapes, then the float32 data of each parameter in name order.
    override fun onComplete(file: File) {
        // The target list holds the rule entries to load once the parameter file has been parsed.
        with(target as List<mlmodel.ModelSpecs.Entry>) {
            // Any parse failure yields null, which ends the whole callback at the null check
            // further down.
            val jsonBlobParameters: HashMap<String, mlmodel.Tensor>? = run {
                // While the crash guard reports ModelFiles as crashing, parsing is skipped and
                // treated as a failure.
                if (crashguard.CrashGuard.isCrashing(mlmodel.ModelFiles::class.java)) {
                    null
                } else {
                    try {
                        val fin: InputStream = FileInputStream(file)
                        // available() is taken as the file size. If fewer bytes actually arrive,
                        // readFully throws EOFException, which the Exception catch turns into
                        // null.
                        val length = fin.available()
                        val dataIn = DataInputStream(fin)
                        val data = ByteArray(length)
                        dataIn.readFully(data)
                        dataIn.close()

                        var offset = 0
                        // Each read is preceded by a bounds check, so a short file returns null
                        // instead of reading past the end. For example, a 10-byte file declaring
                        // jsonLen 20 fails because 10 < 4 + 20.
                        if (length < offset + 4) {
                            return@run null
                        }
                        val jsonBytes = ByteBuffer.wrap(data, offset, 4)
                        jsonBytes.order(ByteOrder.LITTLE_ENDIAN)
                        val jsonLen = jsonBytes.int
                        offset += 4

                        if (length < offset + jsonLen) {
                            return@run null
                        }
                        val jsonStr = String(
                            data,
                            offset,
                            jsonLen,
                            Charsets.UTF_8
                        )
                        val jsonObject = JSONObject(jsonStr)

                        // An empty JSON object has no names, so the !! throws and the Exception
                        // catch returns null.
                        val keyNames = jsonObject.names()!!
                        val keyNameCount = keyNames.length()
                        val parameterNames =
                            arrayOfNulls<String>(keyNameCount)
                        for (i in 0 until keyNameCount) {
                            parameterNames[i] = keyNames.getString(i)
                        }
                        // The names are sorted because the float blocks follow the JSON in sorted
                        // name order, and they are read back in that same order.
                        if (parameterNames.size > 1) {
                            Arrays.sort(parameterNames)
                        }
                        offset += jsonLen

                        val parametersAsMap = HashMap<String, mlmodel.Tensor>()
                        for (parameterName in parameterNames) {
                            if (parameterName == null) {
                                continue
                            }
                            // The shape is a JSON array of dimensions; the element count is their
                            // product, at 4 bytes per float. For example, shape [2,3] gives 6
                            // floats, or 24 bytes.
                            val shape = jsonObject.getJSONArray(parameterName)
                            val d = IntArray(shape.length())
                            var length2 = 1
                            for (i in d.indices) {
                                d[i] = shape.getInt(i)
                                length2 *= d[i]
                            }
                            val byteCount = 4 * length2
                            if (length < offset + byteCount) {
                                return@run null
                            }
                            val f =
                                ByteBuffer.wrap(data, offset, byteCount)
                            f.order(ByteOrder.LITTLE_ENDIAN)
                            val parameter = mlmodel.Tensor(d)
                            // The floats are copied into the tensor's own data array. The offset
                            // then moves past this block so the next name reads the block that
                            // follows.
                            f.asFloatBuffer().get(parameter.data, 0, length2)
                            offset += byteCount

                            parametersAsMap[parameterName] = parameter
                        }
                        parametersAsMap
                    } catch (ignore: Exception) {
                        null
                    } catch (e: Throwable) {
                        crashguard.CrashGuard.handleThrowable(
                            mlmodel.ModelFiles::class.java,
                            e
                        )
                        null
                    }
                }
            }
            if (jsonBlobParameters == null) {
                return
            }

            // Parsed keys are renamed through an optional mapping; without a mapping every name is
            // kept as parsed.
            val newJsonBlobParameters = HashMap<String, mlmodel.Tensor>()

            val keyMapping: Map<String, String>? =
                if (crashguard.CrashGuard.isCrashing(mlmodel.ModelWeights::class.java)) {
                    null
                } else {
                    try {
                        mlmodel.ModelWeights.keyMapping
                    } catch (e: Throwable) {
                        crashguard.CrashGuard.handleThrowable(
                            mlmodel.ModelWeights::class.java,
                            e
                        )
                        null
                    }
                }
            for ((key, value) in jsonBlobParameters) {
                var newKey = key

                // A key that the mapping contains but maps to null ends the whole callback, so no
                // rule is loaded.
                if (keyMapping != null && keyMapping.containsKey(key)) {
                    newKey = keyMapping[key]
                        ?: return
                }
                newJsonBlobParameters[newKey] = value
            }

            // A failure while building the weights object is swallowed, and without that object no
            // rule is loaded or downloaded.
            var s3BlobParameters: mlmodel.ModelWeights? = null
            try {
                s3BlobParameters = mlmodel.ModelWeights(newJsonBlobParameters)
            } catch (ignore: Exception) {
            }

            if (s3BlobParameters != null) {
                for (rule in this) {
                    // The rule file name joins useCase, version and "rule" with underscores. For
                    // example, useCase spam with version 3 gives spam_3_rule, stored under the
                    // rule directory.
                    val fileName =
                        rule.useCase + "_" + rule.version + "_rule"
                    val loader = dispatch.FileCallbacks(2, rule, s3BlobParameters)
                    val targetFile =
                        File(mlmodel.ModelFiles.getRuleDir(), fileName)
                    // A rule with no URL, or whose file already exists, goes straight to the
                    // loader. Otherwise the file is downloaded first, and the same loader runs
                    // once the download finishes.
                    if (rule.ruleUrl == null || targetFile.exists()) {
                        loader.onComplete(targetFile)
                    } else {
                        download.FileDownloadTask(rule.ruleUrl!!, targetFile, loader)
                            .execute()
                    }
                }
            }
        }
    }

    /**
     * Runs when a native ad view is ready. Nothing happens if there is no context or the hosting
     * activity is finishing.
     */
    override fun onNativeAdLoaded() {
        with(target as app.cards.AdCardView) {
            val context = context
            if (context != null) {
                if (!(context is Activity && context.isFinishing)) {
                    // The card's data must be set before this callback, or it throws
                    // IllegalStateException.
                    val data = data
                        ?: throw IllegalStateException("Data is not set.")

                    val removeAdsButton = removeAdsView

                    val configInstance = app.remoteconfig.RemoteConfig.getInstance()
                    val group = configInstance.getEntry(
                        "ads",
                        "ConfigTiny",
                        null
                    )
                    // The remove-ads button is shown only if the ads ConfigTiny entry holds a true
                    // ShowRemoveAdsButton value at the path keyed by data.text. A missing entry, a
                    // missing value or an unparsable value hides it.
                    val removeAdsButtonVisibility =
                        if (group != null) {
                            val value = app.remoteconfig.RemoteConfigController.resolveJsonPath(
                                group,
                                arrayOf("ShowRemoveAdsButton", data.text),
                                0
                            )
                            // Non-string values are converted with toString, so numbers or
                            // booleans still reach the boolean parser.
                            val valueText = if (value is String) {
                                value
                            } else {
                                value?.toString()
                            }
                            if (configInstance.valueParser.parseBoolean(valueText, false)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        } else {
                            View.GONE
                        }
                    removeAdsButton.visibility = removeAdsButtonVisibility

                    // elapsedRealtime counts from boot. If the delay flag is on and at most a
                    // second has passed, the load is posted to run at the one-second mark; for
                    // example, at 300 ms it waits 700 ms. Otherwise the ad loads at once.
                    val currentTime = SystemClock.elapsedRealtime()
                    if (app.remoteconfig.RemoteConfig.getInstance()
                            .getBoolean(
                                "ads", "DelayToShowTaskResultNativeAd", false)
                        && currentTime <= 1000L) {
                        postDelayed(
                            androidx.room.dxCNPHof_2(2, this, context, data),
                            1000L - currentTime,
                        )
                    } else {
                        loadAd(data.text)
                    }
                }
            }
        }
    }

    /**
     * Converts microseconds to stream time units by multiplying by timebase, dividing by
     * 1,000,000, and clamping to the range 0 to duration - 1. For example, 2,000,000 us at
     * timebase 48000 gives 96000, unless duration - 1 is smaller.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = with(target as seek.StreamInfo) {
        Util.constrainValue(timeUs * timebase / 1000000L, 0L, duration - 1L)
    }

    /**
     * Ignored once the controller is destroyed. On a successful load the state is applied, with
     * the second flag true for any state other than Playing or Buffering. A failed load only logs
     * an error.
     */
    override fun onStateChanged(usage: Any?, loaded: Boolean) {
        with(target as app.player.PlaybackController) {
            val state = usage as app.player.PlaybackState
            if (!destroyed) {
                if (loaded) {
                    setVideoPlayState(
                        state,
                        state != app.player.PlaybackState.Playing && state != app.player.PlaybackState.Buffering
                    )
                } else {
                    app.player.PlaybackController.log.error("Get Usage failed.", null)
                }
            }
        }
    }

    /**
     * Kind 0 forwards the checked result to scan preparation; every other kind forwards it to the
     * storage permission activity.
     */
    override fun onResult(isChecked: Boolean) {
        when (kind) {
            0 -> with(target as PrepareScanVirusActivity) {
                proceedToScan(isChecked)
            }
            else -> with(target as app.ui.StoragePermissionActivity<*>) {
                onStoragePermissionResult(isChecked)
            }
        }
    }

    /**
     * When the ad completes, the junk cleaning screen resumes its flow.
     */
    override fun onComplete() {
        with(target as CleanJunkActivity) {
            onResumeAfterAd()
        }
    }

    /**
     * Kind 22 copies a task's outcome into the target completion source, and the try variants
     * leave an already completed source unchanged. A task that neither succeeded nor carries an
     * exception leaves the source untouched.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        22 -> {
            val taskCompletionSource = target as TaskCompletionSource<Any?>
            if (task.isSuccessful) {
                taskCompletionSource.trySetResult(task.result)
            } else if (task.exception != null) {
                taskCompletionSource.trySetException(task.exception!!)
            }
            null
        }
        else -> with(target as messaging.RegistrationClient) {
            // getResult rethrows an IOException failure directly, and a null bundle is reported as
            // SERVICE_NOT_AVAILABLE.
            val bundle =
                task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
            // registration_id is looked up first, then unregistered. The error field is examined
            // only when both are missing.
            var token = bundle.getString("registration_id")
            if (token == null) {
                token = bundle.getString("unregistered")
                if (token == null) {
                    val err = bundle.getString("error")
                    // RST becomes INSTANCE_ID_RESET and any other error text is thrown as is. With
                    // no error at all, the bundle is logged with a stack trace and
                    // SERVICE_NOT_AVAILABLE is thrown.
                    if ("RST" == err) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (err != null) {
                        throw IOException(err)
                    } else {
                        Log.w(
                            "FirebaseMessaging",
                            "Unexpected response: $bundle",
                            Throwable()
                        )
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
            token
        }
    }

    /**
     * Revenue is reported only when a revenue listener is attached. The report uses the listener's
     * ad unit id and scene, the provider's context and ad source, and the AppOpen format.
     */
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        val revenueListener = (target as maxads.MaxAppOpenAdProvider.AdHolder).revenueListener
        if (revenueListener != null) {
            val callbacks = revenueListener as maxads.RevenueCallbacks
            val provider = callbacks.provider as maxads.MaxAppOpenAdProvider
            valdeTix.IlrdReportHelper.reportIlrd(
                provider.context,
                ads.AdFormat.AppOpen,
                maxAd,
                callbacks.adUnitId as String,
                callbacks.scene as String,
                provider.adSource,
            )
        }
    }

    /**
     * The time value is stored as the position; toIntExact throws ArithmeticException if it does
     * not fit in an Int.
     */
    override fun onTimeChanged(timeMicrosecond: Any?) {
        when (kind) {
            else -> with(target as com.welvelix.thvideoplayer.RemotePlayController) {
                position = Math.toIntExact(timeMicrosecond as Long)
            }
        }
    }

    /**
     * Passes the success value, cast to a nullable Boolean, to RemoteConfigManager.nvJULBLc
     * together with the target manager.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            else -> RemoteConfigManager.nvJULBLc(target as RemoteConfigManager, o as Boolean?)
        }
    }

    /**
     * Runs the wrapped section and returns whatever it produces.
     */
    override fun execute(): Any? = (target as sync.SyncGuard.Section).execute()

    /**
     * Opens the similar photos screen, then logs a CLK_RecommendedFeature event from this card's
     * source to similar_photos.
     */
    override fun onClick(v: View) {
        with(target as taskresult.TaskResultCardController) {
            val context: Context = context
            val intent = Intent(context, AlvaVelMainActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            safedkContextStartActivity(context, intent)

            val tracker = analytics.Analytics.getInstance()
            val params = HashMap<String, String>()
            params["from"] = taskresult.TaskResultCardController.sourceName(source)
            params["to"] = "similar_photos"
            tracker.logEvent("CLK_RecommendedFeature", params)
        }
    }

    /**
     * After the selection changes, the delete button is refreshed to match it.
     */
    override fun onSelectModified() {
        with(target as ScanElviFenActivity) {
            ScanElviFenActivity.logger.debug("==> onSelectModified")
            updateDeleteButton()
        }
    }

    companion object {
        @JvmStatic
        fun safedkContextStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

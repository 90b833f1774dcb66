/*
 * Runs one numbered step against a single target object. run() switches on taskId, casts target to
 * the type that step expects and acts on it, so each instance is a Runnable bound to one object
 * and one action. The steps include screen steps (reporting fully drawn, resuming after an
 * interstitial, opening the next page, starting animations), a breadth-first file-size walk shared
 * by several workers, saving a preference queue, and turning an app-event Graph request into
 * batched JSON events posted over HTTP. The only state shared between steps lives in the targets
 * and in CapiGateway's event buffer.
 */
package androidx.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.util.Property
import android.view.View
import android.webkit.WebView
import androidx.room.QueryInterceptorDatabase
import androidx.room.gngQmHsr_2
import capi.AppEventField
import capi.CapiGateway
import capi.ConversionsTransformer
import capi.CustomEventField
import capi.CustomEventSection
import capi.EventType
import capi.ResponseHandler
import clean.lib.antivirus.ui.activity.AntivirusMainActivity
import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity
import clean.lib.antivirus.ui.presenter.AntivirusMainPresenter
import clean.lib.applock.ui.presenter.BreakInAlertListPresenter
import clean.lib.elvifen.ui.activity.ScanElviFenActivity
import speedtest.SpeedTestCountdown
import miberia.BrowserDataView
import app.scan.presenter.CursorResultView
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity
import com.applovin.exoplayer2.ui.b
import com.applovin.impl.mediation.g
import com.facebook.GraphRequest
import com.facebook.internal.DNjfLICC_2
import com.facebook.internal.qpguTvSG_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.inmobi.media.K1
import com.inmobi.media.M5
import com.inmobi.media.a2
import com.inmobi.media.c7
import com.inmobi.media.g8
import com.inmobi.media.w5
import com.inmobi.media.y1
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import app.junk2.PagedSublistSupplier
import app.junk2.ParallelTaskRunner
import androidx.core.util.Supplier
import androidx.documentfile.provider.DocumentFile
import app.dialog.LandingActivity2
import loader.PendingJob
import sdkcore.LogBehavior
import app.cachekey.IdCacheKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceQueue
import app.ads.CommonUtils
import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity
import antivirus.report.VirusScanner
import taskresult.TaskResultFragment
import transition.TransitionAnimatorListener
import app.util.DeviceUtils
import app.util.DensityUtils
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Arrays
import java.util.LinkedList
import kotlin.random.Random

/**
 * Pairs one target with one task number and holds no other state, so posting the same instance
 * again repeats the same step. The unchecked-cast suppression covers the Supplier and Property
 * casts further down.
 */
@Suppress("UNCHECKED_CAST")
class ActivityTaskRunnable(val target: Any, val taskId: Int) : Runnable {

    /**
     * Each branch casts target first, so a taskId paired with a target of another type throws
     * ClassCastException before any side effect. Ids with no branch of their own fall to the last
     * branch.
     */
    override fun run() {
        when (taskId) {
            0 -> reportFullyDrawn()
            // The stored per-app locales this step syncs exist only in later AppCompat releases;
            // the AppCompat on the class path keeps none, so there is nothing to sync.
            1 -> target as Context
            2 -> sendSemanticsUpdates()
            3 -> {
                val database = target as QueryInterceptorDatabase
                database.eIjkghmW.nvJULBLc()
            }
            4 -> {
                val scanner = target as VirusScanner
                // The step does nothing when the scanner has no listener. The listener is cast to
                // the main presenter's ScanListener, and each of the three steps below reads the
                // presenter's view again, so a step is skipped if the view is gone at that point.
                val listener = scanner.listener
                if (listener != null) {
                    val threats = scanner.appResults
                    val count = threats.size
                    val scanListener = listener as AntivirusMainPresenter.ScanListener
                    val view = scanListener.presenter.view
                    if (view != null) {
                        view.setAppProgressNum(count)
                        // The progress value is random in 1..99, because the upper bound of
                        // Random.nextInt is exclusive.
                        view.updateProgressDisplay(Random.nextInt(1, 100))
                    }
                    val foundCount = threats.size
                    val presenter = (scanner.listener as AntivirusMainPresenter.ScanListener).presenter
                    val presenterView = presenter.view
                    if (presenterView != null) {
                        // The risk count is recorded on the presenter only while a view is
                        // attached, and the same count drives the threat icons.
                        presenter.recordRiskIssueCount(foundCount)
                        presenterView.updateThreatIcons(foundCount)
                    }
                    val finishView = (scanner.listener as AntivirusMainPresenter.ScanListener).presenter.view
                    if (finishView != null) {
                        finishView.onVirusScanStarted()
                        // Writes the flag into the private "main" preferences (mode 0) whatever
                        // the count is. apply queues the write instead of blocking this thread.
                        val sharedPreferences: SharedPreferences? =
                            finishView.getContext().getSharedPreferences("main", 0)
                        val editor = if (sharedPreferences == null) null else sharedPreferences.edit()
                        if (editor != null) {
                            editor.putBoolean("has_entered_and_found_threats", true)
                            editor.apply()
                        }
                    }
                }
            }
            5 -> {
                val activity = target as AntivirusMainActivity
                // Skipped once the activity is finishing, so a late post does not act on a screen
                // that is closing.
                if (!activity.isFinishing) {
                    // The result preview opens once the interstitial is done.
                    activity.runAfterInterstitialAd { activity.onResumeAfterAd() }
                }
            }
            6 -> {
                val activity = target as PrepareScanVirusActivity
                activity.intent
                // After the interstitial the engine screen opens when the activity resumes; with no
                // ad to show it opens straight away.
                CommonUtils.showInterstitialAd(activity, "I_PreScanVirus", object : CommonUtils.InterstitialCallback {
                    override fun onAdShown() {
                        // Only sets the flag the activity checks later; nothing is started from
                        // this callback.
                        activity.readyToOpenEngine = true
                    }

                    override fun onNoImpression(host: android.app.Activity) {
                        // With no impression, the engine screen is started at once, and finish
                        // removes the prepare screen so back does not return to it.
                        activity.startActivity(android.content.Intent(activity, AntivirusEngineReadyActivity::class.java))
                        activity.finish()
                    }
                })
            }
            7 -> {
                val presenter = target as BreakInAlertListPresenter
                (presenter.view as CursorResultView?)?.onDataLoaded(presenter.alertStore.queryAlerts())
            }
            8 -> (target as ScanElviFenActivity).setScanState(2)
            9 -> startTransitionAnimation()
            10 -> {
                // Worker loop. Each pass takes one task from the shared queue, sizes up to ten of
                // its entries, splits what is left into new tasks for the same group, and reports
                // the group when its last task ends. The loop returns as soon as the cancel signal
                // is missing or set, or no active groups remain. An empty poll does not end the
                // loop; it only leads back to those checks.
                val scanner = target as ParallelTaskRunner
                var task = scanner.taskQueue.poll()
                while (true) {
                    val cancelSignal = scanner.cancelCheck
                    if (cancelSignal == null || cancelSignal.get() || scanner.activeGroups.isEmpty()) {
                        return
                    }
                    if (task != null) {
                        // Copies the supplier's list into a LinkedList so entries can be taken
                        // from the front and appended at the back.
                        val files = LinkedList(task.supplier.get())
                        var size = 0L
                        var count = 0
                        // At most ten entries are handled per task. Entries returned by listFiles
                        // are appended, so the walk goes breadth-first.
                        while (count < 10 && !files.isEmpty()) {
                            val file = files.removeFirst()
                            // Adds length() for every entry visited, directories included, to this
                            // task's running total.
                            size += file.length()
                            if (file.isDirectory) {
                                files.addAll(Arrays.asList(*file.listFiles()))
                            }
                            count++
                        }
                        if (!files.isEmpty()) {
                            // remaining is read once, so every chunk supplier built below slices
                            // the same files list up to at most this size.
                            val remaining = files.size
                            var chunk = 0
                            // the remaining files are handed out in chunks of ten
                            while (chunk * 10 < remaining) {
                                val nextChunk = chunk + 1
                                // The last, possibly partial chunk gets a supplier that ends at
                                // the total. For example, 25 left gives full pages for chunks 0
                                // and 1 and a tail ending at 25 for chunk 2. Exactly 20 left gives
                                // two full pages and no tail.
                                if (nextChunk * 10 > remaining) {
                                    task.group.addTask(PagedSublistSupplier(files, chunk, remaining) as Supplier<List<DocumentFile>>)
                                } else {
                                    task.group.addTask(PagedSublistSupplier(files, chunk, nextChunk * 10) as Supplier<List<DocumentFile>>)
                                }
                                chunk = nextChunk
                            }
                        }
                        // Follow-up chunks are added to the group above, before this task is
                        // removed from the group's tasks below.
                        val group = task.group
                        // Several workers update the same group, so the removal, the sum and the
                        // empty check happen under one lock. Only the task that leaves
                        // the group's tasks empty builds and reports the residual item.
                        synchronized(group) {
                            group.tasks.remove(task)
                            group.totalSize += size
                            if (group.tasks.isEmpty()) {
                                // The residual item carries the group path, the group's total size
                                // in accessCount, the label (or the path when the label is null)
                                // as title, and a fixed suggestion comment. It starts unchecked
                                // and selectable. For example, two tasks adding 300 and 700 bytes
                                // give a totalSize of 1000 when the second one removes itself.
                                val item = IdCacheKey(group.path)
                                item.checked = false
                                item.accessCount.set(group.totalSize)
                                item.title = group.label
                                if (item.title == null) {
                                    item.title = group.path
                                }
                                item.selectable = true
                                item.comment1 = scanner.context.getString(
                                    fileexplorer.filemanager.ds.R.string.comment_suggest_to_clean
                                )
                                item.entries = arrayListOf(group.path)
                                // onTaskFinished runs while the group lock is still held.
                                scanner.onTaskFinished(item)
                            }
                        }
                    }
                    // A null poll leaves task null, so the next pass only repeats the cancel and
                    // group checks.
                    task = scanner.taskQueue.poll()
                }
            }
            11 -> {
                val activity = target as LandingActivity2
                // Navigation and finish are skipped once the activity is already finishing.
                if (!activity.isFinishing) {
                    activity.goToNextPage()
                    activity.finish()
                }
            }
            12 -> {
                val presenter = (target as SpeedTestCountdown).presenter
                val view = presenter.view as BrowserDataView?
                if (view != null) {
                    presenter.running = false
                    view.showEmptyView()
                    presenter.running = false
                    val countDownTimer = presenter.timer
                    if (countDownTimer != null) {
                        countDownTimer.cancel()
                    }
                }
            }
            13 -> {
                val activity = target as TelsaRaGuideActivity
                // Fades the guide view in and slides it to translationY 0 over 495 ms. The
                // follow-up runnable, built from the activity and 12, is posted 165 ms later,
                // while the fade is still running.
                activity.guideAnimView.animate().alpha(1.0f).translationY(0.0f).setDuration(495L).start()
                activity.handler.postDelayed(gngQmHsr_2(activity, 12), 165L)
            }
            14 -> (target as WhatsAppCleanerMainActivity).setPageState(2)
            // This branch and the next pass the target to a static method of its own class.
            15 -> b.PmWuSOdO(target as b)
            16 -> g.zBFoikda(target as g)
            17 -> {
                // Converts an app-event Graph request into Conversions API events, then posts a
                // batch of up to ten buffered events. The graph path must split on "/" into
                // exactly two parts: "a/b" passes, while "a" or "a/b/c" is logged and dropped.
                val request = target as GraphRequest
                val graphPathComponents = request.graphPath?.split("/")
                if (graphPathComponents == null || graphPathComponents.size != 2) {
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                        "\n GraphPathComponents Error when logging: \n%s", request
                    )
                    return
                }
                // Reading the credentials before they are set throws
                // UninitializedPropertyAccessException. It is logged and the step ends without
                // touching the buffer.
                val url = try {
                    "${CapiGateway.credentials.url}/capi/${CapiGateway.credentials.datasetId}/events"
                } catch (e: UninitializedPropertyAccessException) {
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                        "\n Credentials not initialized Error when logging: \n%s", e
                    )
                    return
                }
                val graphObject = request.graphObject
                var events: List<Map<String, Any>>? = null
                if (graphObject != null) {
                    // The request tag is stored under custom_events, which is the key the
                    // custom-event list is read from further down.
                    val transformedData = qpguTvSG_2.convertJSONObjectToHashMap(graphObject).toMutableMap()
                    transformedData["custom_events"] = request.tag as Any
                    // Builds a "key : value" dump, one pair per line, used only for the log entry.
                    val dataBuilder = StringBuilder()
                    for (key in transformedData.keys) {
                        dataBuilder.append(key)
                        dataBuilder.append(" : ")
                        dataBuilder.append(transformedData[key])
                        dataBuilder.append(System.getProperty("line.separator"))
                    }
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                        "\nGraph Request data: \n\n%s \n\n", dataBuilder
                    )
                    val userData = LinkedHashMap<String, Any>()
                    val appData = LinkedHashMap<String, Any>()
                    val customEventsData = ArrayList<Map<String, Any>>()
                    val topLevelData = LinkedHashMap<String, Any>()
                    // The event name chooses the path: MOBILE_APP_INSTALL and CUSTOM_APP_EVENTS
                    // are converted, and any other name yields no events. This cast throws if the
                    // event key is missing or not a String.
                    val eventName = transformedData["event"] as String
                    val eventType = if (eventName == "MOBILE_APP_INSTALL") {
                        EventType.MOBILE_APP_INSTALL
                    } else if (eventName == "CUSTOM_APP_EVENTS") {
                        EventType.CUSTOM
                    } else {
                        EventType.OTHER
                    }
                    if (eventType != EventType.OTHER) {
                        // Each key is routed by its mapping. Known app-event fields go to user
                        // data or app data according to their section. On a custom event,
                        // custom_events is expanded into one map per event. Any other key is kept
                        // only if it names a top-level field.
                        for ((key, value) in transformedData) {
                            val field = AppEventField.values().firstOrNull { it.rawValue == key }
                            if (field != null) {
                                val sectionMappings = ConversionsTransformer.sectionFieldMapping
                                val mapping = sectionMappings[field]
                                if (mapping != null) {
                                    // Sections are told apart by ordinal: ordinal 0 feeds user
                                    // data, ordinal 1 feeds app data, and fields mapped to any
                                    // other section are dropped.
                                    val sectionOrdinal = mapping.section.ordinal
                                    if (sectionOrdinal != 0) {
                                        if (sectionOrdinal == 1) {
                                            val capiField = sectionMappings[field]?.field
                                            if (capiField != null) {
                                                appData[capiField.rawValue] = value
                                            }
                                        }
                                    } else if (field == AppEventField.USER_DATA) {
                                        // The USER_DATA value is a JSON string whose entries are
                                        // merged into user data. Malformed JSON is logged and
                                        // skipped, and the rest of the event still converts.
                                        try {
                                            userData.putAll(qpguTvSG_2.convertJSONObjectToHashMap(JSONObject(value as String)))
                                        } catch (e: JSONException) {
                                            DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                                                LogBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s", value, e
                                            )
                                        }
                                    } else {
                                        val capiField = sectionMappings[field]?.field
                                        if (capiField != null) {
                                            userData[capiField.rawValue] = value
                                        }
                                    }
                                }
                            } else {
                                val isCustomEventsData = key == "custom_events"
                                val isStringValue = value is String
                                // Only a custom event whose custom_events value is a String gets
                                // expanded. In every other case the key is only kept if it is a
                                // top-level field.
                                if (eventType != EventType.CUSTOM || !isCustomEventsData || !isStringValue) {
                                    val topLevelField =
                                        ConversionsTransformer.TopLevelField.values().firstOrNull { it.rawValue == key }
                                    if (topLevelField != null) {
                                        topLevelData[key] = value
                                    }
                                } else {
                                    val appEventsJson = value as String
                                    val appEvents = ArrayList<Map<String, Any>>()
                                    var customEvents: ArrayList<Map<String, Any>>? = null
                                    // parsed turns false on a JSON error, so a list that was only
                                    // partly parsed is discarded as a whole rather than sent in
                                    // part.
                                    var parsed = true
                                    try {
                                        for (appEventJson in qpguTvSG_2.convertJSONArrayToList(JSONArray(appEventsJson))) {
                                            appEvents.add(qpguTvSG_2.convertJSONObjectToHashMap(JSONObject(appEventJson)))
                                        }
                                    } catch (e: JSONException) {
                                        DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                                            LogBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                            "\n transformEvents JSONException: \n%s\n%s", appEventsJson, e
                                        )
                                        parsed = false
                                    }
                                    if (parsed && appEvents.isNotEmpty()) {
                                        val transformedEvents = ArrayList<Map<String, Any>>()
                                        for (appEvent in appEvents) {
                                            val customData = LinkedHashMap<String, Any>()
                                            val transformedEvent = LinkedHashMap<String, Any>()
                                            // Keys with no custom-field mapping are dropped. A
                                            // mapping with a section feeds custom_data only when
                                            // that section is CUSTOM_DATA. A mapping without a
                                            // section sets the event name or event time on the
                                            // event itself.
                                            for (eventKey in appEvent.keys) {
                                                val customField =
                                                    CustomEventField.values().firstOrNull { it.rawValue == eventKey }
                                                val fieldMapping =
                                                    ConversionsTransformer.customEventFieldMapping[customField]
                                                if (customField != null && fieldMapping != null) {
                                                    val capiField = fieldMapping.field
                                                    val section = fieldMapping.section
                                                    if (section != null) {
                                                        if (section == CustomEventSection.CUSTOM_DATA) {
                                                            customData[capiField.rawValue] =
                                                                ConversionsTransformer.transformValue(
                                                                    appEvent[eventKey] as Any, eventKey
                                                                ) as Any
                                                        }
                                                    } else {
                                                        try {
                                                            val capiKey = capiField.rawValue
                                                            if (customField == CustomEventField.EVENT_NAME &&
                                                                appEvent[eventKey] as String? != null
                                                            ) {
                                                                // A name found in standardEventNameMapping is
                                                                // replaced by that entry's rawValue (or an empty
                                                                // string if the entry is null); any other name
                                                                // passes through unchanged. continue skips the
                                                                // event-time check for this key.
                                                                var standardName = appEvent[eventKey] as String
                                                                val standardEvents =
                                                                    ConversionsTransformer.standardEventNameMapping
                                                                if (standardEvents.containsKey(standardName)) {
                                                                    standardName = standardEvents[standardName]?.rawValue ?: ""
                                                                }
                                                                transformedEvent[capiKey] = standardName
                                                                continue
                                                            }
                                                            // The Int? cast throws ClassCastException for a time
                                                            // that is not an Int. The catch below logs it, and
                                                            // the loop moves on to the next key.
                                                            if (customField == CustomEventField.EVENT_TIME &&
                                                                appEvent[eventKey] as Int? != null
                                                            ) {
                                                                transformedEvent[capiKey] =
                                                                    ConversionsTransformer.transformValue(
                                                                        appEvent[eventKey] as Any, eventKey
                                                                    ) as Any
                                                            }
                                                        } catch (e: ClassCastException) {
                                                            DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                                                                LogBehavior.APP_EVENTS,
                                                                "AppEventsConversionsAPITransformer",
                                                                "\n transformEvents ClassCastException: \n %s ",
                                                                e.stackTraceToString()
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                            // custom_data is attached only when at least one field
                                            // mapped to it; an event with none is still added
                                            // without it.
                                            if (customData.isNotEmpty()) {
                                                transformedEvent["custom_data"] = customData
                                            }
                                            transformedEvents.add(transformedEvent)
                                        }
                                        customEvents = transformedEvents
                                    }
                                    if (customEvents != null) {
                                        customEventsData.addAll(customEvents)
                                    }
                                }
                            }
                        }
                    }
                    if (eventType != EventType.OTHER) {
                        val installTimestamp = transformedData["install_timestamp"]
                        // The common fields are merged in this order, so a top-level field named
                        // action_source, user_data or app_data replaces the value set just before
                        // it.
                        val commonFields = LinkedHashMap<String, Any>()
                        commonFields["action_source"] = "app"
                        commonFields["user_data"] = userData
                        commonFields["app_data"] = appData
                        commonFields.putAll(topLevelData)
                        // Ordinal 0 takes the install path, which needs install_timestamp and
                        // builds one MobileAppInstall event. Ordinal 1 takes the custom path,
                        // which builds one map per custom event: the common fields first, then
                        // overridden by the event's own keys. For example, three custom events
                        // give three combined maps. Every other case yields null, and the step
                        // returns before the buffer is touched.
                        val ordinal = eventType.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1 && customEventsData.isNotEmpty()) {
                                val combinedEvents = ArrayList<Map<String, Any>>()
                                events = combinedEvents
                                for (customEvent in customEventsData) {
                                    val combinedEvent = LinkedHashMap<String, Any>()
                                    combinedEvent.putAll(commonFields)
                                    combinedEvent.putAll(customEvent)
                                    combinedEvents.add(combinedEvent)
                                }
                            } else {
                                events = null
                            }
                        } else if (installTimestamp != null) {
                            val installEvent = LinkedHashMap<String, Any>()
                            installEvent.putAll(commonFields)
                            installEvent["event_name"] = "MobileAppInstall"
                            installEvent["event_time"] = installTimestamp
                            events = listOf(installEvent)
                        } else {
                            events = null
                        }
                    } else {
                        events = null
                    }
                } else {
                    events = null
                }
                if (events == null) {
                    return
                }
                // Appends to the shared buffer and keeps only the newest 1000 entries. With 1003
                // buffered, overflow is 3 and the three oldest are dropped.
                CapiGateway.transformedEvents.addAll(events)
                val overflow = Math.max(0, CapiGateway.transformedEvents.size - 1000)
                if (overflow > 0) {
                    CapiGateway.transformedEvents =
                        CapiGateway.transformedEvents.drop(overflow) as MutableList<Map<String, Any>>
                }
                // Takes up to ten events from the front and removes them from the buffer before
                // sending. With 4 buffered all 4 go; with 25 the first 10 go and 15 stay. The
                // batch is what ResponseHandler is given below.
                val batchSize = Math.min(CapiGateway.transformedEvents.size, 10)
                val batch = CapiGateway.transformedEvents.slice(0 until batchSize)
                CapiGateway.transformedEvents.subList(0, batchSize).clear()
                val body = LinkedHashMap<String, Any>()
                // The body holds the batch under data and the access key under accessKey. The
                // two-space indented form is built only for the log; the compact form is what is
                // sent.
                body["data"] = JSONArray(batch)
                body["accessKey"] = CapiGateway.credentials.accessKey
                val jsonBody = JSONObject(body)
                val jsonBodyStr = jsonBody.toString(2)
                DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                    LogBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                    "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                    url, request, jsonBodyStr
                )
                val requestBody = jsonBody.toString()
                val headers = mapOf("Content-Type" to "application/json")
                val responseHandler = ResponseHandler(batch)
                try {
                    // The connection is wrapped by Firebase Performance instrumentation before any
                    // property is set.
                    val connection =
                        FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                    connection.requestMethod = "POST"
                    for (headerKey in headers.keys) {
                        connection.setRequestProperty(headerKey, headers[headerKey])
                    }
                    // Evaluates to true because the method was set to POST just above. It has to
                    // be set before outputStream is requested.
                    connection.doOutput =
                        connection.requestMethod == "POST" || connection.requestMethod == "PUT"
                    // Only a 60-second connect timeout is set; reads keep the connection's default
                    // timeout.
                    connection.connectTimeout = 60000
                    val outputStream: OutputStream = BufferedOutputStream(connection.outputStream)
                    val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                    writer.write(requestBody)
                    writer.flush()
                    writer.close()
                    outputStream.close()
                    val connResponse = StringBuilder()
                    // The body is read only for accepted response codes. For any other code the
                    // handler gets an empty string along with that code.
                    if (CapiGateway.acceptedResponseCodes.contains(connection.responseCode)) {
                        BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                            while (true) {
                                val line = reader.readLine() ?: break
                                connResponse.append(line)
                            }
                        }
                    }
                    val response = connResponse.toString()
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                        "\nResponse Received: \n%s\n%s", response, connection.responseCode
                    )
                    responseHandler.invoke(response, connection.responseCode)
                } catch (e: UnknownHostException) {
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                        "Connection failed, retrying: \n%s", e.toString()
                    )
                    // An unknown host is passed to the handler as a null response with code 503.
                    // Other IOExceptions are only logged, and the handler is not called for them.
                    responseHandler.invoke(null, 503)
                } catch (e: IOException) {
                    DNjfLICC_2.whhQzVhJ.whhQzVhJ(
                        LogBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                        "Send to server failed: \n%s", e.toString()
                    )
                }
            }
            18 -> {
                val job = target as PendingJob
                // A cancelled job is skipped; otherwise its listener is handed the job itself.
                if (!job.isCancelled) {
                    val listener = job.listener
                    listener.onJobReady(job)
                }
            }
            19 -> (target as CarouselLayoutManager).refreshKeylineState()
            20 -> {
                val queue = target as PreferenceQueue
                // Holding the items lock keeps the list from changing while it is joined. Every
                // item is followed by the separator, so items a and b with separator "," are
                // stored as "a,b,". commit writes synchronously on this thread.
                synchronized(queue.items) {
                    val editor = queue.sharedPreferences.edit()
                    val queueName = queue.queueName
                    val builder = StringBuilder()
                    for (item in queue.items) {
                        builder.append(item)
                        builder.append(queue.itemSeparator)
                    }
                    editor.putString(queueName, builder.toString()).commit()
                }
            }
            21 -> K1.a(target as K1)
            22 -> M5.c(target as M5)
            23 -> a2.a(target as WebView)
            24 -> c7.e(target as c7)
            25 -> g8.dxCNPHof(target as g8)
            26 -> w5.c(target as w5)
            27 -> y1.f(target as y1)
            28 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            else -> TestSuiteActivity.nvJULBLc(target as TestSuiteActivity)
        }
    }

    /**
     * Compose's accessibility delegate keeps its semantics snapshot, scroll scopes, pane titles and
     * event sending private; telling it that the semantics changed makes it compare the tree
     * against its snapshot and send the property, pane and scroll events itself.
     */
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    private fun sendSemanticsUpdates() {
        val delegate = target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
        delegate.onSemanticsChange()
    }

    /**
     * Clears reportPosted first, then reports only when no reporters are outstanding and fully
     * drawn was not reported before. The flag change, both checks and the callback all happen
     * under the reporter's lock.
     */
    private fun reportFullyDrawn() {
        val reporter = target as FullyDrawnReporter
        synchronized(reporter.lock) {
            reporter.reportPosted = false
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.invoke()
                reporter.fullyDrawnReported()
            }
        }
    }

    /**
     * Moves the OK icon and the result message from their transition positions onto the real
     * result icon and message, while the header height animates to 115. All eight animators run
     * together for 500 ms, and nothing runs once the fragment has no context.
     */
    private fun startTransitionAnimation() {
        val fragment = target as TaskResultFragment
        val context = fragment.context
        if (context != null) {
            val location = IntArray(2)
            // getLocationInWindow gives window coordinates. The status bar height is subtracted
            // from the Y value before it is used as the icon's target.
            fragment.resultIcon.getLocationInWindow(location)
            val tvIcon = fragment.transitionOkIcon

            // Icon transition animation
            val iconXTransformation = ObjectAnimator.ofFloat(
                tvIcon, View.X, tvIcon.x, location[0].toFloat()
            )
            val iconYTransformation = ObjectAnimator.ofFloat(
                tvIcon, View.Y,
                tvIcon.y,
                (location[1] - DeviceUtils.getStatusBarHeight(context)).toFloat()
            )
            // The scale maps the transition icon's width onto the result icon's. A 0/0 division
            // gives NaN, which falls back to 1. For example, widths of 48 and 96 give 0.5.
            val recyclerScaleOfMath = fragment.resultIcon.width.toFloat() / fragment.transitionOkIcon.width
            val recyclerScaleX: Float = if (Float.NaN.compareTo(recyclerScaleOfMath) == 0)
                1.0f else recyclerScaleOfMath
            val iconXScaleTransformation = ObjectAnimator.ofFloat(tvIcon, View.SCALE_X, recyclerScaleX)
            val iconYScaleTransformation = ObjectAnimator.ofFloat(tvIcon, View.SCALE_Y, recyclerScaleX)
            // A top-left pivot makes the scaled icon stay anchored at its X/Y target instead of
            // shrinking around its center.
            fragment.transitionOkIcon.pivotX = 0f
            fragment.transitionOkIcon.pivotY = 0f
            val headerHeightAnimation = ObjectAnimator.ofInt(
                fragment.transitionBg,
                TaskResultFragment.HeightProperty(Int::class.javaObjectType, "height") as Property<View, Int>,
                fragment.transitionBg.height, 115
            )

            // Header transition animation
            val headerYOffset = fragment.transitionResultMessage
            val headerStartY = headerYOffset.y
            // The message's target Y is placed 44 dp below the same adjusted icon top.
            val headerTop = location[1] - DeviceUtils.getStatusBarHeight(context)
            val headerYTransformation = ObjectAnimator.ofFloat(
                headerYOffset,
                View.Y,
                headerStartY,
                (DensityUtils.dpToPx(44.0f) + headerTop).toFloat()
            )
            // Same NaN fallback as for the icon. Both axes use the width ratio, so the text keeps
            // its proportions.
            val headerXScaleOfMath = fragment.resultMessage.width.toFloat() / fragment.transitionResultMessage.width
            val headerXScale: Float = if (Float.NaN.compareTo(headerXScaleOfMath) == 0)
                1.0f else headerXScaleOfMath
            val headerXScaleTransformation = ObjectAnimator.ofFloat(fragment.transitionResultMessage, View.SCALE_X, headerXScale)
            val headerYScaleTransformation = ObjectAnimator.ofFloat(fragment.transitionResultMessage, View.SCALE_Y, headerXScale)
            fragment.transitionResultMessage.pivotX = (fragment.transitionResultMessage.width / 2).toFloat() // center align the animation
            fragment.transitionResultMessage.pivotY = 0.0f

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                iconXTransformation,
                iconYTransformation,
                iconXScaleTransformation,
                iconYScaleTransformation,
                headerHeightAnimation,
                headerYTransformation,
                headerXScaleTransformation,
                headerYScaleTransformation
            )
            animatorSet.setDuration(500L)
            animatorSet.addListener(TransitionAnimatorListener(fragment))
            animatorSet.start()
        }
    }
}

/*
 * Sorts a linear ad's tracking URLs into two ordered schedules: URLs fired at a playback time and
 * URLs fired at a percent of the media. All the work happens at construction. The init block
 * gathers the plain URL lists and the parsed progress offsets, then sorts each schedule in
 * ascending order before storing it. Pause, skip, mute, unmute, resume, rewind and close URLs are
 * kept as given. Click URLs sit in a field that can be reassigned.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.FileSizeFormatter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.Offset
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ConsentStatusMapper

internal class LinearTrackerEvents(
    customUserEventBuilderService: CoreServices,
    clickTrackingUrls: List<String>?,
    offsetTrackingEvents: List<String>?,
    startUrls: List<String>?,
    firstQuartileUrls: List<String>?,
    midpointUrls: List<String>?,
    thirdQuartileUrls: List<String>?,
    completeUrls: List<String>?,
    private val pauseUrls: List<String>?,
    private val skipUrls: List<String>?,
    private val muteUrls: List<String>?,
    private val unmuteUrls: List<String>?,
    private val resumeUrls: List<String>?,
    private val rewindUrls: List<String>?,
    private val closeLinearUrls: List<String>?,
    progressOffsetTrackingEvents: List<ConsentStatusMapper>?,
) {
    private val userEventBuilderService: CoreServices = customUserEventBuilderService
    private var clickTrackingUrls: List<String>? = clickTrackingUrls
    private val renderHelper: FileSizeFormatter = ButtonRegistry()

    private val vastTracker: VastTracker = VastTrackerFactory.create()

    private val progressTrackingEvents = mutableListOf<TimedEvent>()
    private val offsetTrackingEvents = mutableListOf<PercentEvent>()

    private var currentProgress = 0
    private var maxProgress = 0

    init {
        val timedEvents = mutableListOf<TimedEvent>()
        val percentEvents = mutableListOf<PercentEvent>()


        // Inside init, the bare name means the constructor's string list, not the field of the
        // same name. These plain offset URLs get time 0, the same as the start URLs.
        offsetTrackingEvents?.let { urls ->
            timedEvents.addAll(urls.map { TimedEvent(it, 0) })
        }

        startUrls?.let { urls ->
            timedEvents.addAll(urls.map { TimedEvent(it, 0) })
        }

        // Quartile and completion URLs get the fixed percent marks 25, 50, 75 and 100.
        firstQuartileUrls?.let { urls ->
            percentEvents.addAll(urls.map { PercentEvent(it, 25) })
        }

        midpointUrls?.let { urls ->
            percentEvents.addAll(urls.map { PercentEvent(it, 50) })
        }

        thirdQuartileUrls?.let { urls ->
            percentEvents.addAll(urls.map { PercentEvent(it, 75) })
        }

        completeUrls?.let { urls ->
            percentEvents.addAll(urls.map { PercentEvent(it, 100) })
        }

        // Each parsed offset goes to the schedule that matches its kind, and its own value becomes
        // the time or the percent.
        progressOffsetTrackingEvents?.forEach { item ->
            val offset = item.offset
            val url = item.url
            when (offset) {
                is Offset.Duration -> timedEvents.add(
                    TimedEvent(url, offset.value)
                )

                is Offset.Percent -> percentEvents.add(
                    PercentEvent(url, offset.value)
                )
            }
        }

        // Sorting puts each schedule in ascending order. A Duration offset of 5000 added after the
        // start URLs at 0 still comes after them, and a Percent offset of 10 lands before the 25
        // quartile.
        timedEvents.sortBy { it.time }
        this.progressTrackingEvents.addAll(timedEvents)

        percentEvents.sortBy { it.percent }
        this.offsetTrackingEvents.addAll(percentEvents)
    }
}

/*
 * Runs one action chosen by an integer code, so many different operations can be passed around as
 * a single Runnable type. Codes 0 to 28 each cast the payload to one expected type, and every
 * other code falls to a final branch. Most branches only hand the cast payload to a static method.
 * A few run their own logic: refreshing an audio player's remote views, fading out swipe panels,
 * reporting a billing query failure, building a file details list, and adding an OS version row. A
 * payload that does not match its code's type throws ClassCastException out of run.
 */
package app.task2

import async.AppLogger

import app.swipe.SwipeHelper

import app.swipe.BreakInCapture

import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.exifinterface.media.ExifInterface
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.inmobi.media.E0
import com.inmobi.media.w5
import com.inmobi.media.x0
import com.inmobi.media.y1
import com.inmobi.media.ya
import com.ironsource.JYvrFapo_2
import com.ironsource.cr
import com.ironsource.lifecycle.b
import com.ironsource.lk
import com.ironsource.oc
import com.ironsource.pq
import com.ironsource.tt
import com.ironsource.x
import com.ironsource.zo
import com.moloco.sdk.acm.eventprocessing.nEWTzzOM_2
import com.welvelix.license.ui.presenter.MultiProductQueryListener
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.presenter.MRAIDPresenter

import app.util3.ImageUtils
import app.license.IabManager
import app.util.DlnaUtils
import audio.BaseAudioPlayerService

import fileexplorer.activity.InfoViewActivity
import fileexplorer.activity.InitEngineActivity
import fileexplorer.filemanager.ds.R

import io.bidmachine.media3.exoplayer.dash.DashMediaSource
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.media3.ui.DefaultTimeBar
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.internal.view.f

import java.io.File
import java.io.IOException
import java.util.Date

/**
 * The payload and code are fixed at construction, so calling run again repeats the same action on
 * the same object.
 */
class TaskDispatcher(val payload: Any, val taskId: Int) : Runnable {

    /**
     * The code alone picks the branch, and no branch checks the payload before its cast.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                w5.e(payload as w5)
            }
            1 -> {
                x0.a(payload as E0)
            }
            2 -> {
                y1.g(payload as y1)
            }
            3 -> {
                ya.b(payload as ya)
            }
            4 -> {
                b.dxCNPHof(payload as b)
            }
            5 -> {
                lk.JumDVwUs(payload as lk)
            }
            6 -> {
                oc.zBFoikda(payload as oc)
            }
            7 -> {
                // The payload is cast to cr, while the static method called belongs to pq.
                pq.sYIOsdym(payload as cr)
            }
            8 -> {
                tt.PmWuSOdO(payload as tt)
            }
            9 -> {
                x.PmWuSOdO(payload as x)
            }
            10 -> {
                zo.dxCNPHof(payload as zo)
            }
            11 -> {
                // Wraps the processor in a JumDVwUs_2 task with a null second argument, then
                // launches it through AppLogger.launch using the processor's dxCNPHof.
                val processor = payload as nEWTzzOM_2
                val task = com.moloco.sdk.acm.eventprocessing.JumDVwUs_2(processor, null)
                AppLogger.launch(processor.dxCNPHof, null, null, task, 3)
            }
            12 -> {
                // Both the expanded and collapsed views get the same current item and the same
                // playing flag, which is true only when currentState equals playingState.
                val service = payload as BaseAudioPlayerService
                service.updateRemoteViews(service.expandedViews, service.player.getCurrentItem(), service.player.currentState == service.player.playingState)
                service.updateRemoteViews(service.collapsedViews, service.player.getCurrentItem(), service.player.currentState == service.player.playingState)
                // Posted to the service handler, so JYvrFapo_2 runs after both view updates, on
                // the handler's thread.
                service.handler.post(JYvrFapo_2(service, 3))
            }
            13 -> {
                // A disabled helper makes this a no-op.
                val helper = payload as SwipeHelper
                if (!helper.disabled) {
                    val primaryPanel: View = helper.primaryPanel
                    val secondaryPanel: View = helper.secondaryPanel
                    val capture = helper.capture as BreakInCapture
                    if (capture.isShowing) {
                        // Cleared before animating, so a second run skips the hide animation.
                        capture.isShowing = false
                        val container: View = capture.container
                        val isRtl = container.layoutDirection == View.LAYOUT_DIRECTION_RTL
                        // Using the wider panel's width moves both panels by one shared distance,
                        // far enough to clear the wider one.
                        val max = Math.max(primaryPanel.width, secondaryPanel.width)
                        // Slide the panels out towards the edge they are attached to
                        val offset: Float = if (isRtl) {
                            // Example: widths 300 and 240 in RTL with the primary panel's left at
                            // 0 give -300. In LTR, a primary panel whose right edge touches the
                            // container's right gives +300. Any other position gives 0, so the
                            // panels only fade in place.
                            if (primaryPanel.left == 0) -max.toFloat() else 0.0f
                        } else if (primaryPanel.right == container.width) {
                            max.toFloat()
                        } else {
                            0.0f
                        }
                        // Both panels fade to transparent and slide over the same 200 ms with the
                        // same interpolator, so they move together.
                        val animator: ViewPropertyAnimator = primaryPanel.animate().alpha(0.0f).translationX(offset)
                            .setDuration(200L)
                        val interpolator: FastOutLinearInInterpolator = BreakInCapture.hideInterpolator
                        animator.setInterpolator(interpolator).start()
                        secondaryPanel.animate().alpha(0.0f).translationX(offset).setDuration(200L).setInterpolator(interpolator)
                            .start()
                    }
                }
            }
            14 -> {
                val listener = payload as MultiProductQueryListener
                val log = IabManager.logger
                val category = IabManager.FailureReason.Misc
                // Reports the Misc failure reason to the listener's view.
                listener.view.onIabItemsLoadFailed(category)
            }
            15 -> {
                ShowOperationState.whhQzVhJ(payload as ShowOperationState)
            }
            16 -> {
                ScarBannerContainer.nvJULBLc(payload as ScarBannerContainer)
            }
            17 -> {
                `BannerAd$adPlayCallback$1`.dxCNPHof(payload as BannerAd)
            }
            18 -> {
                `BaseFullscreenAd$play$2`.PmWuSOdO(payload as BaseFullscreenAd)
            }
            19 -> {
                `BannerAdImpl$adPlayCallback$1`.OcRIrQdF(payload as BannerAdImpl)
            }
            20 -> {
                MRAIDPresenter.dxCNPHof(payload as MRAIDPresenter)
            }
            21 -> {
                (payload as InfoViewActivity).run {
                val log = InfoViewActivity.LOG
                val items = ArrayList<InfoViewActivity.TextHolder>()
                val takenTime = InfoViewActivity.TextHolder()
                takenTime.value = this.getString(R.string.photo_taken_time)
                // documentInfo is force-unwrapped here and below, so it must be non-null or a
                // NullPointerException ends the run.
                takenTime.title = DateUtils.formatDateTime(this, this.documentInfo!!.lastModified, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
                // Formats the last-modified time as 24-hour hours and minutes, for example 14:05.
                takenTime.subtitle = DateFormat.format("HH:mm", Date(this.documentInfo!!.lastModified)).toString()
                if (InfoViewActivity.TextHolder.hasAnyText(takenTime)) items.add(takenTime)
                val fileInfo = InfoViewActivity.TextHolder()
                fileInfo.value = this.getString(R.string.file_info)
                fileInfo.title = this.documentInfo!!.displayName
                // Three trailing spaces separate the size from the pixel dimensions that may
                // follow.
                val sizeText = Formatter.formatFileSize(this, this.documentInfo!!.size) + "   "
                var dimensions: Point?
                try {
                    val resolver = this.contentResolver
                    val uri = this.documentInfo!!.derivedUri
                    val uriPattern = ImageUtils.DATA_URI_PATTERN
                    // URIs with the data scheme are read through DataUriSource, and every other
                    // URI through UriSource.
                    val source: ImageUtils.UriSource = if ("data" == uri.scheme)
                        ImageUtils.DataUriSource(resolver, uri)
                    else
                        ImageUtils.UriSource(resolver, uri)
                    // Only the image bounds are decoded
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // bitmap is returned.
                    options.inJustDecodeBounds = true
                    ImageUtils.decodeWithOrientation(source, options)
                    dimensions = Point(options.outWidth, options.outHeight)
                } catch (ioe: IOException) {
                    log.error(null, ioe)
                    dimensions = null
                }
                // Dimensions appear only when both are positive. For example, size text "1.2 MB
                // " and 4000 by 3000 give "1.2 MB   4000x3000px".
                fileInfo.subtitle = if (dimensions != null && dimensions.x > 0 && dimensions.y > 0) sizeText + dimensions.x + "x" + dimensions.y + "px" else sizeText
                if (InfoViewActivity.TextHolder.hasAnyText(fileInfo)) items.add(fileInfo)
                try {
                    // Any exception while reading EXIF is logged and drops only the parameters
                    // section. The path section below still runs.
                    val exif = androidx.exifinterface.media.ExifInterface(this.documentInfo!!.path)
                    var model = exif.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_MODEL)
                    val make = exif.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_MAKE)
                    // The -1 defaults mark missing numeric tags, which the positive checks below
                    // skip.
                    val fNumber = exif.getAttributeDouble(androidx.exifinterface.media.ExifInterface.TAG_F_NUMBER, -1.0)
                    val exposureTime = exif.getAttributeDouble(androidx.exifinterface.media.ExifInterface.TAG_EXPOSURE_TIME, -1.0)
                    val iso = exif.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_ISO_SPEED_RATINGS)
                    val focalLength = exif.getAttributeDouble(androidx.exifinterface.media.ExifInterface.TAG_FOCAL_LENGTH, -1.0)
                    val flash = exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_FLASH, -1)
                    // Model and make give "model, make"; only one of them gives that one; neither
                    // gives an empty string.
                    var extras = ""; model = if (model != null) { if (make != null) "$model, $make" else model } else { make ?: "" }
                    var exposure = if (fNumber > 0.0) "f/$fNumber   " else ""
                    // Exposure time is shown as its reciprocal, truncated: 0.25 seconds gives
                    // "1/4".
                    if (exposureTime > 0.0) exposure += "1/" + (1.0 / exposureTime).toInt() + "   "
                    if (iso != null) exposure += "ISO$iso"
                    // A focal length of 4.5 gives "4.5mm   ".
                    if (focalLength > 0.0) extras = "$focalLength" + "mm   "
                    // Bit 0 of the EXIF flash value is set when the flash fired
                    if (flash > 0) extras += if ((flash and 1) != 0) this.getString(R.string.photo_with_flash) else this.getString(R.string.photo_without_flash)
                    // Combines camera name, exposure line and lens or flash extras into one
                    // section.
                    val parameters = InfoViewActivity.TextHolder(); parameters.value = this.getString(R.string.photo_parameters); parameters.title = model; parameters.subtitle = exposure; parameters.summary = extras
                    if (InfoViewActivity.TextHolder.hasAnyText(parameters)) items.add(parameters) }
                catch (e: Exception) { log.error(null, e) }
                // An empty or null path adds no path row.
                if (!TextUtils.isEmpty(this.documentInfo!!.path)) {
                    val filePath = InfoViewActivity.TextHolder(); filePath.value = this.getString(R.string.file_path)
                    // Under the root, the path is shown through DlnaUtils.getDisplayPath;
                    // otherwise the raw path is shown.
                    filePath.title = if (this.isUnderRoot) DlnaUtils.getDisplayPath(this, File(this.documentInfo!!.path)) else this.documentInfo!!.path
                    filePath.label = this.getString(R.string.btn_copy_path)
                    filePath.webView = com.unity3d.services.core.webview.nvJULBLc_2(this, 2)
                    if (InfoViewActivity.TextHolder.hasAnyText(filePath)) items.add(filePath)
                }
                // The finished list goes to runOnUiThread inside CallbackRunnable with code 18.
                // This branch does not touch the list again after handing it over.
                this.runOnUiThread(CallbackRunnable(18, this, items))
                }
            }
            22 -> {
                val activity = payload as InitEngineActivity
                // Adds a row whose value is "Android " plus the release string.
                activity.items.add(InitEngineActivity.InitItem(activity.getString(R.string.text_system_os_version_label), "Android ${Build.VERSION.RELEASE}",
                    false))
                // The adapter is notified before scrolling, so the new last row exists when
                // itemCount - 1 is used as the target.
                activity.itemAdapter.notifyDataSetChanged()
                activity.recyclerView.smoothScrollToPosition(activity.itemAdapter.itemCount - 1)
            }
            23 -> {
                DashMediaSource.PmWuSOdO(payload as DashMediaSource)
            }
            24 -> {
                DefaultDrmSessionManager.dxCNPHof_2.nvJULBLc(payload as DefaultDrmSessionManager.dxCNPHof_2)
            }
            25 -> {
                DownloadHelper.dxCNPHof(payload as DownloadHelper)
            }
            26 -> {
                RequirementsWatcher.whhQzVhJ_2.nvJULBLc(payload as RequirementsWatcher.whhQzVhJ_2)
            }
            27 -> {
                DefaultTimeBar.nvJULBLc(payload as DefaultTimeBar)
            }
            28 -> {
                FullScreenAd.YmAtwtdK(payload as FullScreenAd)
            }
            else -> {
                // Reached for every code outside 0 to 28, including negative codes.
                f.nvJULBLc(payload as f)
            }
        }
    }
}

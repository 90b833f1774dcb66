/*
 * Groups static helpers that enumerate non-loopback network addresses, build http URLs, guard
 * platform tracing behind an SDK-level check, and assemble ad layout and ad-handler objects. The
 * object keeps no state of its own; each call queries the system or reads shared holders afresh.
 * buildHttpUrl depends on isIpv6Address to decide bracketing, and beginTrace calls must be paired
 * with endTrace on the same thread.
 */
package app.network

import ads.mediation.NativeAdLayout
import android.os.Trace
import app.callback.Callback
import com.moloco.sdk.internal.AehkkxkR_2
import com.moloco.sdk.internal.McnFSPUj_2
import com.moloco.sdk.internal.pEBVorIo_2
import com.moloco.sdk.internal.publisher.gFLPeaTM_2
import com.moloco.sdk.internal.services.OcRIrQdF_2
import com.moloco.sdk.internal.xlOuaeLN_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.nvJULBLc_2
import fileexplorer.filemanager.ds.R
import debug.DebugLog
import app.task.LogUtil
import app.text.StringBuilderFactory
import app.metadata.util.ArrayUtil
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetworkUtils {

    // Returns the host address of the non-loopback address at the given position, or "" if there is none.
    @JvmStatic
    fun getHostAddressAt(index: Int): String {
        return try {
            val en = NetworkInterface.getNetworkInterfaces()
            var num = 0
            while (en.hasMoreElements()) {
                val ee = en.nextElement().inetAddresses
                while (ee.hasMoreElements()) {
                    val addr = ee.nextElement()
                    if (!addr.isLoopbackAddress) {
                        // The index counts only non-loopback addresses across all interfaces in
                        // enumeration order; with addresses A and B and index 1, A increments num
                        // to 1 and B is returned, while any index of zero or below returns the
                        // first one.
                        if (num >= index) {
                            return addr.hostAddress
                        }
                        num++
                    }
                }
            }
            ""
        } catch (ignored: Exception) {
            ""
        }
    }

    // Counts the non-loopback addresses of all network interfaces.
    @JvmStatic
    fun countAddresses(): Int {
        var num = 0
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val ee = en.nextElement().inetAddresses
                while (ee.hasMoreElements()) {
                    val addr = ee.nextElement()
                    if (addr.isLoopbackAddress) {
                        continue
                    }
                    num++
                }
            }
        } catch (e: Exception) {
            // A failure midway returns the count gathered so far, so an interrupted enumeration
            // can undercount.
            DebugLog.logException(e)
        }
        return num
    }

    @JvmStatic
    fun isIpv6Address(host: String?): Boolean {
        try {
            // A hostname may trigger a DNS lookup here, and any failure, including an unknown
            // host, reports false.
            return InetAddress.getByName(host) is Inet6Address
        } catch (ignored: Exception) {
        }
        return false
    }

    // IPv6 hosts are wrapped in brackets so the port separator stays unambiguous.
    @JvmStatic
    fun buildHttpUrl(port: Int, host: String?, path: String?): String {
        // The path is appended exactly as passed, after the port, so any separating slash must
        // come with it.
        val hostString = if (this.isIpv6Address(host)) {
            LogUtil.concat("[", host, "]")
        } else host
        return StringBuilderFactory.create("http://", hostString, ":").append(port).append(path)
            .toString()
    }

    @JvmStatic
    fun beginTrace(tag: String) {
        // On releases below 18 both trace calls do nothing, so begin and end stay balanced either
        // way.
        if (ArrayUtil.SDK_INT >= 18) {
            Trace.beginSection(tag)
        }
    }

    @JvmStatic
    fun endTrace() {
        if (ArrayUtil.SDK_INT >= 18) {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun createNativeAdLayout(): NativeAdLayout {
        // All arguments are Ints passed by position, so swapping two ids compiles silently.
        return NativeAdLayout(
            R.layout.view_ads_native_1,
            R.id.v_mediaViewContainer,
            R.id.iv_icon,
            R.id.tv_title,
            R.id.tv_body,
            R.id.v_options,
            R.id.btn_cta
        )
    }

    @JvmStatic
    fun createAdHandler(
        publisherAdShowListener: AdShowListener?,
        appLifecycleTracker: OcRIrQdF_2,
        customUserEventBuilderService: nvJULBLc_2,
        adLoadUrl: Callback?,
        adViewBuilder: Callback?,
        adType: AdFormatType
    ): gFLPeaTM_2 {
        // The casts throw ClassCastException at runtime if a holder's value is of another type.
        val eventUrlTracker = xlOuaeLN_2.nvJULBLc_5.value as AehkkxkR_2
        val bUrlTracker = pEBVorIo_2.nvJULBLc_5.value as McnFSPUj_2
        // Listener and callbacks are passed through unchanged, nulls included.
        return gFLPeaTM_2(publisherAdShowListener, appLifecycleTracker, customUserEventBuilderService, adLoadUrl, adViewBuilder, eventUrlTracker, bUrlTracker, adType)
    }
}

/*
 * Forwards a finished PixelCopy result code, with the stored callback and target, to the static
 * C9.a call.
 */
package app.task2

import android.view.PixelCopy

import com.inmobi.media.C9

import kotlin.jvm.internal.qpguTvSG_2

class PixelCopyListener(val callback: qpguTvSG_2, val target: C9) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(i: Int) {
        C9.a(this.callback, this.target, i)
    }
}

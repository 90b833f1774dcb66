/*
 * Wraps a Kotlin function as a platform back callback, running it on each back invocation.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class pEBVorIo_2(@JvmField val nvJULBLc: () -> Unit) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        val callback = nvJULBLc
        callback.invoke()
    }
}

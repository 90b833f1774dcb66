package androidx.activity

import android.window.OnBackInvokedCallback
import callback.Callback

class pEBVorIo_2(@JvmField val nvJULBLc: Callback) : OnBackInvokedCallback {

    /**
     * Runs the wrapped callback each time the system dispatches back.
     */
    override fun onBackInvoked() {
        val callback = nvJULBLc
        callback.invoke()
    }
}

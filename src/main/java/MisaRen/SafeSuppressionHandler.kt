/*
 * Adds a suppressed exception to a cause, choosing the path by the Android SDK level read once
 * into the nested holder. Only a known level below 19 goes to the parent handler's method;
 * everything else calls Throwable.addSuppressed directly.
 */
package MisaRen

import platformcore.SuppressionHandler

open class SafeSuppressionHandler : SuppressionHandler() {
    final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressedSafely(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkIntHolder {
        // Android SDK level read by reflection; null when it cannot be read or is not positive.
        @JvmField
        val sdkInt: Int?

        init {
            var value: Int? = null
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = clazz.getField("SDK_INT")
                value = sdkIntField.get(null) as? Int
            } catch (t: Throwable) {
                // ignore
            }
            // A missing field, a non-Int value or a level of zero or below all become null, and a
            // null level sends every call to addSuppressed.
            sdkInt = value?.takeIf { it > 0 }
        }
    }
}

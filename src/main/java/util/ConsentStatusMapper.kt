/*
 * Gathers stateless static helpers that turn small integer codes into names, suffixes or other
 * codes, build strings from a prefix and a number, raise the standard non-null-parameter
 * exception, and read ASN.1 octets or a binder from a parcel. Most code mappers accept only a
 * fixed range starting at 1 and throw NullPointerException otherwise, while transitionReasonName
 * returns the text "null" instead. The helpers share no state, so they can be called in any order.
 * On the instance side, three of the four interface overrides forward their argument to one static
 * call elsewhere, and invoke only casts its input.
 */
package util

import ads.AdLoader2
import android.os.Bundle
import android.os.Parcel
import androidx.arch.core.util.Function
import app.metadata.util.Broadcaster
import broadcast.EventLog
import com.applovin.impl.cl
import com.applovin.impl.fe
import com.applovin.impl.nf
import com.applovin.impl.o2
import com.applovin.impl.tl
import com.applovin.impl.wa
import com.google.android.gms.dynamic.IObjectWrapper
import dispatch.Dispatcher
import app.text.StringBuilderFactory
import java.security.NoSuchProviderException
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.util.Arrays

class ConsentStatusMapper() : Broadcaster.Invocation2<Any?>, o2.a, Function<tl?, Any?>, wa.a {
    constructor(code: Int, time: Long, listener: Dispatcher.Listener?) : this()

    companion object {
        @JvmStatic
        fun logNumbered(message: String, number: Int, tag: String?) {
            EventLog.log(tag, StringBuilder(message).append(number).toString())
        }

        // An unmatched value returns the text "null" instead of throwing; for example 3 gives
        // "LifeTimeToFree".
        @JvmStatic
        fun transitionReasonName(value: Int): String {
            return when (value) {
                1 -> "None"
                2 -> "SubsToFreeOtherReason"
                3 -> "LifeTimeToFree"
                4 -> "SubsToFreePaused"
                5 -> "SubsToFreeExpired"
                else -> "null"
            }
        }

        /**
         * Throws the standard "non-null parameter is null" exception, naming the calling method,
         * when [state] is 0.
         */
        @JvmStatic
        fun checkParameterNotNull(state: Int, parameterName: String?) {
            if (state == 0) {
                val stackTrace = Thread.currentThread().stackTrace
                val name = Intrinsics::class.java.name
                var index = 0
                // Moves to the first frame belonging to Intrinsics, then the next loop skips every
                // consecutive Intrinsics frame, so index lands on the first frame outside it,
                // which the message names as the calling method.
                while (stackTrace[index].className != name) {
                    index++
                }
                while (stackTrace[index].className == name) {
                    index++
                }
                val element = stackTrace[index]
                val message = StringBuilderFactory.create(
                    "Parameter specified as non-null is null: method ",
                    element.className, ".", element.methodName, ", parameter "
                ).append(parameterName).toString()
                val e = NullPointerException(message)
                // The thrown exception's trace starts at that calling frame, dropping the frames
                // above it.
                e.stackTrace = stackTrace.copyOfRange(index, stackTrace.size)
                throw e
            }
        }

        // The caller's builder is changed in place; a null message appends the text "null".
        @JvmStatic
        fun appendProviderExceptionMessage(e: NoSuchProviderException, builder: StringBuilder): String {
            builder.append(e.message)
            return builder.toString()
        }

        // A null suffix appends the text "null", so ("id", 7, null) gives "id7null".
        @JvmStatic
        fun joinWithNumber(prefix: String, number: Int, suffix: String?): String {
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        // Calls AdLoader2.load for its side effect and returns a new reference whose element is
        // null; target is not stored in it.
        @JvmStatic
        fun createFor(target: Any?): Ref.ObjectRef<Any?> {
            AdLoader2.load(target)
            return Ref.ObjectRef()
        }

        // Example: count 2, size 3, total 10, factor 4 gives (10 - 6) * 4 = 16; Int arithmetic, so
        // very large products wrap.
        @JvmStatic
        fun scaledDifference(count: Int, size: Int, total: Int, factor: Int): Int {
            return (total - count * size) * factor
        }

        // Accepts 1 to 6 only; any other type throws NullPointerException.
        @JvmStatic
        fun suffixFor(type: Int): String {
            return when (type) {
                1 -> "_as"
                2 -> "_astui"
                3 -> "_astfd"
                4 -> "_asti"
                5 -> "_fs"
                6 -> "_bs"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String?): String {
            builder.append(type.name)
            builder.append(suffix)
            return builder.toString()
        }

        // Returns a clone of the octets at index, so changing the result leaves the sequence
        // untouched; an element that is not an octet string makes getInstance throw.
        @JvmStatic
        fun octetsAt(sequence: ASN1Sequence, index: Int): ByteArray? {
            return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets)
        }

        @JvmStatic
        fun testModeName(mode: Int): String {
            return when (mode) {
                1 -> "batch_test_ad_unit"
                2 -> "test_individual_ad_source"
                else -> throw NullPointerException()
            }
        }

        // Passes 1 and 2 through unchanged and throws for anything else, serving as a range check.
        @JvmStatic
        fun validatedMode(mode: Int): Int {
            return when (mode) {
                1 -> 1
                2 -> 2
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun builderWithNumber(prefix: String, number: Int, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun consentStatusName(status: Int): String {
            return when (status) {
                1 -> "Unknown"
                2 -> "NotRequired"
                3 -> "Required"
                4 -> "Obtained"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun concatLong(prefix: String, value: Long): String {
            return StringBuilder(prefix).append(value).toString()
        }

        // The binder is read first and the parcel is then recycled, so the caller hands the parcel
        // over and must not use it afterwards.
        @JvmStatic
        fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
            val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            parcel.recycle()
            return wrapper
        }

        // Maps 1 to 5 onto 0, 3, 5, 6 and 7, so 3 gives 5; other values throw
        // NullPointerException.
        @JvmStatic
        fun toCode(value: Int): Int {
            return when (value) {
                1 -> 0
                2 -> 3
                3 -> 5
                4 -> 6
                5 -> 7
                else -> throw NullPointerException()
            }
        }

        // Like appendProviderExceptionMessage but for any exception; the builder is changed in
        // place.
        @JvmStatic
        fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
            builder.append(e.message)
            return builder.toString()
        }
    }

    override fun a(bundle: Bundle?): o2? {
        return cl.PmWuSOdO(bundle)
    }

    override fun apply(input: tl?): Any? {
        return fe.dxCNPHof(input)
    }

    override fun invoke(o: Any?) {
        // Only checks the type: a null or non-Dispatcher value makes the cast throw, otherwise
        // nothing happens.
        o as Dispatcher
    }

    override fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return nf.PmWuSOdO(first, second, third, fourth, fifth)
    }
}

/*
 * Static helpers that join strings for logging, sum encoded sizes, and map small codes to
 * brackets, state names or passcode header strings. The class also works as a Transformer that
 * builds an analytics collector from a clock, and as a Broadcaster.Invocation2 whose invoke does
 * nothing. The code-mapping helpers accept only 1 to 4, or 1 to 5 for state names, and throw
 * NullPointerException for any other code. Neither constructor keeps its arguments, so instances
 * hold no state.
 */
package app.applock;

import payload.events.Transformer;
import app.metadata.util.Broadcaster;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;

import com.applovin.impl.oc;
import com.applovin.impl.sj;
import com.explorestack.protobuf.CodedOutputStream;
import com.google.android.gms.internal.gtm.zzto;
import com.ironsource.i9;
import com.ironsource.sdk.utils.Logger;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class LogStringUtils implements Broadcaster.Invocation2, Transformer {
    /**
     * Appends prefix to sb and registers algorithmName with the whole buffer as its value, so
     * anything already in sb becomes part of that value.
     */
    public static void addAlgorithmWithPrefix(StringBuilder sb, String prefix, ConfigurableProvider configProvider, String algorithmName) {
        sb.append(prefix);
        configProvider.addAlgorithm(algorithmName, sb.toString());
    }

    public static int computeTagSizeSum(int fieldTag, int encodeLength, int tagSize, int dataLength) {
        // Adds the varint size of fieldTag, e.g. 1 byte for 5 or 2 bytes for 300, to the three
        // given lengths.
        return CodedOutputStream.computeUInt32SizeNoTag(fieldTag) + encodeLength + tagSize + dataLength;
    }

    public static void logInfo(String str, String str1, String str2, String str3) {
        // Passes str3 as the first argument and str, str1 and str2 joined in that order as the
        // second.
        Logger.i(str3, new StringBuilder(str).append(str1).append(str2).toString());
    }
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder sb) {
        // Appends the element count and returns the whole buffer; sb keeps the appended text.
        sb.append(sequence.size());
        return sb.toString();
    }
    public static String concatStrings(String b, String classInfo, String postfixA, String postfixB) {
        return new StringBuilder(b).append(classInfo).append(postfixA).append(postfixB).toString();
    }

    public static sj createTimedValue(TimeUnit unit, long amount, String entityName) {
        // Converts the amount to milliseconds first, e.g. 2 SECONDS becomes 2000.
        return sj.a(entityName, Long.valueOf(unit.toMillis(amount)));
    }

    /**
     * Codes 1 and 3 give '}', 2 and 4 give ']'; throw null raises NullPointerException for any
     * other code.
     */
    public static char closingBracketFor(int index) {
        if (index == 1) {
            return '}';
        } else if (index == 2) {
            return ']';
        } else if (index == 3) {
            return '}';
        } else if (index == 4) {
            return ']';
        } else {
            // Any other value is invalid
            throw null;
        }
    }

    @Override
    public Object apply(Object clock) {
        // Takes the clock as Object and casts it, so a non-Clock argument throws
        // ClassCastException.
        return new DefaultAnalyticsCollector((Clock) clock);
    }

    @Override
    public void invoke(Object listener) {
    }

    public static String concatClassName(String prefix, Class clazz, String suffix) {
        return new StringBuilder(prefix).append(clazz).append(suffix).toString();
    }

    public static String buildErrorMessage(String prefix, IOException ex) {
        // Appends the exception's toString(), which holds its class name and message but no stack
        // trace.
        return new StringBuilder(prefix).append(ex).toString();
    }

    public static int computeSizeSum(int tag, int first, int second) {
        return zzto.zzD(tag) + first + second;
    }

    public static StringBuilder reportAndStartBuilder(Exception exc, String prefix) {
        // Hands the exception on first, then returns a fresh builder seeded with prefix for the
        // caller to finish.
        i9.d().a(exc);
        return new StringBuilder(prefix);
    }

    public static String appendLongAndChar(StringBuilder sb, long value, char ch) {
        // For value 42 and ch ',' appends "42," and returns the whole buffer.
        sb.append(value);
        sb.append(ch);
        return sb.toString();
    }

    public static String getStateName(int state) {
        // Any state outside 1 to 5 throws NullPointerException.
        if (state == 1) {
            return "loading";
        } else if (state == 2) {
            return "default";
        } else if (state == 3) {
            return "resized";
        } else if (state == 4) {
            return "expanded";
        } else if (state == 5) {
            return "hidden";
        } else {
            // Any other value is invalid
            throw null;
        }
    }

    public LogStringUtils() {
    }

    /**
     * All three arguments are discarded.
     */
    public LogStringUtils(int i, long l, AnalyticsListener.EventTime eventInfo) {
    }

    /**
     * Same as addAlgorithmWithPrefix but for the spongycastle provider interface.
     */
    public static void addAlgorithmWithPrefixLegacy(StringBuilder sb, String prefix, org.spongycastle.jcajce.provider.config.ConfigurableProvider configProvider, String algorithmName) {
        sb.append(prefix); configProvider.addAlgorithm(algorithmName, sb.toString());
    }

    /**
     * Mirrors closingBracketFor: codes 1 and 3 give '{', 2 and 4 give '['.
     */
    public static char openingBracketFor(int index) {
        if (index == 1) {
            return '{';
        } else if (index == 2) {
            return '[';
        } else if (index == 3) {
            return '{';
        } else if (index == 4) {
            return '[';
        } else {
            // Any other value is invalid
            throw null;
        }
    }

    /**
     * Purpose 4 gives the passwords-do-not-match message, not a header; any other value outside 1
     * to 4 throws.
     */
    public static int getPasscodeHeaderRes(int purpose) {
        if (purpose == 1) {
            return R.string.lockpassword_reset_your_passcode_header;
        } else if (purpose == 2) {
            return R.string.lockpassword_choose_your_passcode_header;
        } else if (purpose == 3) {
            return R.string.lockpassword_confirm_your_passcode_header;
        } else if (purpose == 4) {
            return R.string.lockpassword_confirm_passwords_dont_match;
        } else {
            // Any other value is invalid
            throw null;
        }
    }

    public static int sumInts(int a, int b, int c, int d) {
        // Plain int sum that wraps silently on overflow.
        return a + b + c + d;
    }

    public static void logDebug(String prefix, String s, String s1) {
        // Passes s1 as the first argument and prefix followed by s as the second.
        oc.d(s1, new StringBuilder(prefix).append(s).toString());
    }
}

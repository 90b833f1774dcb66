/*
 * Supplies a single DefaultExtractor to the extractor framework and gathers small static helpers
 * for building log text. Most helpers append a value to a StringBuilder and return either the
 * builder or its string, and some change a caller's builder as a side effect. Two lookup helpers
 * turn small integer codes into names and throw for any other code.
 */
package app.main;

import android.net.Uri;

import androidx.compose.ui.input.key.Key_androidKt;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.ironsource.i9;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1TaggedObject;

import app.extractor.Extractor;
import app.extractor.ExtractorProvider;
import app.extractors.DefaultExtractor;

public final class LogMessages implements ExtractorProvider {

    @Override
    public Extractor[] createExtractors() {
        // A new array and extractor are made on each call, so callers never share instances.
        Extractor[] extractors = {new DefaultExtractor()};
        return extractors;
    }

    /**
     * Each Key result is discarded, so only the calls themselves have an effect.
     */
    public static void requireKeys(int keyCode0, int keyCode1, int keyCode2, int keyCode3, int keyCode4) {
        Key_androidKt.Key(keyCode0);
        Key_androidKt.Key(keyCode1);
        Key_androidKt.Key(keyCode2);
        Key_androidKt.Key(keyCode3);
        Key_androidKt.Key(keyCode4);
    }

    public static String getRegionName(int id) {
        if (id == 1) {
            return "Global";
        } else {
            // Any id other than 1, including 0, raises NullPointerException instead of returning a
            // default.
            throw new NullPointerException();
        }
    }

    public static float scaleAndOffset(float value, float scale, float divisor, float offset) {
        float result = scale;

        // Computes (value - scale) / divisor + offset; for example, 10, 2, 4 and 1 give 8 / 4 + 1
        // = 3. A zero divisor follows float rules and yields infinity or NaN.
        float quotient = (value - result) / divisor;

        return quotient + offset;
    }

    public static String getSyncModeName(int mode) {
        if (mode == 1) {
            return "BASE";
        } else if (mode == 2) {
            return "REALTIME";
        } else {
            // Codes other than 1 and 2 throw, so callers must pass only those two.
            throw new NullPointerException();
        }
    }

    public static String concatStrings(String a, String b) {
        StringBuilder builder = new StringBuilder(a);
        return builder.append(b).toString();
    }

    public static String appendTagNo(ASN1TaggedObject obj, StringBuilder sb) {
        int tagno = obj.getTagNo();
        // The caller's builder keeps the appended tag number after this returns.
        sb.append(tagno);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        // Returns the builder itself so callers can keep appending.
        return builder.append(second);
    }

    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        // append(Object) goes through String.valueOf, so a null fragment is written as "null".
        sb.append(fragment);
        return sb.append(suffix).toString();
    }

    public static String joinWithOid(String prefix, ASN1ObjectIdentifier oid) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(oid);
        return sb.toString();
    }

    public static StringBuilder errorBuilder(Throwable throwable, String prefix) {
        // The throwable is passed to i9.d().a before the builder is created and does not appear in
        // the returned text.
        i9.d().a(throwable);
        return new StringBuilder(prefix);
    }

    public static void logToAdapter(StringBuilder builder, String suffix, GoogleMediationAdapter adapter) {
        // The suffix stays in the caller's builder after the message is logged.
        builder.append(suffix);
        String result = builder.toString();
        adapter.log(result);
    }

    public static String joinWithUri(String base, Uri uri) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(uri);
        return sb.toString();
    }

    public static String appendHex(int value, StringBuilder sb) {
        // The hex is lowercase and unsigned, with no prefix: 255 gives "ff" and -1 gives
        // "ffffffff".
        String hexStr = Integer.toHexString(value);
        sb.append(hexStr);
        return sb.toString();
    }
}

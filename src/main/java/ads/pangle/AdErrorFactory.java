package ads.pangle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

/**
 * Pangle / GMA 的 AdError 构造工厂。
 *
 * <p>AdError 构造参数：(code, errorMessage, domain)。</p>
 */
public final class AdErrorFactory {

    /**
     * 构造 Pangle 错误。
     *
     * @param code 错误码
     * @param errorMessage 错误信息
     * @return AdError 实例
     */
    @NonNull
    public static AdError createPangleError(int code, @NonNull String errorMessage) {
        // The two factories differ only in the domain string, so keep the domains distinct so each
        // error can be traced to its source.
        return new AdError(code, errorMessage, "com.pangle.ads");
    }

    /**
     * 构造 Google Mobile Ads 错误。
     *
     * @param code 错误码
     * @param errorMessage 错误信息
     * @return AdError 实例
     */
    @NonNull
    public static AdError createGoogleError(int code, @NonNull String errorMessage) {
        // Same code and message as createPangleError; only the domain differs.
        return new AdError(code, errorMessage, "com.google.ads.mediation.pangle");
    }
}

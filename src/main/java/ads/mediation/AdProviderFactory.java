package ads.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdConfig;

/**
 * 广告提供商工厂接口
 */
public interface AdProviderFactory {
    /**
     * @param context       context
     * @param mediationInfo mediation info
     * @return AdMediation
     */
    @NonNull
    com.velvotra.core.AdMediation createAdProvider(@NonNull Context context, @NonNull AdConfig mediationInfo);
}

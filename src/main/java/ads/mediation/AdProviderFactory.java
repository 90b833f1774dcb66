package ads.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdMediation;

/**
 * 广告提供商工厂接口
 */
public interface AdProviderFactory {
    /**
     * @param context         context
     * @param eventDispatcher the listeners the mediation reports its ad events to
     * @return AdMediation
     */
    @NonNull
    AdMediation createMediation(@NonNull Context context, @NonNull AdEventDispatcher eventDispatcher);
}

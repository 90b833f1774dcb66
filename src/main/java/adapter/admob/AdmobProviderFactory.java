/*
 * Plugs AdMob into the mediation layer: createMediation builds a new AdmobAdapter from the context
 * and the event dispatcher on every call and hands it to the caller.
 */
package adapter.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.mediation.AdProviderFactory;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdMediation;

/** Creates the AdMob mediation, whose providers report their ad events to the given listeners. */
public final class AdmobProviderFactory implements AdProviderFactory {
    @NonNull
    @Override
    public AdMediation createMediation(@NonNull Context context, @NonNull AdEventDispatcher eventDispatcher) {
        return new AdmobAdapter(context, eventDispatcher);
    }
}

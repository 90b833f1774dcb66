/*
 * Builds AdMob requests that carry the configured request agent and an AdMob extras bundle with a
 * fixed query info type. buildRequest adds an ad string to a fresh builder, so settings must be
 * assigned before either call.
 */
package ads.request;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.AdSettings;

public final class AdRequestFactory {

  public AdSettings settings;

  public final AdRequest.Builder newRequestBuilder() {
    AdRequest.Builder setRequestAgent = new AdRequest.Builder().setRequestAgent(settings.requestAgent);
    Bundle extras = new Bundle();
    extras.putString("query_info_type", "requester_type_5");
    return setRequestAgent.addNetworkExtrasBundle(AdMobAdapter.class, extras);
  }

  public final AdRequest buildRequest(String adString) {
    return newRequestBuilder().setAdString(adString).build();
  }
}

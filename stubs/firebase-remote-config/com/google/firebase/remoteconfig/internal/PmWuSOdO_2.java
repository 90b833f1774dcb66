// Stands in for Firebase Remote Config's fetched config container (firebase-config, not served).
// Nothing is fetched here, so a container holds no values.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public final class PmWuSOdO_2 {
    public final JSONObject configs = new JSONObject();
}

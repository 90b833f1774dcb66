// Stands in for the Facebook SDK's conversions API gateway state: the gateway credentials (set up
// from the gateway settings, which nothing here fetches), the queue of events waiting to be sent
// and the response codes that count as delivered.
package capi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

public final class CapiGateway {
    public static final Credentials credentials = new Credentials();
    public static List<Map<String, Object>> transformedEvents = new ArrayList<>();
    public static final HashSet<Integer> acceptedResponseCodes = new HashSet<>(Arrays.asList(200, 202));

    /** The gateway's address and keys; reading one before they are set throws. */
    public static final class Credentials {
        String url;
        String datasetId;
        String accessKey;

        public String getUrl() {
            return require(url, "url");
        }

        public String getDatasetId() {
            return require(datasetId, "datasetId");
        }

        public String getAccessKey() {
            return require(accessKey, "accessKey");
        }

        private static String require(String value, String name) {
            if (value == null) {
                throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
            }
            return value;
        }
    }
}

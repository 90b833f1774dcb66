package cct;

import java.net.URL;

import encoders.EncoderConfig;

/**
 * Stand-in for the upload backend of Firebase's data transport (not served): its settings, one
 * request and its response.
 */
public final class CctTransportBackend {
    /**
     * Only holds settings: unlike the library's CctTransportBackend, this class implements no
     * TransportBackend and sends nothing.
     */
    public final int readTimeout;
    public final DataEncoder dataEncoder;

    public CctTransportBackend(int readTimeout, DataEncoder dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }

    public static final class DataEncoder {
        public final EncoderConfig config;

        public DataEncoder(EncoderConfig config) {
            this.config = config;
        }
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}

/*
 * Plain holder filled by HttpRequest.send. body is typed Object, but send stores a byte array
 * there. isSuccessful accepts only codes 200 to 299.
 */
package net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply read by HttpRequest.send: status code, headers (names in lower case) and the body bytes.
 * A request that got no reply has status 0 and a null body.
 */
public final class HttpResponse {
    public int statusCode;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Object body;

    public final boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
}

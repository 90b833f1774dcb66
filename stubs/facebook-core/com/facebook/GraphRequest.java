// Stands in for the Facebook SDK's Graph API request. There is no Facebook server, so running a
// request does nothing.
package com.facebook;

import sdkcore.RequestMethod;

public final class GraphRequest {
    public final AccessToken accessToken;
    public final String graphPath;
    public final android.os.Bundle parameters;
    public final RequestMethod method;
    public final Object callback;
    /** The request's JSON body, if any. */
    public org.json.JSONObject graphObject;
    /** What the caller attached to the request. */
    public Object tag;

    public GraphRequest(AccessToken accessToken, String graphPath, android.os.Bundle parameters, RequestMethod method,
                        Object callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    /** Runs the request; there is no server. */
    public void dxCNPHof() {
    }

    /** Told of the response of a request. */
    public interface Callback {
        void onCompleted(graph.RequestResponse response);
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", method: " + method + "}";
    }
}

/*
 * Graph request callback that, once the request completes, logs under the app events behavior that
 * the app index was sent. It ignores the response.
 */
package app.events;

import com.facebook.GraphRequest;
import com.facebook.internal.Logger;

import codeless.ViewTreeIndexer;
import sdkcore.LogBehavior;
import graph.RequestResponse;

public final class AppIndexCallback implements GraphRequest.Callback {

    @Override
    public final void onCompleted(RequestResponse response) {
        Logger.Companion.log(LogBehavior.APP_EVENTS, ViewTreeIndexer.TAG, "App index sent to FB!");
    }
}

/*
 * Runs each submitted handler on its own daemon thread, named with the running request count, and
 * keeps every handler in pendingRequests. Daemon threads do not keep the process alive once other
 * threads end.
 */
package app.http.server;

import app.http.handler.ClientHandler;

import java.util.List;

public final class RequestDispatcher {
    public long requestCount;

    public final List<ClientHandler> pendingRequests;

    public RequestDispatcher() {
        this.pendingRequests = ViewInflater.EventParams.newList();
    }

    public void submitRequest(ClientHandler handler) {
        requestCount += 1;
        pendingRequests.add(handler);
        Thread th = new Thread(handler);
        th.setDaemon(true);
        th.setName("NanoHttpd Request Processor (#" + requestCount + ")");
        th.start();
    }
}

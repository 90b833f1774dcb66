/*
 * Accepts TCP connections on a bound address in a background daemon thread and passes each one to
 * the dispatcher as a ClientHandler for the root folder. start binds at once and throws
 * IOException if the address cannot be bound. stop closes the listening socket and waits up to
 * five seconds for the accept loop to end. It then closes the sockets of handlers still in the
 * dispatcher's pendingRequests.
 */
package httpserver;

import app.http.handler.ClientHandler;
import app.http.server.RequestDispatcher;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves the files of one folder over HTTP, for a renderer to fetch what it was told to play.
 * Each connection is answered on its own thread by the RequestDispatcher.
 */
public final class HttpServer {
    public final String hostname;
    public final int port;
    public final File root;
    public final RequestDispatcher dispatcher = new RequestDispatcher();
    public ServerSocket serverSocket;
    public Thread listenThread;

    public HttpServer(String hostname, int port, File root) {
        this.hostname = hostname;
        this.port = port;
        this.root = root;
    }

    public final void start() throws IOException {
        final ServerSocket socket = new ServerSocket();
        // Address reuse is set before bind so that a restart on the same port can bind while
        // earlier connections are still in TIME_WAIT.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(hostname, port));
        serverSocket = socket;
        listenThread = new Thread(() -> {
            // The loop ends once stop closes the socket: accept throws, the exception is
            // swallowed, and the closed check then fails.
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    dispatcher.submitRequest(new ClientHandler(client, root, dispatcher));
                } catch (IOException e) {
                    // Closed by stop().
                }
            }
        }, "HttpServer:" + port);
        // A daemon thread, so this thread alone never keeps the process running.
        listenThread.setDaemon(true);
        listenThread.start();
    }

    public final void stop() {
        try {
            // A stop before start finds a null socket and skips the close and the join.
            if (serverSocket != null) {
                serverSocket.close();
                // The port is free only once the listening thread has left accept().
                listenThread.join(5000);
            }
        } catch (IOException | InterruptedException e) {
            // Already closed.
        }
        // Closing each pending client's socket makes handlers blocked on it fail their I/O; an
        // IOException from a socket already closed is ignored.
        synchronized (dispatcher.pendingRequests) {
            for (ClientHandler handler : dispatcher.pendingRequests) {
                try {
                    handler.socket.close();
                } catch (IOException e) {
                    // Already closed.
                }
            }
        }
    }
}

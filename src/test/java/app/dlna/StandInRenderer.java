/*
 * Builds the renderer's XML on construction, registers HttpServer contexts for description, SCPD
 * and control, then starts a daemon thread that answers SSDP searches on its own UDP socket. Both
 * sockets bind to port 0, so the OS picks free ports and tests read them back through ssdpPort()
 * and the HTTP address. Control calls change volatile fields on the server's handler thread while
 * tests read them from their own thread. close() shuts both sockets, which also ends the SSDP
 * thread.
 */
package app.dlna;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

/**
 * A media renderer on 127.0.0.1 for tests: answers M-SEARCH, serves its description and
 * AVTransport SCPD, keeps a transport state, and fetches the URI it is given when told to play.
 */
public final class StandInRenderer implements AutoCloseable {
    /**
     * Each row is an action name followed by its arguments; an "out:" prefix marks an output
     * argument and is stripped when the SCPD is written. GetMediaInfo has no case of its own in
     * the control handler, so it lands in the default branch.
     */
    static final String[][] ACTIONS = {
            {"SetAVTransportURI", "InstanceID", "CurrentURI", "CurrentURIMetaData"},
            {"Play", "InstanceID", "Speed"}, {"Pause", "InstanceID"},
            {"Seek", "InstanceID", "Unit", "Target"},
            {"GetPositionInfo", "InstanceID", "out:AbsTime"},
            {"GetTransportInfo", "InstanceID", "out:CurrentTransportState"},
            {"GetMediaInfo", "InstanceID", "out:MediaDuration"}};

    final DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
    final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    final List<String> calls = new ArrayList<>();
    /**
     * Moves to STOPPED on SetAVTransportURI, to PLAYING on Play and to PAUSED_PLAYBACK on Pause.
     */
    volatile String state = "NO_MEDIA_PRESENT";
    /**
     * Holds the last Seek target text unchanged; it is returned verbatim as AbsTime.
     */
    volatile String position = "0:00:00";
    volatile String uri;
    /**
     * The whole body read from the URI on Play; null until Play has run.
     */
    volatile byte[] fetched;
    /** While set, the TV answers no call until it is counted down (or 3 s pass). */
    volatile CountDownLatch silent;

    StandInRenderer() throws Exception {
        int port = http.getAddress().getPort();
        // The description points the AVTransport service at /ctl and /scpd.xml on the same HTTP
        // server, and its friendly name is what tests expect as the device name.
        String desc = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                + "<friendlyName>Test TV</friendlyName><UDN>uuid:test-tv</UDN><serviceList><service>"
                + "<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
                + "<controlURL>/ctl</controlURL><SCPDURL>/scpd.xml</SCPDURL></service></serviceList>"
                + "</device></root>";
        StringBuilder scpd = new StringBuilder("<?xml version=\"1.0\"?><scpd><actionList>");
        for (String[] action : ACTIONS) {
            scpd.append("<action><name>").append(action[0]).append("</name><argumentList>");
            // Index 0 is the action name, so arguments start at 1; for "out:AbsTime", out is true
            // and substring(4) gives AbsTime with direction out.
            for (int i = 1; i < action.length; i++) {
                boolean out = action[i].startsWith("out:");
                scpd.append("<argument><name>").append(out ? action[i].substring(4) : action[i])
                        .append("</name><direction>").append(out ? "out" : "in").append("</direction></argument>");
            }
            scpd.append("</argumentList></action>");
        }
        String scpdText = scpd.append("</actionList></scpd>").toString();
        http.createContext("/desc.xml", ex -> reply(ex, desc));
        http.createContext("/scpd.xml", ex -> reply(ex, scpdText));
        http.createContext("/ctl", ex -> {
            // For a header such as "urn:schemas-upnp-org:service:AVTransport:1#Play" in quotes,
            // the regex drops everything up to # and the quotes, leaving Play.
            String action = ex.getRequestHeaders().getFirst("SOAPACTION").replaceAll(".*#|\"", "");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The wait comes before the call is logged or any state changes, so a test can see
            // that a held request has not taken effect yet; await returns after 3 s either way.
            if (silent != null) {
                try {
                    silent.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            calls.add(action);
            String out = "";
            switch (action) {
                case "SetAVTransportURI":
                    uri = arg(body, "CurrentURI");
                    state = "STOPPED";
                    break;
                case "Play":
                    // Play reads the stored URI in full before answering, so the caller's Play
                    // response arrives only after the fetch; an IOException here leaves the
                    // handler before reply is called.
                    try (InputStream in = new URL(uri).openStream()) {
                        fetched = in.readAllBytes();
                    }
                    state = "PLAYING";
                    break;
                case "Pause": state = "PAUSED_PLAYBACK"; break;
                case "Seek": position = arg(body, "Target"); break;
                case "GetPositionInfo": out = "<AbsTime>" + position + "</AbsTime>"; break;
                case "GetTransportInfo": out = "<CurrentTransportState>" + state + "</CurrentTransportState>"; break;
                // Any other action, GetMediaInfo included, answers with a fixed MediaDuration of
                // 0:10:00.
                default: out = "<MediaDuration>0:10:00</MediaDuration>";
            }
            // Every action, unknown ones too, gets a 200 SOAP envelope named after the action plus
            // Response, with any output inside.
            reply(ex, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<s:Body><u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">"
                    + out + "</u:" + action + "Response></s:Body></s:Envelope>");
        });
        http.start();
        Thread answer = new Thread(() -> {
            byte[] buf = new byte[1024];
            while (!ssdp.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    ssdp.receive(p);
                    // Other datagrams, such as NOTIFY, are ignored; the reply goes to the sender's
                    // own address and port, so a searcher on any local port receives it.
                    if (!new String(p.getData(), 0, p.getLength()).startsWith("M-SEARCH")) {
                        continue;
                    }
                    // LOCATION carries the HTTP port read at construction, so discovery leads to
                    // /desc.xml on the same server.
                    byte[] r = ("HTTP/1.1 200 OK\r\nST: upnp:rootdevice\r\nUSN: uuid:test-tv::upnp:rootdevice\r\n"
                            + "LOCATION: http://127.0.0.1:" + port + "/desc.xml\r\n\r\n").getBytes();
                    ssdp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                } catch (Exception e) {
                    // Any receive or send error ends the thread, including the exception that
                    // close() causes while the thread is blocked in receive.
                    return;
                }
            }
        });
        // A daemon thread, so a renderer left open does not keep the JVM alive.
        answer.setDaemon(true);
        answer.start();
    }

    int ssdpPort() {
        return ssdp.getLocalPort();
    }

    static String arg(String body, String name) {
        // [^<]* captures only text with no tag inside. For a Target of 0:01:30 it returns 0:01:30,
        // &amp; is turned back into & so that URIs with query strings come through, and an absent
        // element gives an empty string.
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(body);
        return m.find() ? m.group(1).trim().replace("&amp;", "&") : "";
    }

    static void reply(com.sun.net.httpserver.HttpExchange ex, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is declared up front, so the body must be exactly these bytes; closing the
        // stream ends the exchange.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // Closing the UDP socket makes the answer thread's receive fail and return; stop(0) shuts
        // the HTTP server without waiting for open exchanges.
        ssdp.close();
        http.stop(0);
    }
}

/*
 * Models one UPnP action and performs it. Callers fill the in arguments by name, and
 * postControlAction wraps them in a SOAP envelope and posts it to the service's control URL with a
 * matching SOAPACTION header. On success it copies the reply's out values back into the same
 * argument list.
 */
package upnp;

import debug.DebugLog;

import net.HttpRequest;
import net.HttpResponse;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;

import xml.PullXmlParser;
import xml.XmlNode;

/**
 * A UPnP action of a service, invoked with a SOAP request to the service's control URL. The
 * arguments come from the service description, in its order; out values are filled from the reply.
 */
public final class DlnaAction {
    public final DlnaService service;
    public final String name;
    public final ArrayList<DlnaArgument> arguments = new ArrayList<>();

    public DlnaAction(DlnaService service, String name) {
        this.service = service;
        this.name = name;
    }

    /**
     * This is a linear search by exact, case-sensitive name. It returns the first match, or null
     * when nothing matches.
     */
    public final DlnaArgument getArgument(String argumentName) {
        for (DlnaArgument argument : arguments) {
            if (argument.data.name.equals(argumentName)) {
                return argument;
            }
        }
        return null;
    }

    /**
     * Sets the argument to "0", the value of InstanceID for the one instance a renderer has.
     */
    public final void setArgument(String argumentName) {
        setArgumentValue(argumentName, "0");
    }

    public final void setArgumentValue(String argumentName, String value) {
        DlnaArgument argument = getArgument(argumentName);
        // An unknown name is ignored silently, so a misspelled argument is simply left out of the
        // values sent.
        if (argument != null) {
            argument.data.value = value;
        }
    }

    /**
     * Posts the action; true when the device answers with a success status and a readable reply,
     * whose out arguments are then stored.
     */
    public final boolean postControlAction() {
        try {
            XmlNode action = new XmlNode("u:" + name);
            action.setAttribute("xmlns:u", service.serviceType);
            for (DlnaArgument argument : arguments) {
                // Only in arguments are sent, each as a child element named after it, such as
                // <InstanceID>0</InstanceID>, in list order. An unset argument sends the empty
                // string it started with.
                if (!argument.output) {
                    XmlNode node = new XmlNode(argument.data.name);
                    node.text = argument.data.value;
                    action.children.add(node);
                }
            }
            XmlNode body = new XmlNode("s:Body");
            body.children.add(action);
            XmlNode envelope = new XmlNode("s:Envelope");
            envelope.setAttribute("xmlns:s", "http://schemas.xmlsoap.org/soap/envelope/");
            envelope.setAttribute("s:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
            envelope.children.add(body);

            URL url = new URL(service.controlUrl);
            HttpRequest request = new HttpRequest();
            request.method = "POST";
            request.setPath(url.getFile(), true);
            request.headers.put("Content-Type", "text/xml; charset=\"utf-8\"");
            // The header is the service type and the action name joined by '#' and wrapped in
            // quotes, which tells the device which action is being called.
            request.headers.put("SOAPACTION", "\"" + service.serviceType + "#" + name + "\"");
            request.setContent("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + envelope);
            // A URL without an explicit port reports -1, so the HTTP default port 80 is used
            // instead.
            HttpResponse response = request.send(url.getPort() == -1 ? 80 : url.getPort(), url.getHost());
            if (!response.isSuccessful()) {
                return false;
            }
            XmlNode reply = new PullXmlParser().parse(new ByteArrayInputStream((byte[]) response.body));
            XmlNode replyBody = reply.findChild("Body");
            // An empty Body counts as failure even after a successful HTTP status. Otherwise its
            // first child is taken as the action's response element.
            if (replyBody == null || !replyBody.hasChildren()) {
                return false;
            }
            XmlNode result = replyBody.getChild(0);
            for (DlnaArgument argument : arguments) {
                if (argument.output) {
                    // Out values are looked up by element name, so their order in the reply does
                    // not matter.
                    argument.data.value = result.getChildText(argument.data.name);
                }
            }
            return true;
        } catch (Exception e) {
            DebugLog.logError("Action " + name + " failed", e);
            return false;
        }
    }
}

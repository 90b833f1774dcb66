/*
 * Looks up one action of a UPnP service by reading the service's SCPD document on first use and
 * caching its actionList node. getAction is synchronized, so calls on one service parse the
 * document one at a time, and later calls reuse the cached node to build each action with its
 * arguments.
 */
package upnp;

import java.net.URL;

import debug.DebugLog;

import xml.PullXmlParser;
import xml.XmlNode;

/**
 * A service of a device: its type, control URL and description (SCPD) URL, both made absolute
 * against the device description's location. The action list is read from the SCPD once.
 */
public final class DlnaService {
    public final String serviceType;
    public final String controlUrl;
    public final String scpdUrl;
    /**
     * Stays null until an SCPD read finds an actionList. A failed read, or a document without one,
     * leaves it null, so the next call tries again.
     */
    public XmlNode actionList;

    public DlnaService(String serviceType, String controlUrl, String scpdUrl) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
        this.scpdUrl = scpdUrl;
    }

    /**
     * The named action with its arguments, or null when the SCPD cannot be read or lists no such
     * action.
     */
    public final synchronized DlnaAction getAction(String name) {
        if (actionList == null) {
            try {
                actionList = new PullXmlParser().parse(new URL(scpdUrl)).findChild("actionList");
            } catch (Exception e) {
                DebugLog.logError("Cannot read " + scpdUrl, e);
            }
            if (actionList == null) {
                return null;
            }
        }
        for (int i = 0; i < actionList.children.size(); i++) {
            XmlNode node = actionList.getChild(i);
            // The first action whose name matches is returned, so a later action with the same
            // name is never reached.
            if (!name.equals(node.getChildText("name"))) {
                continue;
            }
            // A new DlnaAction is built from the cached node on every call.
            DlnaAction action = new DlnaAction(this, name);
            XmlNode argumentList = node.findChild("argumentList");
            if (argumentList != null) {
                for (int j = 0; j < argumentList.children.size(); j++) {
                    XmlNode argument = argumentList.getChild(j);
                    // Only a direction of "out", in any case, marks an output argument; a missing
                    // direction counts as input.
                    action.arguments.add(new DlnaArgument(argument.getChildText("name"),
                            "out".equalsIgnoreCase(argument.getChildText("direction"))));
                }
            }
            return action;
        }
        return null;
    }
}

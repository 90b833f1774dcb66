/*
 * Builds a device object from a UPnP device description. load fetches and parses the XML at the
 * location URL and finds the device element, and the constructor reads the service list, resolving
 * each service's URLs against the location. The getters return named child texts of the device
 * element, and getAvTransportService finds the service used for playback actions.
 */
package upnp;

import java.net.URL;
import java.util.ArrayList;

import xml.PullXmlParser;
import xml.XmlParseException;
import xml.XmlNode;

/**
 * A UPnP device read from the description at its LOCATION URL.
 */
public final class DlnaDevice {
    public final String location;
    public final Description description;
    public final ArrayList<DlnaService> services = new ArrayList<>();

    public DlnaDevice(String location, XmlNode device) throws java.net.MalformedURLException {
        this.location = location;
        this.description = new Description(device);
        // The location is the base for relative service URLs. A controlURL that is only a path
        // keeps the location's scheme, host and port and replaces its path.
        URL base = new URL(location);
        XmlNode serviceList = device.findChild("serviceList");
        // A device without a serviceList ends up with no services, and getAvTransportService then
        // returns null.
        if (serviceList != null) {
            for (int i = 0; i < serviceList.children.size(); i++) {
                XmlNode service = serviceList.getChild(i);
                services.add(new DlnaService(service.getChildText("serviceType"),
                        new URL(base, service.getChildText("controlURL")).toString(),
                        new URL(base, service.getChildText("SCPDURL")).toString()));
            }
        }
    }

    /**
     * Reads the description document at location; the root device is its "device" element.
     */
    public static DlnaDevice load(String location) throws XmlParseException, java.net.MalformedURLException {
        XmlNode root = new PullXmlParser().parse(new URL(location));
        XmlNode device = root.findChild("device");
        // A description without a device element is rejected here, so the constructor always
        // receives one.
        if (device == null) {
            throw new XmlParseException("No device element at " + location);
        }
        return new DlnaDevice(location, device);
    }

    /**
     * The unique device name (UDN), "uuid:..." by the UPnP rules.
     */
    public final String getUuid() {
        return description.getValue("UDN");
    }

    public final String getName() {
        return description.getValue("friendlyName");
    }

    public final DlnaService getAvTransportService() {
        for (DlnaService service : services) {
            // The prefix leaves out the version number, so AVTransport:1 and AVTransport:2 both
            // match. The first such service in list order wins, and a service with a null type is
            // skipped.
            if (service.serviceType != null && service.serviceType.startsWith("urn:schemas-upnp-org:service:AVTransport:")) {
                return service;
            }
        }
        return null;
    }

    /**
     * The device element of the description; values are the texts of its child elements.
     */
    public static final class Description {
        public final XmlNode node;

        public Description(XmlNode node) {
            this.node = node;
        }

        public final String getValue(String tag) {
            return node.getChildText(tag);
        }
    }
}

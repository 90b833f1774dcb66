/*
 * Each call gets an action through getAction, fills its arguments and posts it, returning what the
 * post returns. getAction also names the InstanceID argument on every action before the caller
 * fills the rest.
 */
package avtransport;

import upnp.DlnaAction;
import upnp.DlnaDevice;
import upnp.DlnaService;

/**
 * AVTransport calls on a renderer, instance 0; each returns false when the service or action is
 * missing or the device refuses the call.
 */
public final class DlnaUtils {

    /**
     * Seeks to target, a REL_TIME position such as "00:01:30".
     */
    public static boolean seek(DlnaDevice device, String target) {
        DlnaAction action = getAction(device, "Seek");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Unit", "REL_TIME");
        action.setArgumentValue("Target", target);
        return action.postControlAction();
    }

    public static boolean setAvTransportUri(DlnaDevice device, String uri) {
        DlnaAction action = getAction(device, "SetAVTransportURI");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("CurrentURI", uri);
        // Metadata is sent empty, so the renderer gets the URI alone with no description of it.
        action.setArgumentValue("CurrentURIMetaData", "");
        return action.postControlAction();
    }

    public static boolean play(DlnaDevice device) {
        DlnaAction action = getAction(device, "Play");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Speed", "1");
        return action.postControlAction();
    }

    public static DlnaAction getAction(DlnaDevice device, String name) {
        DlnaService service = device.getAvTransportService();
        // A device without an AVTransport service gives null, which each caller turns into false.
        if (service == null) {
            return null;
        }
        DlnaAction action = service.getAction(name);
        // A missing action comes back as null and is posted by no caller.
        if (action != null) {
            action.setArgument("InstanceID");
        }
        return action;
    }
}

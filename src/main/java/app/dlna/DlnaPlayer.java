/*
 * Pairs a renderer's display name with the URL its control commands go to; both are fixed.
 */
package app.dlna;

/**
 * A DLNA renderer found on the network, by its name and its control URL.
 */
public final class DlnaPlayer {
    public final String name;
    public final String controlUrl;

    public DlnaPlayer(String name, String controlUrl) {
        this.name = name;
        this.controlUrl = controlUrl;
    }
}

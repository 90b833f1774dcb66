package ssdp;

import java.net.DatagramPacket;

public final class SsdpPacket {
    public DatagramPacket packet;
    public long timestamp;
    public String address;
    public byte[] payload;
    public SsdpPacket(byte[] buf)	{
        packet = null;
        address = "";
        payload = null;
        // The length is fixed at 1024, so buf must hold at least 1024 bytes.
        packet = new DatagramPacket(buf, 1024);
    }
    /**
     * Returns true if this packet indicates a root device: the NT header starts with,
     * the ST header equals (optionally quoted), or the USN header ends with "upnp:rootdevice".
     */
    public boolean isRootDevice() {
        String value = http.HeaderParser.getHeaderValue("NT",getPayload());
        if (value != null && value.startsWith("upnp:rootdevice"))
            return true;

        value = http.HeaderParser.getHeaderValue("ST",getPayload());
        if (value != null && (value.equals("upnp:rootdevice") || value.equals("\"upnp:rootdevice\"")))
            return true;

        value = http.HeaderParser.getHeaderValue("USN",getPayload());
        return value != null && value.endsWith("upnp:rootdevice");
    }


    public byte[] getPayload()	{
        // Cached after the first call, so calling this before receive() has filled the packet
        // keeps the wrong content.
        if( payload!=null ) return payload;
        // Cut to the received length, then decoded and re-encoded with the platform charset.
        payload = new String(packet.getData(), 0, packet.getLength()).getBytes();
        return payload;
    }

    @Override public String toString()	{
        return new String(getPayload());
    }
}

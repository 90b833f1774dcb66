/*
 * A name-value pair for one action argument, plus its direction. The value starts empty and is
 * overwritten by setArgumentValue for an in argument or by the reply for an out argument.
 */
package upnp;

import xml.XmlAttribute;

/**
 * One argument of a UPnP action as its service description lists it; the data holds the name and
 * the value sent (in) or received (out).
 */
public final class DlnaArgument {
    public final boolean output;
    public final XmlAttribute data;

    public DlnaArgument(String name, boolean output) {
        this.output = output;
        this.data = new XmlAttribute(name, "");
    }

    public final XmlAttribute getData() {
        return data;
    }
}

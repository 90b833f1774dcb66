/*
 * Both public fields start as empty non-null strings and stay mutable; the two-argument
 * constructor overwrites them.
 */
package xml;

/**
 * An xml attribute, name + value pair
 */
public final class XmlAttribute {
    public String name = new String();
    public String value = new String();

    public XmlAttribute() {
    }

    public XmlAttribute(String name, String value) {
        this();
        this.name = name;
        this.value = value;
    }

}

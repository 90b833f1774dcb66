package xmlcollections;

import java.util.Vector;

/**
 * The attributes of an xml.XmlNode, in document order.
 */
public final class XmlAttributeList extends Vector {
}

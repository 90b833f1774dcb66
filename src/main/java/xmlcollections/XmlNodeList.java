package xmlcollections;

import java.util.Vector;

/**
 * The child nodes of an xml.XmlNode, in document order.
 */
public final class XmlNodeList extends Vector {
}

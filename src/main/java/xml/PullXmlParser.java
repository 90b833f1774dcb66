/*
 * Parses an XML stream into an XmlNode tree with Android's namespace-aware pull parser. A single
 * loop keeps the open element in current, links each new element under it, gathers text until the
 * element closes, then steps back to the parent. Any failure reaches the caller as an
 * XmlParseException.
 */
package xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Builds an XmlNode tree with Android's pull parser. Tags are local names (namespace prefixes are
 * dropped), and a node's text is its trimmed character content.
 */
public final class PullXmlParser extends XmlParser {

    @Override
    public XmlNode parse(InputStream stream) throws XmlParseException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser detect it from the document.
            parser.setInput(stream, null);
            XmlNode root = null;
            XmlNode current = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XmlNode node = new XmlNode(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first element becomes the root, since it has no parent to attach to.
                    if (current == null) {
                        root = node;
                    } else {
                        node.parent = current;
                        current.children.add(node);
                    }
                    current = node;
                    // Text before a child element is dropped here, so only leaf elements keep
                    // text: in <a>x<b> y </b></a>, b gets "y" and a gets none.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT && current != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && current != null) {
                    if (!current.hasChildren()) {
                        current.text = text.toString().trim();
                    }
                    text.setLength(0);
                    // Closing the root sets current back to null, so text after it is ignored.
                    current = current.parent;
                }
            }
            if (root == null) {
                throw new XmlParseException("No root element");
            }
            return root;
        } catch (XmlParseException e) {
            // Rethrown as it is, so the handler below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
    }
}

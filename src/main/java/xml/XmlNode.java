package xml;

import app.text.ContentProviderUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import xmlcollections.XmlAttributeList;
import xmlcollections.XmlNodeList;

/**
 * An XML node. It can be a structural node (i.e: a collection of nodes)
 * or a leaf node {i.e: tag + value}.
 * <p>
 * The xml structural specification is made as a composition of XmlNode objects:
 * e.g:
 * <p>
 * <foo>
 * <bar>
 * </bar>
 * </foo>
 * <p>
 * is parsed into:
 * <p>
 * XmlNode root tag "foo"
 * node bar tag "bar" is a children of base node
 */


public final class XmlNode {
    //attributes
    public XmlNode parent = null;
    /**
     * Both start as empty strings rather than null.
     */
    public String tag = new String();
    public String text = new String();
    public final XmlAttributeList attributes = new XmlAttributeList();
    public final XmlNodeList children = new XmlNodeList();

    /**
     * Not read or written by any method here, including write().
     */
    public Object data = null;

    //constructs an empty node
    public XmlNode() {
        this.parent = null;
    }

    //constructs a node having a tag
    public XmlNode(String tag) {
        this();
        this.tag = tag;
    }

    //set an attribute
    public final void setAttribute(String attributeName, String attributeValue) {
        // Reuses an existing attribute of the same name, so attributes set only through here stay
        // unique.
        XmlAttribute attribute = findAttribute(attributeName);
        if (attribute != null) {
            attribute.value = attributeValue;
        } else {
            attribute = new XmlAttribute(attributeName, attributeValue);
            attributes.add(attribute);
        }
    }

    /**
     * get an attribute by name
     */
    public final XmlAttribute findAttribute(String attributeName) {
        // A null name returns null instead of throwing. Matching is exact and case-sensitive.
        if (attributeName == null)
            return null;
        int count = attributes.size();
        for (int i = 0; i < count; i++) {
            XmlAttribute attribute = (XmlAttribute) attributes.get(i);
            if (attributeName.compareTo(attribute.name) == 0)
                return attribute;
        }
        return null;
    }

    /**
     * find and return a child node by tag name
     */

    public final XmlNode findChild(String tagName) {
        // Holds the children lock while scanning. The first child with a matching tag wins, and a
        // null tagName throws.
        synchronized (this.children) {
            int count = children.size();
            for (int i = 0; i < count; i++) {
                XmlNode node = (XmlNode) children.get(i);
                if (tagName.compareTo(node.tag) == 0)
                    return node;
            }
        }

        return null;
    }


    /**
     * write the node (i.e.: node + sub nodes) to a PrintWriter stream
     *
     * @param out    PrintWriter stream
     * @param indent indent level (for pretty text formatting)
     */
    public final void write(PrintWriter out, int indent) {
        // Three spaces per level, so indent 2 gives six spaces.
        StringBuffer indentbuf = new StringBuffer(indent * 3);
        for (int i = 0; i < indent; i++)
            indentbuf.append("   ");
        String indentstr = indentbuf.toString();

        String tag = this.tag;
        String value = this.text;

        //write this node to the PrintWriter; write out direct children as well
        if (this.hasChildren()) {
            // A node with children writes only them; its own text is not output.
            out.print(indentstr + "<" + tag);
            writeAttributes(out);
            out.println(">");
            int childrenCount = children.size();
            for (int i = 0; i < childrenCount; i++)
                this.getChild(i).write(out, indent + 1);
            out.println(indentstr + "</" + tag + ">");
        } else {
            out.print(indentstr + "<" + tag);
            writeAttributes(out);
            // Empty or null text still gives an open and close pair such as "<a></a>", never a
            // self-closing tag.
            if (value != null && value.length() != 0)
                out.println(">" + ContentProviderUtils.escape(value) + "</" + tag + ">");
            else
                out.println(">" + "</" + tag + ">");
        }
    }

    /**
     * get a child XmlNode by index
     */

    public final XmlNode getChild(int index) {
        return (XmlNode) this.children.get(index);
    }

    /**
     * find a node by name and get its text
     *
     * @param name node name to find text
     * @return XmlNode's text
     */
    public final String getChildText(String name) {
        // A missing child and an empty text both give "".
        XmlNode child = this.findChild(name);
        if (child != null)
            return child.text;
        else
            return "";
    }

    //write this.attributes to the PrintWriter stream
    public final void writeAttributes(PrintWriter out) {
        int count = this.attributes.size();
        for (int i = 0; i < count; i++) {
            XmlAttribute att = (XmlAttribute) this.attributes.get(i);
            // Values are escaped; names are written as they are.
            out.print(" " + att.name + "=\"" + ContentProviderUtils.escape(att.value) + "\"");
        }
    }

    //local utilities
    public final boolean hasChildren() {
        return children.size() > 0;
    }

    //convert to a string and get the result
    @Override
    public final String toString() {


        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(arrayOutputStream);
        this.write(writer, 0);
        // The flush pushes buffered characters into the byte stream before it is read.
        writer.flush();

        String result;
        try {
            result = arrayOutputStream.toString("utf-8");
        } catch (java.io.UnsupportedEncodingException e) {

            result = arrayOutputStream.toString();
        }
        return result;
    }
}

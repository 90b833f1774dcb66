/*
 * Checked exception carrying either a message or a wrapped cause.
 */
package xml;

public final class XmlParseException extends Exception {
    public XmlParseException(String s) {
        super(s);
    }
    public XmlParseException(Throwable e) { super(e); }
}

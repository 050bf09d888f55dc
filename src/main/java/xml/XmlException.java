/*
 * SAX exception subtype for XML format errors, with or without a message.
 */
package xml;

import org.xml.sax.SAXException;

/**
 * An XML format error.
 *
 */
public final class XmlException extends SAXException {

    public XmlException() {
        super();
    }

    public XmlException(String message) {
        super(message);
    }
}

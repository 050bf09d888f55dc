/*
 * A callback that XmlReader calls once for each start tag registered under its name.
 */
package parser;

import org.xml.sax.Attributes;

/**
 * Handles one start tag that XmlReader meets, by the tag's name.
 */
public interface TagHandler {
	void handleTag(String tagName, Attributes attrs);
}

/*
 * Streams an asset through a SAX parser and passes each start tag, by name, to a registered
 * handler, in document order, while read runs. End tags and text fall to DefaultHandler's
 * defaults, so handlers must be added before read.
 */
package parser;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML asset and hands each start tag to the handler added for its name; tags with no
 * handler are skipped.
 */
public final class XmlReader extends DefaultHandler {
	/**
	 * Maps tag names to TagHandlers; adding a handler under a name already present replaces the
	 * earlier one.
	 */
	private final HashMap handlers = new HashMap();

	public final void addHandler(final String tag, final TagHandler handler) {
		handlers.put(tag, handler);
	}

	/**
	 * Parses the asset at path. A read or XML error is thrown as an IOException.
	 */
	public final void read(final Context context, final String path) throws IOException {
		final InputStream stream = context.getAssets().open(path);
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace-aware, so that attributes are found by ("", name).
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new BufferedInputStream(stream)), this);
		} catch (SAXException e) {
			throw new IOException(e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			// Closes the asset stream whether parsing succeeds or fails.
			stream.close();
		}
	}

	@Override
	public final void startElement(final String uri, final String localName, final String qName,
			final Attributes attrs) {
		// A parser that reports no local name gives the qualified name instead, so the handler is
		// still found.
		final String name = localName.length() > 0 ? localName : qName;
		final TagHandler handler = (TagHandler) handlers.get(name);
		if (handler != null) {
			handler.handleTag(name, attrs);
		}
	}
}

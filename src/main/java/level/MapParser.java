package level;

import android.content.Context;

import codec.AssetDecoder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import util.StreamUtils;
import xml.LoadException;

/**
 * Loads a level description from an encoded XML asset.
 */
public final class MapParser
{
	/**
	 * Parses a map file into a game level.
	 * 
	 * @param context The context
	 * @param mapName The path of the map to parse.
	 * @return The game level retrieved to the stream.
	 * @throws LoadException If a error occured during parsing the map.
	 */
	public static LevelMap parseMap(Context context, String mapName)
			throws LoadException
	{
		InputStream stream = null;
		try
		{
			// Get the input stream.
			stream = context.getAssets().open(mapName);
			// The asset is stored encoded and must be decoded before the XML parser reads it.
			stream = AssetDecoder.decode(stream);

			// Init the parser.
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			final XMLReader xr = factory.newSAXParser()
					.getXMLReader();

			// Do not resolve external entities.
			try
			{
				// Turns off expansion of external entities so parsing only reads this asset. If
				// the parser lacks these features, the error is ignored and parsing continues.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e)
			{
				// The parser does not support these features.
			}

			// Set the sax event handler.
			final MapHandler handler = new MapHandler();
			xr.setContentHandler(handler);

			// Start parsin.
			xr.parse(new InputSource(new BufferedInputStream(stream)));
			// This is null if the document had no map element.
			return handler.getLevel();
		} catch (SAXException e)
		{
			throw new LoadException(e);
		} catch (ParserConfigurationException e)
		{
			// Should never happen
		} catch (IOException e)
		{
			throw new LoadException(e);
		} finally
		{
			StreamUtils.closeQuietly(stream);
		}

		// Reached only when the parser cannot be configured.
		return null;
	}
}

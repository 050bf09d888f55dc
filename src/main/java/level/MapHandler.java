/*
 * Builds a LevelMap from a map XML document as SAX events arrive. startElement creates a new
 * LevelMap on each map tag and, for each property tag inside a properties block while a map is
 * open, reads the name and value attributes into the level: texture file, item weights, item
 * probability, speed, life, time, mines and star thresholds. Tileset, image, tile, layer, data,
 * objectgroup and object tags are accepted and ignored. Any other start or end tag throws
 * XmlException, which stops the parse.
 */
package level;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import xml.XmlException;

public final class MapHandler extends DefaultHandler
{
	/*
	 * The currently created map (internal object).
	 */
	private LevelMap level;
	
	/*
	 * The currently parsed characters.
	 */
	private final StringBuilder text = new StringBuilder();
	
	/**
	 * Only inMap and inProperties are tested, both in startElement, to decide whether a property
	 * is read and applied.
	 */
	private boolean inMap;
	private boolean inProperties;
	private boolean inProperty;
	
	
	/**
	 * Gets the built level.
	 * 
	 * @return The level.
	 */
	public final LevelMap getLevel()
	{
		// Returns null until a map start tag has been parsed, and the level of the last map tag
		// after that.
		return level;
	}
	
	/*
	 * Parsing Implementation
	 */
	
	@Override
	public final void characters(char[] ch, int start, int length)
	{
		// Text may arrive in several chunks per element, so it is appended rather than replaced.
		text.append(ch, start, length);
	}
	
	@Override
	public final void endElement(String uri, String localName, String name) throws XmlException
	{
		if (localName.equals("map"))
		{
			inMap = false;
		}
		else if (localName.equals("tileset") || localName.equals("image") || localName.equals("tile"))
		{
			// Nothing to do... only here for tags validation.
		}
		else if (localName.equals("properties"))
		{
			inProperties = false;
		}
		else if (localName.equals("property"))
		{
			inProperty = false;
		}
		else if (localName.equals("layer") || localName.equals("data") || localName.equals("objectgroup") || localName.equals("object"))
		{
			// Nothing to do... only here for tags validation.
		}
		else
		{
			throw new XmlException("Unexpected end tag: '" + localName + "'.");
		}
		
		// Clearing at every end tag keeps text from one element out of the next.
		text.setLength(0);
	}
	
	@Override
	public final void startElement(String namespace, String localName, String name, Attributes atts) throws XmlException
	{
		if (localName.equals("map"))
		{
			inMap = true;
			// A second map tag replaces the level built so far.
			level = new LevelMap();
		}
		else if (localName.equals("tileset") || localName.equals("image") || localName.equals("tile"))
		{
			// Nothing to do... only here for tags validation.
		}
		else if (localName.equals("properties"))
		{
			inProperties = true;
		}
		else if (inProperties && localName.equals("property"))
		{
			inProperty = true;
			
			// Properties seen while no map is open are accepted but not applied, and property
			// names not matched below are ignored.
			if (inMap)
			{
				final String propertyName = atts.getValue("", "name");
				if (propertyName.equals("file") )
				{
					final String propertyValue = atts.getValue("", "value");
					level.setTextureName(propertyValue);
				}
				else if (propertyName.equals("items") )
				{
					final String propertyValue = atts.getValue("", "value");	
					// An empty value leaves the weights unchanged; otherwise exactly 11
					// comma-separated integers are needed, one for each item id 0 to 10.
					if (propertyValue.length() > 0) 
					{
						String []items = propertyValue.split(",");
						if (items.length != 11) {
							throw new XmlException("Unexpected property format!");
						}
						
						for (int i = 0; i < items.length; i++) {
							// Each call rebuilds the running totals in LevelMap, so weights 2,0,3
							// give totals 2,2,5; a non-integer entry throws NumberFormatException.
							int weight = Integer.parseInt(items[i]);
							level.setItemWeight(i, weight);
						}
					}
				}
				else if (propertyName.equals("item_probability") )
				{
					final String propertyValue = atts.getValue("", "value");	
					// pickRandomItem returns no item when a random float in [0,1) is above this
					// value, so 0.25 lets an item through about a quarter of the time.
					level.setItemProbability(Float.parseFloat(propertyValue));
				}
				else if (propertyName.equals("speed") )
				{
					final String propertyValue = atts.getValue("", "value");	
					level.setSpeed(Float.parseFloat(propertyValue));
				}	
				else if (propertyName.equals("life") )
				{
					final String propertyValue = atts.getValue("", "value");	
					level.setLife(Integer.parseInt(propertyValue));
				}
				else if (propertyName.equals("time") )
				{
					final String propertyValue = atts.getValue("", "value");	
					level.setTime(Integer.parseInt(propertyValue));
				}	
				else if (propertyName.equals("mine") )
				{
					final String propertyValue = atts.getValue("", "value");	
					if (propertyValue.length() > 0) 
					{
						int centerX, centerY, type;
						
						// The value holds semicolon-separated triples of a bomb's centerX,centerY,type. For
						// example, "10,20,3;40,50,1" adds two mines.
						String []mines = propertyValue.split(";");
						for (int i = 0; i < mines.length; i++)
						{
							// A trailing semicolon adds nothing because split drops trailing empty
							// strings, but an empty triple in the middle splits to one part and
							// throws.
							String []detail = mines[i].split(",");
							if (detail.length != 3)	{
								throw new XmlException("Unexpected property format!");
							}
						
							centerX = Integer.parseInt(detail[0]);
							centerY = Integer.parseInt(detail[1]);
							type = Integer.parseInt(detail[2]);
							
							level.addMine(new PieceSpec(centerX, centerY, type));
						}						
					}
				}
				else if (propertyName.equals("StarThreshold") )
				{
					final String propertyValue = atts.getValue("", "value");						
					// Unlike items and mine, an empty value is not skipped: splitting it yields
					// one part, so it throws the format error.
					String []detail = propertyValue.split(",");
					if (detail.length != 3) 
					{
						throw new XmlException("Unexpected property format!");
					}
					int star1Threshold = Integer.parseInt(detail[0]);
					int star2Threshold = Integer.parseInt(detail[1]);
					int star3Threshold = Integer.parseInt(detail[2]);
					
					level.setStar1Threshold(star1Threshold);
					level.setStar2Threshold(star2Threshold);
					level.setStar3Threshold(star3Threshold);
				}
			}
		}
		
		else if (localName.equals("layer") || localName.equals("data") || localName.equals("objectgroup") || localName.equals("object"))
		{
			// Nothing to do... only here for tags validation.
		}
		else
		{
			throw new XmlException("Unexpected start tag: '" + localName + "'.");
		}
	}
}

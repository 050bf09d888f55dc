/*
 * Checks level loading. MapParser.parseMap reads a level asset into a LevelMap, while the parse
 * helper feeds hand-written property elements to MapHandler through a SAX reader to test
 * validation, defaults and weighted item picking. Values in the wrong form raise XmlException. A
 * file that is not a level, or cannot be opened, raises LoadException.
 */
package level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import xml.LoadException;
import xml.XmlException;

@RunWith(RobolectricTestRunner.class)
public class MapParserTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Runs MapHandler over a map whose properties are the given XML. */
	private static LevelMap parse(final String properties) throws Exception {
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespaces on, SAX fills in each element's localName; without them localName may be
		// empty.
		factory.setNamespaceAware(true);
		final XMLReader reader = factory.newSAXParser().getXMLReader();
		final MapHandler handler = new MapHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(
				"<map><properties>" + properties + "</properties></map>")));
		// The level is read from the handler only after parse has returned, once all the
		// properties have been seen.
		return handler.getLevel();
	}

	@Test
	public void aLevelFileParsesIntoItsLevelMap() throws Exception {
		final LevelMap map = MapParser.parseMap(context, "levels/level3.tmx");

		assertEquals(1.2f, map.getSpeed(), 0f);
		assertEquals(3, map.getLife());
		assertEquals(120, map.getTime());
		assertEquals(1000, map.getStar1Threshold());
		assertEquals(3000, map.getStar2Threshold());
		assertEquals(6000, map.getStar3Threshold());
		assertEquals(6, map.getMines().size());
		// getMines returns an untyped list, so each entry is cast to PieceSpec.
		final PieceSpec first = (PieceSpec) map.getMines().get(0);
		assertEquals(48, first.x);
		assertEquals(48, first.y);
		assertEquals(3, first.type);
		final PieceSpec last = (PieceSpec) map.getMines().get(5);
		assertEquals(272, last.y);
		assertEquals(2, last.type);
	}

	@Test
	public void aFileThatIsNoLevelRaisesLoadException() {
		try {
			// The level list is XML, but its tags are none of a level's.
			MapParser.parseMap(context, "levels/level_list.def");
			fail();
		} catch (final LoadException e) {
			// The handler's XmlException reaches the caller as the cause of a LoadException.
			assertTrue(e.getCause() instanceof XmlException);
		}
		try {
			MapParser.parseMap(context, "levels/no_such_level.tmx");
			fail();
		} catch (final LoadException e) {
			// The asset cannot be opened.
		}
	}

	@Test
	public void itemsNeedElevenWeightsAndStarThresholdsThree() throws Exception {
		// Three weights where items needs eleven, an empty StarThreshold where three values are
		// needed, and a mine with only two numbers each must be rejected.
		final String[] bad = { "<property name='items' value='1,2,3'/>",
				"<property name='StarThreshold' value=''/>",
				"<property name='mine' value='10,20'/>" };
		for (int i = 0; i < bad.length; i++) {
			try {
				parse(bad[i]);
				fail(bad[i]);
			} catch (final XmlException e) {
				// expected
			}
		}
		// An empty items value leaves every weight at zero; unknown names are passed over.
		final LevelMap map = parse("<property name='items' value=''/>"
				+ "<property name='colour' value='blue'/><property name='file' value='ice'/>");
		// No life or time property was given, so these are the defaults of 1 and 100.
		assertEquals(1, map.getLife());
		assertEquals(100, map.getTime());
	}

	@Test
	public void theItemIsPickedByItsWeight() throws Exception {
		final LevelMap map = parse("<property name='item_probability' value='1'/>"
				+ "<property name='items' value='0,0,0,0,7,0,0,0,0,0,0'/>");
		// Only weight 4 is above zero and the item probability is 1, so every one of the 50 draws
		// must pick item 4.
		for (int i = 0; i < 50; i++) {
			assertEquals(4, map.pickRandomItem());
		}
	}
}

/*
 * Checks how TexFont lays glyphs out through TextLabel and ScoreLabel, using a 16-glyph tiled font
 * map with a spacing of -2. The font is rebuilt before each test, so padding set in one test never
 * reaches another.
 */
package text;

import static org.junit.Assert.assertEquals;

import app.buffer.BufferManager;
import app.gl.TextureBuffer;
import app.gl.TextureFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import texture.TiledTexture;

@RunWith(RobolectricTestRunner.class)
public class ScoreLabelTest {
	private TexFont font;

	@Before
	public void setUp() {
		// A fresh BufferManager is installed before the font map is built, so each test starts
		// from its own instance.
		BufferManager.setInstance(new BufferManager());
		// A 384 x 32 font map of 16 glyphs, each 24 x 32, drawn 2 pixels closer than their width.
		final TiledTexture map = new TiledTexture(new TextureBuffer(512, 32, TextureFormat.DEFAULT),
				0, 0, 384, 32, 16, 1);
		font = new TexFont(map, "0123456789.,x+*%", -2f);
	}

	@Test
	public void labelLaysOutANumberGlyphByGlyph() {
		font.padGlyph(',', 6f, 3f);
		final TextLabel label = new TextLabel(font, "1,05");

		// Three plain glyphs of 24 plus the padded comma at 15, less three 2-pixel overlaps
		// between four glyphs, gives 81.
		assertEquals(3 * 24 + 15 - 3 * 2, label.getWidth(), 0f);
		assertEquals(32f, label.getHeight(), 0f);
		// The comma is the twelfth glyph, so its tile starts at 11 * 24, and padding moves its
		// texture x right by the first pad, 6.
		assertEquals(6, font.getGlyph(',').getTexture().getTextureX() - 11 * 24);
	}

	@Test
	public void scoreGroupsMillionsWithAZeroThousandsGroup() {
		final ScoreLabel score = new ScoreLabel(font);
		// This groups as 1,000,005 and keeps the all-zero thousands group; nine unpadded glyphs
		// less eight overlaps is 216 - 16 = 200.
		score.setValue(1000005);

		// "1,000,005": nine glyphs.
		assertEquals(9 * 24 - 8 * 2, score.getWidth(), 0f);
	}
}

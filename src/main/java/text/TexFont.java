package text;

import android.util.SparseArray;

import texture.Texture;
import texture.TiledTexture;

/**   A texture based font. */
public final class TexFont
{
	/** The lineheight. */
	private final float lineHeight;

	/** The baseheight. */
	private final float baseHeight;

	// Private data
	/** The character to glyph map. */
	private final SparseArray glyphs = new SparseArray<GlyphSprite>();

	/** The default spacing between string characters. */
	private final float charSpacing;

	// C'tor
	/** C'tor. */
	public TexFont(final TiledTexture atlas, final String charset, final float spacing)
	{
		// Tile i must exist for every character i of the charset, so the counts have to match
		// exactly.
		if (charset.length() != atlas.getTileCount())
		{
			throw new IllegalArgumentException("TexFont: texture is not compliant to the char set!");
		}

		this.lineHeight = atlas.getLineHeight();

		this.baseHeight = atlas.getBaseHeight();

		this.charSpacing = spacing;

		for (int i = 0; i < charset.length(); ++i)
		{
			final Texture tex = atlas.getTile(i);
			final GlyphSprite glyph = new GlyphSprite(tex);
			// Keyed by char code; if a character repeats in the charset, the later tile overwrites
			// the earlier one.
			this.glyphs.put(charset.charAt(i), glyph);
		}
	}

	// Public Methods
	/** @return the lineHeight. */
	public final float getLineHeight()
	{
		return this.lineHeight;
	}

	/** @return The character Glyph for a specific char. */
	public final GlyphSprite getGlyph(final char chr)
	{
		// Returns null for characters not in the charset.
		return (GlyphSprite) this.glyphs.get(chr);
	}

	/**  Tuning the bitmap glyph by changing its size and alignments. */
	public final void padGlyph (final char chr, float leftPad, float rightPad) 
	{
		// chr must be in the charset, since the glyph is used without a null check.
		final GlyphSprite glyph = (GlyphSprite) this.glyphs.get(chr);
		
		//this adjust the render box
		glyph.setWidth(glyph.getWidth() - leftPad - rightPad);

		// shrink the texture region and shift it right by the leading pad
		final Texture tex = glyph.getTexture();
		// Example: width 20, leftPad 2, rightPad 3 gives width 15, and texture X shifts right by 2.
		tex.setWidth((int)(tex.getWidth() - leftPad - rightPad));
		tex.setTexturePosition((int)(tex.getTextureX() + leftPad), tex.getTextureY());
	}
	
	/** @return the character baseheight. */
	public final float getBaseHeight()
	{
		return this.baseHeight;
	}

	/**  @return the standard default charspacing. */
	public final float getCharSpacing()
	{
		return this.charSpacing;
	}
}

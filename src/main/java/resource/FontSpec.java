/*
 * A plain value object read by BaseSoundBank.addFont; callers append GlyphSpec entries to glyphs
 * after construction.
 */
package resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A font to build from a tiled font map of the atlas: its id, the map's texture id, the
 * characters of the map's cells in order, and the spacing between characters in fractions of
 * the tile width. Glyphs lists the glyphs to trim.
 */
public final class FontSpec {
	public final int fontId;
	public final int textureId;
	public final String charset;
	public final float spacing;
	/**
	 * Public and mutable: the caller fills it, and the entries are read in insertion order when
	 * the font is built.
	 */
	public final List glyphs = new ArrayList();

	public FontSpec(final int fontId, final int textureId, final String charset,
			final float spacing) {
		this.fontId = fontId;
		this.textureId = textureId;
		this.charset = charset;
		this.spacing = spacing;
	}
}

/*
 * An immutable value read by BaseSoundBank.addFont, which multiplies both pads by the font map's
 * tile width.
 */
package resource;

/** Trims one glyph of a font: pads in fractions of the font's tile width (see TexFont.padGlyph). */
public final class GlyphSpec {
	public final char character;
	public final float leftPad;
	public final float rightPad;

	public GlyphSpec(final char character, final float leftPad, final float rightPad) {
		this.character = character;
		this.leftPad = leftPad;
		this.rightPad = rightPad;
	}
}

package text;

import gl.GlStates;

import sprite.Sprite;

import texture.Texture;

import javax.microedition.khronos.opengles.GL10;

/** This is the partial sprite part that represents a single symbol in a text string.
 */
public final class GlyphSprite extends Sprite {

	// C'tor
	/** C'tor. */
	public GlyphSprite(final Texture tex) {super(0.0f, 0.0f, tex); }

	/** Sets common symbolic states for drawing a glyph. */
	@Override
	protected final void applyGlStates(final GL10 gl) {
		// Glyphs are drawn from texture coordinates and vertex arrays, so these three client
		// states are required.
		GlStates.enableTextures(gl);
		GlStates.enableTexCoordArray(gl);
		GlStates.enableVertexArray(gl);
	} 

}

package text;

import gl.GLHelper;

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
	protected final void onInitDraw(final GL10 gl) {
		// Glyphs are drawn from texture coordinates and vertex arrays, so these three client
		// states are required.
		GLHelper.enableTextures(gl);
		GLHelper.enableTexCoordArray(gl);
		GLHelper.enableVertexArray(gl);
	} 

}

/*
 * Sampling presets for atlas pages: each constant carries the GL filter and wrap values that apply
 * writes onto the texture currently bound.
 */
package app.gl;

import javax.microedition.khronos.opengles.GL10;

/** How a texture page is sampled: its filters and its wrapping at the edges. */
public enum TextureFormat {
	/** Smooth scaling, edges clamped. */
	DEFAULT(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE);

	private final int minFilter;
	private final int magFilter;
	private final int wrap;

	TextureFormat(final int minFilter, final int magFilter, final int wrap) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.wrap = wrap;
	}

	/** Sets the parameters of the bound texture. */
	void apply(final GL10 gl) {
		// A texture must already be bound to GL_TEXTURE_2D, as TextureBuffer.upload does before
		// calling this.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
		// The same wrap mode is used on both the S and T axes.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
	}
}

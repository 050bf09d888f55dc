/*
 * Draws a texture rectangle as a four-vertex quad. The constructor sizes the quad in its
 * VertexBuffer and registers that buffer with the BufferManager. At draw time, onInitDraw turns on
 * GL texturing, applyVertices binds the page and the coordinates of getDrawnTexture, and
 * drawVertices issues the strip. Subclasses change what is drawn by overriding getDrawnTexture.
 */
package sprite;

import app.buffer.BufferManager;

import buffer.VertexBuffer;

import gl.GLHelper;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import scene.Bounds;

import texture.Texture;

/**
 * A textured quad of the texture's size. It draws through a VertexBuffer of its own, which it
 * registers with the BufferManager.
 */
public class Sprite extends Bounds {
	protected final Texture texture;
	private final VertexBuffer buffer;

	protected float width;
	protected float height;
	protected float baseWidth;
	protected float baseHeight;

	public Sprite(final float x, final float y, final Texture texture) {
		// A sprite made this way gets a buffer of its own, sized to the whole texture.
		this(x, y, texture, new VertexBuffer(texture.getWidth(), texture.getHeight()));
	}

	public Sprite(final float x, final float y, final Texture texture, final VertexBuffer buffer) {
		this(x, y, texture.getWidth(), texture.getHeight(), texture, buffer);
	}

	protected Sprite(final float x, final float y, final float width, final float height,
			final Texture texture, final VertexBuffer buffer) {
		super(x, y);
		this.texture = texture;
		this.buffer = buffer;
		this.width = width;
		this.height = height;
		this.baseWidth = width;
		this.baseHeight = height;
		// The quad is sized before the buffer is handed to the BufferManager.
		buffer.update(width, height);
		BufferManager.getInstance().addBuffer(buffer);
	}

	public Texture getTexture() {
		return texture;
	}

	public VertexBuffer getBuffer() {
		return buffer;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getBaseWidth() {
		return baseWidth;
	}

	@Override
	public float getBaseHeight() {
		return baseHeight;
	}

	/**
	 * Only the quad's width changes; baseWidth and the texture coordinates stay as they were.
	 */
	public void setWidth(final float width) {
		this.width = width;
		buffer.update(width, height);
	}

	/** Applies the position alone to the model-view matrix. */
	protected void applyTranslation(final GL10 gl) {
		gl.glTranslatef(x, y, 0f);
	}

	/** The texture drawn this frame. */
	protected Texture getDrawnTexture() {
		return texture;
	}

	@Override
	protected void onInitDraw(final GL10 gl) {
		super.onInitDraw(gl);
		// Each sprite kind sets its own GL state here; WallSprite turns texturing off, so a
		// textured sprite drawn after it must turn it back on.
		GLHelper.enableTextures(gl);
		GLHelper.enableTexCoordArray(gl);
	}

	/** Binds the texture's page and hands GL the texture coordinates and the quad. */
	@Override
	protected void applyVertices(final GL10 gl) {
		final Texture drawn = getDrawnTexture();
		// Binds the page of the drawn texture, which for a tiled sprite is the page shared by all
		// its tiles.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, drawn.getPage().getHardwareId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, drawn.getTextureCoordinates());
		buffer.applyVertexPointer(gl);
	}

	@Override
	protected void drawVertices(final GL10 gl, final RenderState state) {
		// The four vertices form a triangle strip, matched one for one with the four u, v pairs of
		// the texture.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}

/*
 * One atlas page. Sources are queued with add or addUnplaced, and build asks an AtlasBuilder to
 * position the unplaced ones. upload, on the GL thread, allocates a blank page and copies each
 * source bitmap to its texture's coordinates. Every method that changes the page is synchronized,
 * so adding and uploading from different threads do not interleave. After a lost context,
 * markNotUploaded lets the page be uploaded again from the same lists.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import app.texture.TextureSource;

import builder.AtlasBuilder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import texture.Texture;

/**
 * A GL texture page: the sources drawn onto it, each at the place of its Texture. The
 * AtlasManager uploads it on the GL thread; until then it has no GL name.
 */
public class TextureBuffer {
	private final int width;
	private final int height;
	private final TextureFormat format;

	/** Pairs of source and texture, in the order they were added. */
	private final ArrayList sources = new ArrayList();
	/**
	 * Parallel to sources: the same index in both lists is one entry.
	 */
	private final ArrayList textures = new ArrayList();

	/** Textures that build() has still to place. */
	private final ArrayList unplaced = new ArrayList();

	/** The GL texture name; 0 while the page is not on GL. */
	private int hardwareId;

	public TextureBuffer(final int width, final int height, final TextureFormat format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getHardwareId() {
		return hardwareId;
	}

	public boolean isUploaded() {
		return hardwareId != 0;
	}

	/** Adds a source drawn at the place its texture already has. */
	public synchronized void add(final TextureSource source, final Texture texture) {
		sources.add(source);
		textures.add(texture);
	}

	/** Adds a source whose texture build() is to place. */
	public synchronized void addUnplaced(final TextureSource source, final Texture texture) {
		// The texture also goes into the main lists, so upload draws it once build has given it a
		// place.
		add(source, texture);
		unplaced.add(texture);
	}

	/** Drops a texture's source from the page. */
	public synchronized void remove(final Texture texture) {
		// The lookup is by texture, so both parallel lists lose the same index and stay aligned.
		final int index = textures.indexOf(texture);
		if (index >= 0) {
			sources.remove(index);
			textures.remove(index);
		}
		// The texture is also dropped from unplaced in case build has not yet run.
		unplaced.remove(texture);
	}

	/**
	 * Places the textures added without a position.
	 *
	 * @throws IllegalStateException when one does not fit on the page
	 */
	public synchronized void build(final AtlasBuilder builder) {
		// Placement follows insertion order. A failure throws before clear, so the list still
		// holds every texture, including those already placed.
		for (int i = 0; i < unplaced.size(); i++) {
			final Texture texture = (Texture) unplaced.get(i);
			if (!builder.place(this, texture)) {
				throw new IllegalStateException("A " + texture.getWidth() + "x" + texture.getHeight()
						+ " texture does not fit on a " + width + "x" + height + " page");
			}
		}
		unplaced.clear();
	}

	/** Creates the GL texture and draws every source onto it. Runs on the GL thread. */
	public synchronized void upload(final GL10 gl) {
		final int[] names = new int[1];
		// A nonzero name from here on marks the page as uploaded.
		gl.glGenTextures(1, names, 0);
		hardwareId = names[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, hardwareId);
		// The parameters apply to the texture just bound, so this call must follow the bind.
		format.apply(gl);

		// A full-size empty bitmap allocates the texture storage, so the sub-image copies have a
		// destination and the gaps between sources stay empty.
		final Bitmap blank = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, blank, 0);
		blank.recycle();

		for (int i = 0; i < sources.size(); i++) {
			final Texture texture = (Texture) textures.get(i);
			// A source whose asset cannot be read gives no bitmap; its place stays blank.
			final Bitmap bitmap = ((TextureSource) sources.get(i)).loadBitmap();
			if (bitmap != null) {
				GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, texture.getTextureX(),
						texture.getTextureY(), bitmap);
				// Each bitmap is freed right after its copy, so only one source bitmap is held at
				// a time.
				bitmap.recycle();
			}
		}
	}

	/** Deletes the GL texture. Runs on the GL thread. */
	public synchronized void delete(final GL10 gl) {
		gl.glDeleteTextures(1, new int[] { hardwareId }, 0);
		hardwareId = 0;
	}

	/** Forgets the GL name after the GL context was lost, so the page is uploaded anew. */
	public synchronized void markNotUploaded() {
		// No GL call is made, because the old name went with the lost context.
		hardwareId = 0;
	}
}

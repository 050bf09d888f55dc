/*
 * Creates textures and their pages. A texture is made from a TextureSource and registered with its
 * page, either at a fixed spot or left for the page to place. Asset sources are given the shared
 * stream decorator and read from basePath plus the file name. Both static settings should be made
 * before load or createSource, because each source takes the decorator as it stands when it is
 * made.
 */
package texture;

import android.content.Context;

import app.gl.TextureBuffer;
import app.gl.TextureFormat;
import app.texture.AssetTextureSource;
import app.texture.StreamDecorator;
import app.texture.TextureSource;

/**
 * Makes textures on pages from sources. Asset files are read from the base path through the
 * stream decorator that the game sets.
 */
public final class TextureFactory {
	private static StreamDecorator streamDecorator;
	private static String basePath = "";

	private TextureFactory() {
	}

	public static void setStreamDecorator(final StreamDecorator decorator) {
		streamDecorator = decorator;
	}

	public static StreamDecorator getStreamDecorator() {
		return streamDecorator;
	}

	/** The folder of the assets that load reads, e.g. "texes/". */
	public static void setBasePath(final String path) {
		basePath = path;
	}

	/** A texture of the source's size that the page's build places. */
	public static Texture createFromSource(final TextureBuffer page, final TextureSource source) {
		final Texture texture = new Texture(page, 0, 0, source.getWidth(), source.getHeight());
		// The texture starts at 0, 0; the page moves it when it is placed, and for a TiledTexture
		// that also moves its tiles.
		page.addUnplaced(source, texture);
		return texture;
	}

	/** A texture of the source's size at x, y of the page. */
	public static Texture createFromSource(final TextureBuffer page, final TextureSource source,
			final int x, final int y) {
		final Texture texture = new Texture(page, x, y, source.getWidth(), source.getHeight());
		// The texture's position is fixed here, and the page is told where the source goes.
		page.add(source, texture);
		return texture;
	}

	/** A texture of the asset file under the base path, at x, y of the page. */
	public static Texture load(final TextureBuffer page, final Context context, final String file,
			final int x, final int y) {
		// basePath is prepended as it stands, so it must end with its separator, as in "texes/".
		return createFromSource(page, createSource(context, basePath + file), x, y);
	}

	/** A source reading the asset through the stream decorator. */
	public static TextureSource createSource(final Context context, final String assetPath) {
		// The decorator is whatever was last set, and it is fixed into the source when the source
		// is made.
		return new AssetTextureSource(context, assetPath, streamDecorator);
	}

	/** A page just big enough for the source: each side the next power of two. */
	public static TextureBuffer createForSource(final TextureSource source,
			final TextureFormat format) {
		// A 300 x 100 source gets a 512 x 128 page.
		return new TextureBuffer(powerOfTwo(source.getWidth()), powerOfTwo(source.getHeight()),
				format);
	}

	private static int powerOfTwo(final int size) {
		int n = 1;
		// Doubles from 1 until the size is reached, so 256 stays 256 and 257 becomes 512; a size
		// of 0 or less gives 1.
		while (n < size) {
			n <<= 1;
		}
		return n;
	}
}

/*
 * Builds a texture atlas in one load. loadTextures(context, manager, basePath) holds the context
 * and path for the duration, calls the subclass's loadTextures and then loadRegions, and hands
 * every page to the manager. Each addTexture tries the current page with its AtlasBuilder and
 * opens a fresh page and builder when the file does not fit; addRegion cuts cells from textures
 * already added. Ids are keys of a SparseArray, so a later add under the same id replaces the
 * earlier texture. unloadTextures returns the pages to the manager and empties both collections.
 */
package atlas;

import android.content.Context;
import android.util.SparseArray;

import app.gl.TextureBuffer;
import app.gl.TextureFormat;
import app.texture.TextureSource;

import buffer.VertexBuffer;

import builder.AtlasBuilder;

import java.util.ArrayList;

import texture.Texture;
import texture.TextureFactory;
import texture.TiledTexture;

/**
 * The game's textures by id. A subclass names its files in loadTextures and its cells of them in
 * loadRegions; textures and regions share one set of ids. The files are packed onto pages of the
 * atlas size, as many to a page as fit.
 */
public abstract class AtlasBase {
	/** Pixels kept free between neighbours on a page, so smooth scaling takes in no neighbour. */
	private static final int SPACING = 2;

	/**
	 * Every page is created at width x height.
	 */
	private final int width;
	private final int height;

	private final SparseArray textures = new SparseArray();
	/**
	 * Pages in creation order; during a load, the last one is the page being filled.
	 */
	private final ArrayList pages = new ArrayList();

	/** While loading: where the files are read from and the page being filled. */
	private Context context;
	private String basePath;
	private TextureBuffer page;
	private AtlasBuilder builder;

	public AtlasBase(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	/** Names the texture files with addTexture. */
	protected abstract void loadTextures();

	/** Names the cells of loaded textures with addRegion. */
	protected abstract void loadRegions();

	/** Reads every file under basePath onto pages and loads the pages into the manager. */
	public void loadTextures(final Context context, final AtlasManager manager,
			final String basePath) {
		this.context = context;
		this.basePath = basePath;

		// The order matters: loadRegions looks textures up by id, so every source texture must
		// already have been added.
		loadTextures();
		loadRegions();
		manager.load((TextureBuffer[]) pages.toArray(new TextureBuffer[pages.size()]));

		this.context = null;
		// Clearing page makes a later load start on a new page, instead of adding files to one
		// already handed to the manager.
		page = null;
		builder = null;
	}

	/** Unloads the pages from the manager and forgets the textures. */
	public void unloadTextures(final AtlasManager manager) {
		manager.unload((TextureBuffer[]) pages.toArray(new TextureBuffer[pages.size()]));
		// Clearing pages lets a later loadTextures start over; after this, getTexture returns null
		// for every id.
		pages.clear();
		textures.clear();
	}

	protected void addTexture(final int id, final String file) {
		addTexture(id, file, 0, 0);
	}

	/** A file cut into columns x rows tiles; 0 columns means a plain texture. */
	protected void addTexture(final int id, final String file, final int columns, final int rows) {
		final TextureSource source = TextureFactory.createSource(context, basePath + file);
		Texture texture = null;
		// A false return from place means the texture did not go onto the current page.
		if (page != null) {
			texture = create(source, columns, rows);
			if (!builder.place(page, texture)) {
				texture = null;
			}
		}
		// Reached for the first file of a load, when page is null, or when the current page is
		// full. The texture is created again against the new page, because the first one was built
		// for the old page.
		if (texture == null) {
			page = new TextureBuffer(width, height, TextureFormat.DEFAULT);
			pages.add(page);
			builder = new AtlasBuilder(SPACING);
			texture = create(source, columns, rows);
			builder.place(page, texture);
		}
		// The file is recorded on whichever page now holds its texture.
		page.add(source, texture);
		textures.put(id, texture);
	}

	private Texture create(final TextureSource source, final int columns, final int rows) {
		if (columns == 0) {
			// A columns value of 0 chooses a plain texture, and rows is then ignored.
			return new Texture(page, 0, 0, source.getWidth(), source.getHeight());
		}
		return new TiledTexture(page, 0, 0, source.getWidth(), source.getHeight(), columns, rows);
	}

	/** Cell (column, row) of texture sourceId cut into columns x rows, under the id newId. */
	protected void addRegion(final int sourceId, final int newId, final int column, final int row,
			final int columns, final int rows) {
		final Texture source = getTexture(sourceId);
		// Example: a 256x128 texture cut 4 x 2 gives 64x64 cells, so cell (2, 1) starts 128 right
		// of and 64 below the source's corner, on the same page. Integer division drops leftovers:
		// 250 pixels in 4 columns gives 62-pixel cells.
		final int w = source.getWidth() / columns;
		final int h = source.getHeight() / rows;
		textures.put(newId, new Texture(source.getPage(), source.getTextureX() + column * w,
				source.getTextureY() + row * h, w, h));
	}

	public Texture getTexture(final int id) {
		// Returns null for an id never added; getTiledTexture throws ClassCastException when the
		// id holds a plain Texture.
		return (Texture) textures.get(id);
	}

	public TiledTexture getTiledTexture(final int id) {
		return (TiledTexture) textures.get(id);
	}

	/** A vertex buffer for a sprite of w x h. */
	public VertexBuffer createRegion(final int w, final int h) {
		// Forwards to Region.create.
		return Region.create(w, h);
	}

	/** The quads that sprites draw textures with. */
	public static final class Region {
		private Region() {
		}

		public static VertexBuffer create(final int w, final int h) {
			return new VertexBuffer(w, h);
		}
	}
}

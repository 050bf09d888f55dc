/*
 * Keeps three lists under one lock. loaded holds every page the manager owns; pendingUploads and
 * pendingDeletes queue the GL work that updateTextures drains on the GL thread. load and unload
 * only edit the lists, so a page loaded and then unloaded before any update never reaches GL.
 */
package atlas;

import app.gl.TextureBuffer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's texture manager: the pages that are loaded. Loading and unloading may happen on
 * any thread; the GL work waits for updateTextures on the GL thread.
 */
public class AtlasManager {
	private final ArrayList loaded = new ArrayList();
	private final ArrayList pendingUploads = new ArrayList();
	private final ArrayList pendingDeletes = new ArrayList();

	/** Loads pages; each is uploaded before the next frame is drawn. */
	public synchronized void load(final TextureBuffer... pages) {
		for (int i = 0; i < pages.length; i++) {
			final TextureBuffer page = pages[i];
			// A page already loaded is ignored, so loading it twice queues a single upload.
			if (!loaded.contains(page)) {
				loaded.add(page);
				pendingUploads.add(page);
			}
		}
	}

	/** Unloads pages; those already on GL are deleted before the next frame is drawn. */
	public synchronized void unload(final TextureBuffer... pages) {
		for (int i = 0; i < pages.length; i++) {
			final TextureBuffer page = pages[i];
			// A page still waiting for its upload is only dropped from that queue; only a page
			// that may already be on GL is queued for deletion.
			if (loaded.remove(page) && !pendingUploads.remove(page)) {
				pendingDeletes.add(page);
			}
		}
	}

	public synchronized int getLoadedCount() {
		return loaded.size();
	}

	/** After the GL context was lost: every loaded page is uploaded again. */
	public synchronized void reloadAll() {
		// Pending deletes are dropped rather than run, since their GL textures went with the lost
		// context.
		pendingDeletes.clear();
		pendingUploads.clear();
		for (int i = 0; i < loaded.size(); i++) {
			final TextureBuffer page = (TextureBuffer) loaded.get(i);
			page.markNotUploaded();
			pendingUploads.add(page);
		}
	}

	/** Deletes the unloaded pages and uploads the new ones. Runs on the GL thread. */
	public synchronized void updateTextures(final GL10 gl) {
		// Deletes run before uploads, all under the lock, so no load or unload can interleave with
		// the pass.
		for (int i = 0; i < pendingDeletes.size(); i++) {
			((TextureBuffer) pendingDeletes.get(i)).delete(gl);
		}
		pendingDeletes.clear();

		for (int i = 0; i < pendingUploads.size(); i++) {
			((TextureBuffer) pendingUploads.get(i)).upload(gl);
		}
		pendingUploads.clear();
	}
}

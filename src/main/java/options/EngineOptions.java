/*
 * Holds the engine's start-up settings: four are fixed at construction, and the sound and music
 * needs are set afterwards through chained setters. The RenderOptions object is made along with it
 * and handed out by its getter, so a change to that object reaches every caller.
 */
package options;

import render.RenderState;
import resolution.FillResolutionPolicy;

/** How the engine is set up: screen, camera, and whether it plays sound and music. */
public final class EngineOptions {
	private final boolean fullscreen;
	private final ScreenOrientation orientation;
	private final FillResolutionPolicy resolutionPolicy;
	private final RenderState camera;
	private final RenderOptions renderOptions = new RenderOptions();
	private boolean needsSound;
	private boolean needsMusic;

	public EngineOptions(final boolean fullscreen, final ScreenOrientation orientation,
			final FillResolutionPolicy resolutionPolicy, final RenderState camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	/**
	 * Returns this so that the two setters can be chained after the constructor.
	 */
	public EngineOptions setNeedsSound(final boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}

	public boolean needsSound() {
		return needsSound;
	}

	public boolean needsMusic() {
		return needsMusic;
	}

	public RenderState getCamera() {
		return camera;
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}

	/** Drawing switches. */
	public static final class RenderOptions {
		/**
		 * Vertex buffers are on unless disableVertexBuffers turns them off, and nothing turns them
		 * back on.
		 */
		private boolean vertexBuffers = true;

		/** Vertices are then handed to GL from client memory instead of GL buffer objects. */
		public void disableVertexBuffers() {
			vertexBuffers = false;
		}

		public boolean usesVertexBuffers() {
			return vertexBuffers;
		}
	}
}

/*
 * Drives the game on two threads. The update thread, made by start and ended by stop, loops in
 * runFrames. On each pass it takes the shared lock and runs onUpdate, which drains the tasks and
 * touches queued from other threads and then ticks the scene and the Updatables. The GL thread
 * calls onDrawFrame under the same lock, so an update and a draw never interleave. Touches from
 * the view are converted to scene coordinates before they are queued.
 */
package engine;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import app.buffer.BufferManager;
import app.music.MusicManager;
import app.sound.SoundPoolManager;

import atlas.AtlasManager;

import gl.GLHelper;

import input.TouchEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import options.EngineOptions;
import render.RenderState;
import scene.SceneLayer;
import update.Updatable;

/**
 * Runs the game: an update thread that, each frame, runs the queued tasks and touches and then
 * ticks the scene and the attached Updatables; and the renderer that the GL thread calls to
 * draw the scene with the camera. Update and draw never overlap.
 */
public class Engine implements GLSurfaceView.Renderer {
	private final RenderState camera;
	private final AtlasManager textureManager;
	private final SoundPoolManager soundManager;
	private final MusicManager musicManager;

	/**
	 * Held for one whole update or one whole draw, so the scene cannot change in the middle of a
	 * draw.
	 */
	private final Object lock = new Object();
	/**
	 * Filled from any thread and emptied by the update thread; each list serves as its own
	 * monitor.
	 */
	private final ArrayList pendingTasks = new ArrayList();
	private final ArrayList pendingTouches = new ArrayList();
	private final ArrayList updatables = new ArrayList();

	private SceneLayer scene;
	private float surfaceWidth;
	private float surfaceHeight;

	private Thread updateThread;
	private volatile boolean running;
	/** Takes an error that ends the update thread; null leaves it to the default handler. */
	private Thread.UncaughtExceptionHandler errorHandler;

	public Engine(final EngineOptions options) {
		this.camera = options.getCamera();
		this.textureManager = new AtlasManager();
		// Replaces the shared buffer manager, so each engine starts with a new one.
		BufferManager.setInstance(new BufferManager());
		// Each audio manager exists only when the options ask for it.
		soundManager = options.needsSound() ? new SoundPoolManager() : null;
		musicManager = options.needsMusic() ? new MusicManager() : null;
	}

	public AtlasManager getTextureManager() {
		return textureManager;
	}

	public RenderState getRenderState() {
		return camera;
	}

	/** @return the sound effects' manager, or null when the options did not ask for sound */
	public SoundPoolManager getSoundManager() {
		return soundManager;
	}

	/** @return the music manager, or null when the options did not ask for music */
	public MusicManager getMusicManager() {
		return musicManager;
	}

	public SceneLayer getScene() {
		return scene;
	}

	public void setScene(final SceneLayer scene) {
		this.scene = scene;
	}

	public void attach(final SceneLayer scene) {
		setScene(scene);
	}

	public void attach(final Updatable updatable) {
		synchronized (updatables) {
			updatables.add(updatable);
		}
	}

	public void detach(final Updatable updatable) {
		synchronized (updatables) {
			updatables.remove(updatable);
		}
	}

	/** Queues a task to run on the update thread at the start of the next frame. */
	public void runOnGameThread(final Runnable task) {
		synchronized (pendingTasks) {
			pendingTasks.add(task);
		}
	}

	public void setErrorHandler(final Thread.UncaughtExceptionHandler handler) {
		errorHandler = handler;
	}

	/** Starts the update thread. */
	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		updateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				runFrames();
			}
		}, "UpdateThread");
		// Read here at start, so setErrorHandler must be called before start to take effect on
		// this thread.
		updateThread.setUncaughtExceptionHandler(errorHandler);
		updateThread.start();
	}

	/** Stops the update thread and waits for it to end. */
	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
		final Thread thread = updateThread;
		updateThread = null;
		// Skips the join when stop runs on the update thread itself, which would otherwise wait
		// for itself forever.
		if (thread != Thread.currentThread()) {
			// Wakes a sleeping frame, such as one in LimitedFpsEngine, so the join does not wait
			// out the sleep.
			thread.interrupt();
			try {
				thread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void runFrames() {
		long last = System.nanoTime();
		try {
			while (running) {
				final long now = System.nanoTime();
				// Measured from the previous pass, so the first frame gets nearly 0.
				final long elapsed = now - last;
				last = now;
				synchronized (lock) {
					onUpdate(elapsed);
				}
				// A frame never takes the lock back at once, so the renderer gets its turn.
				Thread.yield();
			}
		} catch (final InterruptedException e) {
			// stop() ends the loop.
		}
	}

	/**
	 * One frame: queued tasks, then queued touches, then the scene and the Updatables, ticked
	 * with the elapsed time in seconds.
	 */
	public void onUpdate(final long nanos) throws InterruptedException {
		// Example: 16,000,000 nanoseconds become 0.016 seconds.
		final float seconds = nanos / 1000000000f;

		// Tasks run before touches, so a task that swaps the scene has its new scene in place when
		// the touches are handed out.
		runPendingTasks();
		runPendingTouches();

		final SceneLayer scene = this.scene;
		if (scene != null) {
			scene.tick(seconds);
		}

		final Object[] attached;
		synchronized (updatables) {
			// Copied under the list's lock, so attach and detach from other threads, or from
			// inside a tick, do not disturb the loop.
			attached = updatables.toArray();
		}
		for (int i = 0; i < attached.length; i++) {
			((Updatable) attached[i]).tick(seconds);
		}
	}

	private void runPendingTasks() {
		final Object[] tasks;
		synchronized (pendingTasks) {
			tasks = pendingTasks.toArray();
			// Taking and clearing the list under one lock means a task queued while the others run
			// waits for the next frame.
			pendingTasks.clear();
		}
		for (int i = 0; i < tasks.length; i++) {
			((Runnable) tasks[i]).run();
		}
	}

	private void runPendingTouches() {
		final Object[] touches;
		synchronized (pendingTouches) {
			touches = pendingTouches.toArray();
			pendingTouches.clear();
		}
		final SceneLayer scene = this.scene;
		for (int i = 0; i < touches.length; i++) {
			// With no scene, the queued touches are dropped, not kept.
			if (scene != null) {
				scene.onTouch((TouchEvent) touches[i]);
			}
		}
	}

	/**
	 * Takes a touch from the surface view: each pointer that the event concerns becomes a
	 * TouchEvent in scene coordinates, handed to the scene on the next frame.
	 */
	public boolean onTouch(final View view, final MotionEvent event) {
		final int masked = event.getActionMasked();
		final int action;
		switch (masked) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Secondary pointers are reported as plain down and up, so the scene sees one kind of
			// event per pointer.
			action = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = MotionEvent.ACTION_UP;
			break;
		default:
			action = masked;
			break;
		}

		// Falls back to the surface size while the view has not been measured.
		final float width = view.getWidth() > 0 ? view.getWidth() : surfaceWidth;
		final float height = view.getHeight() > 0 ? view.getHeight() : surfaceHeight;
		final int index = event.getActionIndex();
		final TouchEvent touch = new TouchEvent(action, event.getPointerId(index),
				event.getX(index), event.getY(index), MotionEvent.obtain(event));
		camera.toSceneTouch(touch, width, height);

		synchronized (pendingTouches) {
			pendingTouches.add(touch);
		}
		return true;
	}

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		GLHelper.resetState(gl);
		textureManager.reloadAll();
		// A newly created surface comes with a new GL context, so the buffer manager is told to
		// release everything it held.
		BufferManager.getInstance().releaseAll();
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		synchronized (lock) {
			onDrawScene(gl);
		}
	}

	/** Uploads and deletes the texture pages and GL buffers that are due, then draws the scene. */
	protected void onDrawScene(final GL10 gl) {
		textureManager.updateTextures(gl);

		if (gl instanceof GL11) {
			// The buffer flush needs GL11 calls; on plain GL10 it is skipped, and drawing uses
			// client memory, as VertexBuffer does.
			BufferManager.getInstance().flush((GL11) gl);
		}

		final SceneLayer scene = this.scene;
		if (scene != null) {
			scene.draw(gl, camera);
		} else {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
	}
}

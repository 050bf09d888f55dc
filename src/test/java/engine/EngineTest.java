/*
 * Exercises Engine's game loop in two ways: on its own thread through a LimitedFpsEngine that is
 * started and stopped, and one frame at a time through onUpdate. CountingScene records its tick
 * count, its summed seconds and the last touch. These fields are atomic or volatile because the
 * engine thread writes them while the test thread reads them. The hand-driven test fixes the order
 * inside one frame: queued runnables first, then pending touches, then the scene update, with the
 * elapsed nanoseconds given in seconds.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import input.TouchEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import options.EngineOptions;
import options.ScreenOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.RenderState;
import resolution.FillResolutionPolicy;
import scene.SceneLayer;
import update.Updatable;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Portrait, fill-resolution options with a camera of width by height at the origin.
	 */
	private static EngineOptions options(int width, int height) {
		return new EngineOptions(true, ScreenOrientation.PORTRAIT, new FillResolutionPolicy(),
				new RenderState(0, 0, width, height));
	}

	/** A scene that counts its ticks and remembers the last touch and the thread it ran on. */
	private static final class CountingScene extends SceneLayer {
		final AtomicInteger ticks = new AtomicInteger();
		final AtomicReference<TouchEvent> touch = new AtomicReference<TouchEvent>();
		/**
		 * Volatile so the test thread sees the engine thread's sum; the += is not atomic, but only
		 * the game thread writes it.
		 */
		volatile float seconds;

		CountingScene() {
			super(1);
		}

		@Override
		protected void update(float s) {
			// Calls the layer's own update first so that CountingScene only adds counting to it.
			super.update(s);
			seconds += s;
			ticks.incrementAndGet();
		}

		@Override
		public boolean onTouch(TouchEvent evt) {
			touch.set(evt);
			return true;
		}
	}

	@Test
	public void runsQueuedTasksAndTicksItsSceneOnItsOwnThread() throws Exception {
		Engine engine = new LimitedFpsEngine(options(320, 480), 30);
		CountingScene scene = new CountingScene();
		engine.setScene(scene);
		final AtomicReference<Thread> taskThread = new AtomicReference<Thread>();
		final CountDownLatch ran = new CountDownLatch(1);
		// Records which thread runs the task, so the test can show that it is not the test's own
		// thread.
		engine.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				taskThread.set(Thread.currentThread());
				ran.countDown();
			}
		});
		// Five ticks of an attached Updatable show that the loop keeps running, not just that it
		// starts.
		final CountDownLatch ticked = new CountDownLatch(5);
		engine.attach(new Updatable() {
			@Override
			public void reset() {
			}

			@Override
			public void tick(float seconds) {
				ticked.countDown();
			}
		});

		engine.start();
		// The finally block stops the engine even when a wait times out, so its thread never
		// outlives the test.
		try {
			assertTrue(ran.await(5, TimeUnit.SECONDS));
			assertTrue(ticked.await(5, TimeUnit.SECONDS));
		} finally {
			engine.stop();
		}
		assertNotSame(Thread.currentThread(), taskThread.get());
		assertTrue(scene.ticks.get() >= 5);

		// Stopped: no more frames, and the scene's clock matches frames of at most 30 a second.
		int frames = scene.ticks.get();
		// At 30 frames a second, 100 ms would add about three frames if the loop still ran, so an
		// unchanged count shows it stopped.
		Thread.sleep(100);
		assertEquals(frames, scene.ticks.get());
		// For example, with 10 frames the clock must reach at least 9 / 30 × 0.9 = 0.27 s. Using
		// frames - 1 excuses one frame, and 0.9 leaves 10% slack for timer jitter.
		assertTrue(scene.seconds >= (frames - 1) / 30f * 0.9f);
	}

	@Test
	public void onUpdateRunsTasksThenTouchesThenTicksInSeconds() throws Exception {
		Engine engine = new Engine(options(320, 480));
		final CountingScene scene = new CountingScene();
		engine.setScene(scene);
		// Starts at -1 so that a 0 can only come from the task having run.
		final int[] ticksSeenByTask = { -1 };
		engine.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				ticksSeenByTask[0] = scene.ticks.get();
			}
		});
		View view = new View(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 160, 240);
		long now = SystemClock.uptimeMillis();
		// The touch is given before any frame, in view pixels of a 160x240 view.
		engine.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		// Not yet delivered: onTouch only queues the event until the next update.
		assertEquals(null, scene.touch.get());

		// 250,000,000 ns is one frame of 0.25 s.
		engine.onUpdate(250000000L);
		// The task saw zero ticks, so queued tasks run before the scene's update within the same
		// frame.
		assertEquals(0, ticksSeenByTask[0]);
		assertEquals(1, scene.ticks.get());
		assertEquals(0.25f, scene.seconds, 1e-6f);
		// A 160x240 surface shows the 320x480 camera: the touch lands at twice its coordinates.
		assertEquals(MotionEvent.ACTION_DOWN, scene.touch.get().getAction());
		assertEquals(20f, scene.touch.get().getX(), 1e-4f);
		assertEquals(40f, scene.touch.get().getY(), 1e-4f);
	}
}

/*
 * Runs action tests on a bare 10 × 10 Bounds under Robolectric, moving time only through the
 * host's tick. Each test adds actions, ticks a chosen number of fixed-length frames, and checks
 * the host's y, alpha and how often the shared listener was told. The frame lengths are picked so
 * that each check falls exactly on an action's end or halfway through it.
 */
package action;

import static org.junit.Assert.assertEquals;

import animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import physics.FlingAction;

import scene.Bounds;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {
	/** A 10x10 shape at the origin. */
	private final Bounds host = new Bounds(0, 0) {
		@Override
		public float getWidth() {
			return 10;
		}

		@Override
		public float getHeight() {
			return 10;
		}
	};

	/** How often the listener has been told. */
	private int finished;

	private final ActionListener counter = new ActionListener() {
		@Override
		public void onActionFinished(Animation action, Object target) {
			// The listener also checks that each action reports the host as its target.
			assertEquals(host, target);
			finished++;
		}
	};

	private void tick(int frames, float seconds) {
		for (int i = 0; i < frames; i++) {
			host.tick(seconds);
		}
	}

	@Test
	public void sequenceFinishesOnceAfterItsChildren() {
		host.addAction(new SequenceAction(counter, new CallbackAction(0.5f), new FadeAction(0.25f)));
		// After 0.5 s the callback child is done but the fade has not yet moved alpha from 0; the
		// third 0.25 s frame ends the fade and the sequence together.
		tick(2, 0.25f);
		assertEquals(0, finished);
		assertEquals(0f, host.getAlpha(), 0f);
		tick(1, 0.25f);
		assertEquals(1, finished);
		assertEquals(1f, host.getAlpha(), 0f);
		// Further frames must not report the finished sequence again.
		tick(2, 0.25f);
		assertEquals(1, finished);
	}

	@Test
	public void spawnFinishesWithItsLongestChild() {
		host.addAction(new SpawnAction(counter, new MoveYAction(1f, 0, 10), new CallbackAction(0.25f)));
		// Three 0.25 s frames end the callback but not the 1 s move, and the fourth ends both.
		tick(3, 0.25f);
		assertEquals(0, finished);
		tick(1, 0.25f);
		assertEquals(1, finished);
	}

	@Test
	public void zeroDurationFinishesOnItsFirstFrame() {
		host.addAction(new CallbackAction(0, counter));
		// A frame of 0 seconds is enough to end an action of length 0.
		tick(1, 0f);
		assertEquals(1, finished);
	}

	@Test
	public void loopRestarts() {
		host.addAction(new LoopAction(new MoveYAction(1f, 0, 10)));
		tick(1, 1f);
		assertEquals(10f, host.getY(), 0f);
		// After a full second the move restarts from 0, so half a second later y is halfway, at 5.
		tick(1, 0.5f);
		assertEquals(5f, host.getY(), 0f);
	}

	@Test
	public void moveYAndFlingEndWhereTheirArgumentsSay() {
		host.addAction(new SequenceAction(new MoveYAction(0.5f, 20, 80), new FlingAction(1f, 100, 0)));
		// Two 0.25 s frames cover the 0.5 s move exactly, so y lands on its end, 80.
		tick(2, 0.25f);
		assertEquals(80f, host.getY(), 0f);
		// Slowing evenly from 100 to 0 over 1 s covers 50.
		tick(8, 0.25f);
		// The eight frames run a second past the fling, which shows it stays at 80 + 50; the
		// tolerance absorbs float error from summing frames.
		assertEquals(130f, host.getY(), 1e-4f);
	}

	@Test
	public void removeActionStopsOnlyThatAction() {
		final Animation move = new MoveYAction(1f, 0, 10);
		host.addAction(move);
		host.addAction(new FadeAction(1f));
		// The move is removed before any frame runs, so y stays 0 while the fade goes on to half
		// its second.
		host.removeAction(move);
		tick(1, 0.5f);
		assertEquals(0f, host.getY(), 0f);
		assertEquals(0.5f, host.getAlpha(), 0f);
	}
}

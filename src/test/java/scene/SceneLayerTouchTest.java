/*
 * Checks how SceneLayer routes a touch. Square touchables record each call together with the local
 * point they received, and return a fixed handled flag. The shared calls list shows the order: an
 * attached child layer, then the bucket layers by index, then the layer's own touchables, then the
 * fallback. The prefilter runs after each touchable that did not handle the touch, and the first
 * true from any of them ends the search. Touchables that do not contain the point are passed over
 * with no call at all.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneLayerTouchTest {
	private final List<String> calls = new ArrayList<String>();

	/** A 10x10 square at (left, top) that records its touches and handles them when told to. */
	private final class Square implements Touchable {
		private final String name;
		private final float left, top;
		private final boolean handles;

		Square(String name, float left, float top, boolean handles) {
			this.name = name;
			this.left = left;
			this.top = top;
			this.handles = handles;
		}

		@Override
		public boolean onTouch(TouchEvent e, float x, float y) {
			calls.add(name + "@" + (int) x + "," + (int) y);
			return handles;
		}

		@Override
		public float[] toLocalCoords(float x, float y) {
			// Local coordinates are the offset from the top-left corner: touching (5, 6) gives b0b
			// at (2, 2) the point (3, 4).
			return new float[] { x - left, y - top };
		}

		@Override
		public boolean containsPoint(float x, float y) {
			// Half-open, so a square at (0, 0) holds points 0 to 9.99, and x 10 falls outside it.
			return x >= left && x < left + 10 && y >= top && y < top + 10;
		}
	}

	private static TouchEvent down(float x, float y) {
		return new TouchEvent(MotionEvent.ACTION_DOWN, 0, x, y, null);
	}

	private SceneLayer layerWithFallback() {
		// The tests use getLayer(0) and getLayer(1) on a layer built with 2.
		SceneLayer layer = new SceneLayer(2);
		layer.setFallbackListener(new TouchFallback() {
			@Override
			public boolean onTouch(SceneLayer l, TouchEvent evt) {
				calls.add("fallback");
				// The fallback returns true, so a touch nobody else handles still counts as
				// handled.
				return true;
			}
		});
		return layer;
	}

	@Test
	public void unhandledTouchVisitsBucketsInOrderThenLayerTouchablesThenFallback() {
		SceneLayer layer = layerWithFallback();
		layer.setPreFilter(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent evt, Touchable tch, float x, float y) {
				calls.add("filter");
				return false;
			}
		});
		layer.addTouchable(new Square("own", 0, 0, false));
		layer.getLayer(1).addTouchable(new Square("b1", 0, 0, false));
		layer.getLayer(0).addTouchable(new Square("b0a", 0, 0, false));
		layer.getLayer(0).addTouchable(new Square("missed", 50, 50, true));
		layer.getLayer(0).addTouchable(new Square("b0b", 2, 2, false));

		assertTrue(layer.onTouch(down(5, 6)));
		// "missed" is absent because (5, 6) lies outside its square, and the filter runs only
		// after a touchable was called.
		assertEquals(List.of("b0a@5,6", "filter", "b0b@3,4", "filter", "b1@5,6", "filter",
				"own@5,6", "filter", "fallback"), calls);
	}

	@Test
	public void firstHandlerStopsTheSearchAndPreFilterCanHandle() {
		SceneLayer layer = layerWithFallback();
		layer.getLayer(0).addTouchable(new Square("first", 0, 0, true));
		layer.getLayer(0).addTouchable(new Square("second", 0, 0, true));
		assertTrue(layer.onTouch(down(1, 1)));
		// "second" is never asked, because "first" returned true.
		assertEquals(List.of("first@1,1"), calls);

		calls.clear();
		SceneLayer filtered = layerWithFallback();
		filtered.setPreFilter(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent evt, Touchable tch, float x, float y) {
				calls.add("filter");
				return true;
			}
		});
		filtered.addTouchable(new Square("own", 0, 0, false));
		filtered.addTouchable(new Square("later", 0, 0, false));
		assertTrue(filtered.onTouch(down(1, 1)));
		// The filter's true ends the search right after "own", so "later" and the fallback are
		// never reached.
		assertEquals(List.of("own@1,1", "filter"), calls);
	}

	@Test
	public void childLayerGoesFirstAndMayConsumeTheRest() {
		SceneLayer parent = layerWithFallback();
		parent.addTouchable(new Square("parent", 0, 0, true));
		SceneLayer child = new SceneLayer(1);
		child.addTouchable(new Square("child", 0, 0, true));
		parent.attachChild(child, false, false, false);
		assertTrue(parent.onTouch(down(1, 1)));
		// The child's square handles the touch, so the parent's square and the fallback never see
		// it.
		assertEquals(List.of("child@1,1"), calls);

		// Touches the child misses fall through to the parent unless the child consumes them.
		calls.clear();
		assertTrue(parent.onTouch(down(30, 30)));
		assertEquals(List.of("fallback"), calls);
		calls.clear();
		// The fourth argument set to true makes the child consume touches it misses.
		parent.attachChild(child, false, false, true);
		// Consumed without being handled: the result is false and no one, not even the fallback,
		// is called.
		assertFalse(parent.onTouch(down(30, 30)));
		assertEquals(List.of(), calls);
	}

	@Test
	public void withoutFallbackAnUnhandledTouchIsNotHandled() {
		SceneLayer layer = new SceneLayer(1);
		layer.addTouchable(new Square("own", 0, 0, false));
		assertFalse(layer.onTouch(down(1, 1)));
		// Without a fallback, the result is the touchables' own false.
		assertEquals(List.of("own@1,1"), calls);
	}
}

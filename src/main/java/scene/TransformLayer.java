package scene;

import input.TouchEvent;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;

/**
 * A {@link SceneLayer} subclass which
 * allows the specified {@link RenderState}
 * (usually a camera) to set up the OpenGL
 * projection matrix before any drawing
 * occurs. The model-view matrix is reset
 * to identity for the drawing and restored
 * afterwards.
 * <p>
 * Furthermore, {@code TransformLayer}s
 * transform {@link TouchEvent}s with the
 * specified camera before they are handled,
 * and transform them back if they were not
 * handled.
 * 
 * @see RenderState
 * @see SceneLayer
 */
public class TransformLayer extends SceneLayer {
	/** The current render-state camera */
	protected RenderState camera;
	
	/**
	 * Construct a new {@code TransformLayer}.
	 * The camera is set to {@code null}.
	 * 
	 * @param stacksize  ignored, a single drawing layer is used
	 */
	public TransformLayer(int stacksize) {
		// With a null camera this layer never handles a touch and draws nothing, not even its own
		// layer, until setCamera is called.
		this(1, null);
	}
	
	/**
	 * Construct a new {@code TransformLayer}.
	 * 
	 * @param stacksize  ignored, a single drawing layer is used
	 * @param cam        the {@link RenderState}-camera
	 */
	public TransformLayer(int stacksize, RenderState cam) {
		// Always a single drawing layer, whatever stacksize says.
		super(1);
		camera = cam;
	}
	
	/**
	 * Sets the camera for this <tt>TransformLayer</tt>.
	 * Transformations, and therefore user input, will be 
	 * set appropriately.
	 * 
	 * @param vp  the new camera {@code RenderState}
	 */
	public final void setCamera(RenderState vp) {
		camera = vp;
	}
	@Override
	public final boolean onTouch(TouchEvent evt) {
		if (camera != null) {
			// Touches reach this layer and its child in camera space. If nothing handles the
			// event, it is mapped back so the caller sees the original coordinates.
			camera.transformTouch(evt);
			if (super.onTouch(evt))
				return true;
			else
				camera.inverseTransformTouch(evt);
		}

		return false;
	}

	@Override
	protected final void onDraw(GL10 gl, RenderState state) {
		if (camera != null) {
			// The camera loads the projection matrix. The model-view matrix is then pushed, set to
			// identity for the draw and popped, so the caller's model-view is unchanged. The
			// matrix mode is left as projection.
			gl.glMatrixMode(GL10.GL_PROJECTION);
			camera.applyProjection(gl);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glPushMatrix();
				gl.glLoadIdentity();
				super.onDraw(gl, state);
				gl.glPopMatrix();
			gl.glMatrixMode(GL10.GL_PROJECTION);
		}
	}
	
	@Override
	protected final boolean onTouchFallback(TouchEvent evt) {
		// A transforming child applies its own camera, so this layer's transform is undone first
		// and redone afterwards. The touchables tested next then get camera-space coordinates
		// again.
		if (child instanceof TransformLayer) {
			// The camera is non-null here: onTouch only reaches the fallback inside its camera
			// check.
			camera.inverseTransformTouch(evt);
			boolean captured = super.onTouchFallback(evt);
			camera.transformTouch(evt);
			
			return captured;
		}
		
		return super.onTouchFallback(evt);
	}
}

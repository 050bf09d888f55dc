/*
 * Groups child scene entities under one position and size, ticking and drawing them inside its own
 * transform. Additions and removals are queued and applied only after each update pass over the
 * children. A child can therefore add or remove entities during its tick without disturbing the
 * loop. The container draws no vertices of its own; subclasses draw through drawContent, which
 * runs before the children.
 */
package game.ui;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import math.Coordinates;
import render.RenderState;
import scene2.SceneEntity;
import scene.Bounds;

public abstract class ContainerEntity
	extends Bounds
{
	private final List children = new ArrayList(50);
	private final List removals = new ArrayList();
	private final List additions = new ArrayList();
	protected float width;
	protected float height;
	
	public ContainerEntity(float x, float y)
	{
		this(x, y, 0.0F, 0.0F);
	}
	
	public ContainerEntity(float x, float y, float w, float h)
	{
		super(x, y);
		width = w;
		height = h;
	}
	
	@Override
	protected final void update(float elapsedTime)
	{
		super.update(elapsedTime);
		for (int i = 0; i < children.size(); i++)
		((SceneEntity) children.get(i)).tick(elapsedTime);
		// pending removals and additions are applied after the children were updated
		if (removals.size() > 0)
		{
			children.removeAll(removals);
			removals.clear();
		}
		if (additions.size() > 0)
		{
			children.addAll(additions);
			additions.clear();
		}
	}
	
	protected abstract void onUpdate(float elapsedTime);
	
	public final void addChild(SceneEntity child)
	{
		// Duplicates are ignored, whether the child is already attached or already queued.
		if ((children.contains(child)) || (additions.contains(child)))
		return;
		additions.add(child);
	}
	
	public final void removeChild(SceneEntity child)
	{
		// Only an attached child can be queued; one still waiting in additions is not removed.
		if ((children.contains(child)) && (!removals.contains(child)))
		removals.add(child);
	}
	
	public final void clear()
	{
		// Takes effect at once and discards queued changes too.
		children.clear();
		additions.clear();
		removals.clear();
	}
	
	@Override
	public final boolean containsPoint(float pointX, float pointY)
	{
		// Half-open bounds: with x 10 and width 20, point 10 is inside and point 30 is not.
		return (pointX >= x) && (pointX < x + width) && (pointY >= y) && (pointY < y + height);
	}
	
	@Override
	public final float[] toLocalCoords(float pointX, float pointY)
	{
		float[] r = Coordinates.toLocal(this, pointX, pointY);
		r[0] -= x;
		r[1] -= y;
		return r;
	}
	
	@Override
	public final float[] getVertices()
	{
		return null;
	}
	
	@Override
	protected final boolean isCulled(RenderState rs)
	{
		return false;
	}
	
	@Override
	protected final void applyVertices(GL10 gl)
	{
	}
	
	@Override
	protected final void drawVertices(GL10 gl, RenderState rs)
	{
	}
	
	@Override
	protected void onDraw(GL10 gl, RenderState rs)
	{
		onInitDraw(gl);
		// The push and pop keep this container's transform from leaking into siblings drawn after
		// it.
		gl.glPushMatrix();
		applyTransformations(gl);
		drawContent(gl, rs);
		for (int i = 0; i < this.children.size(); i++)
		{
			((SceneEntity) this.children.get(i)).draw(gl, rs);
		}
		gl.glPopMatrix();
	}
	
	protected abstract void drawContent(GL10 gl, RenderState rs);
	
	@Override
	public final float getWidth()
	{
		return width;
	}
	
	@Override
	public final float getHeight()
	{
		return height;
	}
}

/*
 * Draws a faint, pulsing line between the centres of two bubbles, plus an arrow that slides back
 * and forth along it while blinking. The line starts as a 2x2 region and is stretched to the
 * centre-to-centre distance, then rotated to the matching angle. The arrow is not a child sprite:
 * onUpdate ticks it and onDraw draws it inside the line's own transformations, so both must keep
 * doing that for the arrow to move and show.
 */
package game.scene2;

import action.FadeAction;
import action.LoopAction;
import action.MoveAction;
import action.SequenceAction;
import action.SpawnAction;

import app.bubble.Bubble;

import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.WallSprite;

import sprite.Sprite;

import texture.Texture;

public final class ConnectorLine extends WallSprite {

	private final Sprite arrowSprite;

	public ConnectorLine(Bubble a, Bubble b) {
		super((a.getWidth() - 2) / 4 * 2,
				(a.getHeight() - 2) / 4 * 2, 2, 2, TextureAtlas.INSTANCE.createRegion(2, 2));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(0.2f);

		// Let the line pulse
		LoopAction da = new LoopAction(new SequenceAction(new FadeAction(
				0.5f, 0.2f, 0.6f), new FadeAction(0.5f, 0.6f, 0.2f)));
		addAction(da);

		// Find angle between line to be drawn and 'x' axis.
		float ux = b.getX() + b.getWidth() / 2 - (a.getX() + a.getWidth() / 2);
		float uy = b.getY() + b.getHeight() / 2 - (a.getY() + a.getHeight() / 2);
		float length = (float) Math.sqrt(ux * ux + uy * uy);

		// Obtain vector component of cos(theta)
		float angle = (float) (Math.acos(ux / length) / Math.PI * 180.0);
		if (uy < 0) {
			angle = 360f - angle; // No sign for cos()
		}

		// Scale in x around the left edge and rotate.
		setScaleCenter(0, getHeight() / 2);
		// Stretches the 2-unit-wide region to the full length, anchored at the left edge, so the
		// line starts at a's centre; for example a length of 100 over width 2 gives an x scale of
		// 50.
		setScale(length / getWidth(), 1);
		setRotationCenter(0, getHeight() / 2);
		setRotation(angle); // Measured against x axis.

		// Create the arrow
		Texture texture = TextureAtlas.INSTANCE.getTexture(b.getGroup() + 1);
		arrowSprite = new Sprite(0, 0, texture,
				TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
		arrowSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		arrowSprite.setScaleCenter(0, 0);
		arrowSprite.setScale(0.5f);

		// The arrow moves at 35 units per second, so a 70-unit line takes 2 seconds each way.
		float duration = length / 35.0f;
		// The arrow starts centred on the line's local origin and travels to b's offset from a,
		// also centred.
		float fromX = -arrowSprite.getScaledWidth() / 2;
		float fromY = -arrowSprite.getScaledHeight() / 2;
		float toX = b.getX() - arrowSprite.getScaledWidth() / 2 - a.getX();
		float toY = b.getY() - arrowSprite.getScaledHeight() / 2 - a.getY();
		arrowSprite.setPosition(fromX, fromY);

		// Runs the back-and-forth move loop and the 0.3-second blink loop together, both forever.
		SpawnAction spa = new SpawnAction(new LoopAction(
				new SequenceAction(new MoveAction(duration, fromX, toX, fromY, toY), new MoveAction(
						duration, toX, fromX, toY, fromY))), new LoopAction(
								new SequenceAction(new FadeAction(0.3f, 1.0f, 0.3f), new FadeAction(0.3f, 0.3f, 1.0f))));

		// Perform the animation
		arrowSprite.addAction(spa);
	}

	@Override
	protected void onUpdate(float deltaTime) {
		// The arrow is not attached to anything, so without this tick its actions would never
		// advance.
		super.onUpdate(deltaTime);

		// The arrow is not attached to anything.
		arrowSprite.tick(deltaTime);
	}

	@Override
	protected void onDraw(GL10 gl, RenderState state) {
		super.onDraw(gl, state);

		// Draw the arrow.
		gl.glPushMatrix();
		// Applying the line's transform first places the arrow in the line's frame; the push and
		// pop keep that transform from leaking into later draws.
		applyTransformations(gl);
		arrowSprite.draw(gl, state);
		gl.glPopMatrix();
	}
}

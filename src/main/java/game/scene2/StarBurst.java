/*
 * Burst of spinning star sprites thrown from a point, with the count taken from a bubble's hit
 * index and the speeds from its range. Each star gets a random texture, sideways velocity and an
 * opposing acceleration, so it arcs away. After 1.5 seconds StarBurstDoneListener removes the
 * burst and posts onFinished, but only if onFinished was set.
 */
package game.scene2;

import action.CallbackAction;
import action.LoopAction;
import action.RotateAction;

import app.bubble.Bubble;

import game.SoundBank;
import game.TextureAtlas;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import texture.Texture;

import game.ui.ContainerEntity;

public final class StarBurst extends ContainerEntity {

	private static Random random = new Random();
	
	Runnable onFinished = null;

	public StarBurst(float x, float y, Bubble b) {
		super(x, y);
		
		int noStars = 0;
		// Integer division counts whole steps of 200; for example a hit index of 1400 gives 7, so
		// noStars is 3 plus nextInt(3), which is 3 to 5.
		int hit = b.getHitIndex() / 200;
		if (hit > 0) {
			// Up to 5 hits give 5 stars, more hits give a random count.
			noStars = (hit > 5 ? (hit / 2) + random
					.nextInt(hit / 2) : 5);
		} else if(b.getHitIndex() > 0) {
			// A hit index from 1 to 199 gives 3 stars, and zero or negative gives none.
			noStars = (b.getHitIndex() > 0 ? 3 : 0);
		}

		// Create the stars
		for (int i = 0; i < noStars; i++) {
			// Picks one of five consecutive textures, from 213 to 217.
			Texture texture = TextureAtlas.INSTANCE.getTexture(203 + 10 + random.nextInt(5));
			Sprite star = new Sprite(0, 0, texture,
					TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
			star.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			star.setPosition(-star.getWidth() / 2, -star.getHeight() / 2);

			// Perform motions
			float vX = (random.nextBoolean() ? 1 : -1)
					* (b.getRange() * random.nextFloat() * 2);

			// The initial vertical speed is 1.5 to 2 times the range, and the acceleration is 6 to
			// 12 times the range in the opposite direction, so each star rises and then falls
			// back.
			star.setVelocity(vX, -b.getRange()
					* (0.5f * random.nextFloat() + 1.5f));
			star.setAcceleration(vX * 4, b.getRange()
					* 6
					* (random.nextFloat() * 1f + 1));

			LoopAction da = new LoopAction(new RotateAction(1f, 0, 360));
			star.addAction(da);

			addChild(star);
		}

		// The sound plays only when at least one star exists.
		if (noStars > 0) {
			// Play sound
			SoundBank.INSTANCE.play(random.nextBoolean() ? 9 : 10);
		}

		// Add completion animation
		CallbackAction ca = new CallbackAction(1.5f, new StarBurstDoneListener(this));
		addAction(ca);
	}

	/**
	 * Set this before the 1.5-second timer ends; otherwise the burst is never removed.
	 */
	public void setOnFinished(Runnable onFinished) {
		this.onFinished = onFinished;
	}

	@Override
	protected void drawContent(GL10 gl, RenderState state) {
	}

	@Override
	protected void onUpdate(float delta) {
	}
}

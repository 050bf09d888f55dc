package game.scene2;

import game.SoundBank;
import game.TextureAtlas;

import gl.GLHelper;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import text.ScoreLabel;

import texture.Texture;

import util.MathUtil;

public final class ProgressBar extends Sprite {

	/**
	 * position moves toward targetValue at speed per second, and shownValue is the last position
	 * applied to the bar's crop.
	 */
	private float targetValue = 0, shownValue = 0, position = 0, remaining = 0,
			speed = 0;

	private final float barAnchor = 0.5f;
	/**
	 * This is the full bar width in pixels; a progress value from 0 to 1 is multiplied by it to
	 * get the visible width.
	 */
	final int barWidth;
	private final Sprite barBackground;
	final ScoreLabel percentLabel;

	public ProgressBar() {
		super(0, 0, TextureAtlas.INSTANCE.getTexture(196));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Progress bar
		barWidth = TextureAtlas.INSTANCE.getTexture(196).getWidth();

		// Progress background
		Texture texture = TextureAtlas.INSTANCE.getTexture(221);
		this.barBackground = new Sprite(0f, 0, texture,
				TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
		this.barBackground.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Percent label
		this.percentLabel = new PercentLabel(this, SoundBank.INSTANCE.getFont(1), "", "%", barAnchor);
		this.percentLabel.setValue(0);
		this.percentLabel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.percentLabel.setScaleCenter(0, 0);
		this.percentLabel.setScale(0.38f);
		// Centres the label horizontally over the full bar width, whatever value it shows.
		this.percentLabel.setPosition((barWidth - percentLabel.getScaledWidth()) / 2f,
				baseHeight - percentLabel.getScaledHeight() * 1.15f);
	}

	@Override
	protected void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);

		// A nonzero speed means setTarget started an animation that has not yet reached its
		// target.
		if (speed != 0) {
			float amount = speed * deltaTime;
			position += amount;
			remaining -= amount;

			// An overshoot is snapped to the target so that frame-rate steps never pass it; the
			// speed then drops to zero, which ends the animation.
			if (amount > 0 && position >= targetValue || amount < 0 && position <= targetValue) {
				position = targetValue;
				remaining = 0;
				speed = 0;
			}

			// The position is clamped to the 0 to 1 range even if a target outside it was set.
			position = MathUtil.clamp(0, 1, position); // Clamp
		}

		// Skip update if the change is too small
		if (Math.abs(position - shownValue) > 0.00208f) {
			shownValue = position;
			// For example, a shown value of 0.5 on a 200-pixel bar crops the texture to 100
			// pixels.
			int pxCount = (int) (shownValue * barWidth);

			// Shrink the progress-bar by cropping the texture
			TextureAtlas.INSTANCE.getTexture(196).setCropWidth(pxCount);

			// Additionally, update the width
			this.setWidth(pxCount);
		}

		// The label is not a child sprite, so it is ticked here to advance its counting.
		percentLabel.tick(deltaTime);
	}

	@Override
	protected void onDraw(GL10 gl, RenderState state) {
		// Set up alpha and depth testing for the background
		gl.glEnable(GL10.GL_ALPHA_TEST);
		// The alpha test discards almost fully transparent pixels, and the depth clear starts the
		// background and bar from an empty depth buffer.
		gl.glAlphaFunc(GL10.GL_GEQUAL, 0.01f);
		gl.glClearDepthf(1.0f);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		GLHelper.enableDepthTest(gl);
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);

		// Draw the background behind the bar
		gl.glPushMatrix();
		applyTransformations(gl);
		barBackground.draw(gl, state);
		gl.glPopMatrix();

		// The bar is drawn after the background so that it appears on top of it.
		super.onDraw(gl, state);

		// Restore the state before drawing the text
		gl.glDisable(GL10.GL_ALPHA_TEST);
		// Alpha and depth testing are turned off so the text, and anything drawn later, is not
		// clipped by them.
		GLHelper.disableDepthTest(gl);

		// Percent text
		gl.glPushMatrix();
		applyTransformations(gl);
		percentLabel.draw(gl, state);
		gl.glPopMatrix();
	}

	@Override
	public void reset() {
		// Everything is zeroed at once, which stops any running animation and empties the bar
		// immediately.
		targetValue = shownValue = position = remaining = speed = 0;
		percentLabel.setValue(0);
		// The crop is set on the atlas texture itself, so any other sprite that uses texture 196
		// is cropped too.
		TextureAtlas.INSTANCE.getTexture(196).setCropWidth(0);
		setWidth(0);
	}

	public void setTarget(float target) {
		targetValue = target;
		remaining = targetValue - position;
		// Any change takes half a second: from 0.2 to 0.6 gives remaining 0.4 and a speed of 0.8
		// per second.
		speed = remaining / 0.5f; // half-second animation
		// Adds only the difference so the label's total becomes target times 100; a total of 20
		// with a target of 0.6 adds 40.
		percentLabel.addValue((int) (target * 100) - percentLabel.getTotal());
	}

	@Override
	public float getHeight() {
		return height;
	}
}

/*
 * Moves a ball by velocity times speed factor times elapsed seconds once it is launched, and keeps
 * its previous position so that collision code can tell where it came from. Ice hits flip the
 * vertical velocity and swap the kind with the alternate kind. Launcher hits send the ball upward
 * at an angle set by where it struck.
 */
package ball;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import texture.Texture;

/**
 * A ball. It waits on the launcher until launch, then flies with its velocity times its speed
 * factor. Its kind is the blast its ice hits make (0 to 3); after each ice hit it swaps to its
 * alternate kind.
 */
public abstract class Ball extends Sprite {
	/** The widest angle from straight up, in radians, at the launcher's ends. */
	private static final double MAX_BOUNCE_ANGLE = Math.PI / 3;

	private float speedX;
	private float speedY;
	/**
	 * At 1 the ball moves at its full velocity; 0.5 halves the distance per frame without touching
	 * speedX or speedY.
	 */
	private float speedFactor = 1f;
	private boolean flying;
	private int kind;
	private int altKind;
	private float lastX;
	private float lastY;

	protected Ball(final Texture texture, final int kind) {
		super(0, 0, texture);
		this.kind = kind;
		this.altKind = kind;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void setVelocity(final float x, final float y) {
		speedX = x;
		speedY = y;
	}

	public void setVelocityX(final float x) {
		speedX = x;
	}

	public void setVelocityY(final float y) {
		speedY = y;
	}

	public float getVelocityX() {
		return speedX;
	}

	public float getVelocityY() {
		return speedY;
	}

	/** Scales the flight speed without changing the velocity; 0 holds the ball still. */
	public void setSpeedFactor(final float factor) {
		speedFactor = factor;
	}

	/** Sets the ball flying with its velocity. */
	public void launch() {
		flying = true;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setKind(final int kind) {
		this.kind = kind;
	}

	public void setAltKind(final int altKind) {
		this.altKind = altKind;
	}

	/** The blast index (0 to 3) of this ball's next ice hit. */
	public int getStrength() {
		return kind;
	}

	/** Where the ball was before this frame's move. */
	public float getLastX() {
		return lastX;
	}

	public float getLastY() {
		return lastY;
	}

	/** The ball has hit ice: it turns back vertically and swaps to its alternate kind. */
	public void reflectFromIce(final IceShapeScene ice) {
		speedY = -speedY;
		// The two kinds are swapped: with kind 0 and altKind 2, one hit leaves kind 2 and altKind
		// 0, and the next hit restores 0.
		final int hit = kind;
		kind = altKind;
		altKind = hit;
	}

	/**
	 * The ball has hit the launcher: it leaves upward at the same speed, at an angle from straight
	 * up that grows with its distance from the launcher's centre, up to 60 degrees at the ends.
	 */
	public void reflectFromLauncher(final CounterSprite launcher) {
		final float speed = (float) Math.sqrt(speedX * speedX + speedY * speedY);
		final float half = launcher.getWidth() / 2;
		final float offset = (x + getWidth() / 2) - (launcher.getX() + half);
		// Example: the launcher is at x 50 and 100 wide, and a 10-wide ball is at x 135. The
		// offset is 140 - 100 = 40, and 40 / 50 = 0.8, so the angle is 48 degrees right of
		// straight up. A centre past either end is clamped to 60 degrees, and the speed stays the
		// same.
		final double angle = Math.max(-1f, Math.min(1f, offset / half)) * MAX_BOUNCE_ANGLE;
		speedX = (float) (speed * Math.sin(angle));
		speedY = (float) (-speed * Math.cos(angle));
		// Puts the ball just above the launcher, so it no longer overlaps it on the next frame.
		y = launcher.getY() - getHeight();
	}

	/** Draws the ball where it is now. */
	public void paint(final GL10 gl, final RenderState state) {
		draw(gl, state);
	}

	@Override
	protected void update(final float seconds) {
		// Recorded before the move, so getLastX and getLastY give the position at the start of
		// this frame.
		lastX = x;
		lastY = y;
		if (flying) {
			x += speedX * speedFactor * seconds;
			y += speedY * speedFactor * seconds;
		}
		super.update(seconds);
	}
}

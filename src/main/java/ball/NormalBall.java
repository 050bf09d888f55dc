/*
 * Ball with texture 229 whose kind, and so its blast, starts at 0.
 */
package ball;

import game.TextureAtlas;

/** The plain ball (ball_normal), with the smallest blast. */
public final class NormalBall extends Ball {
	public NormalBall() {
		super(TextureAtlas.INSTANCE.getTexture(229), 0);
	}
}

/*
 * Banner sprite with a shadow copy of its texture and an optional text line, which layout animates
 * into a rising, popping and fading display. The shadow and the text are ticked and drawn by the
 * banner itself rather than as children. layout clears earlier actions, so calling it again
 * restarts the effect from the new place.
 */
package game.scene2;

import action.AlphaAction;
import action.CallbackAction;
import action.MoveYAction;
import action.FadeAction;
import action.ScaleAction;
import action.SequenceAction;
import action.SpawnAction;

import easing.Easing;

import game.SoundBank;
import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import text.TextLabel;

import texture.Texture;

public final class TextBanner extends Sprite {

	private TextLabel text = null;
	private final Sprite shadow;

	public TextBanner(float x, float y, Texture texture) {
		super(0f, 0f, texture, TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
		shadow = new Sprite(0f, 0f, texture, TextureAtlas.INSTANCE.createRegion(texture.getWidth(),
				texture.getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public TextBanner(float x, float y, Texture texture, String message) {
		// The position arguments are not used; layout sets the real position.
		this(0f, 0f, texture);
		text = new TextLabel(SoundBank.INSTANCE.getFont(0), message);
	}

	@Override
	protected void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		shadow.tick(deltaTime);
		if (text != null) {
			text.tick(deltaTime);
		}
	}

	@Override
	protected void onDraw(GL10 gl, RenderState state) {
		// The shadow is drawn first so it appears behind the banner, and the text last, on top.
		shadow.draw(gl, state);
		super.onDraw(gl, state);
		if (text != null) {
			text.draw(gl, state);
		}
	}

	public void layout(float x, float y, float scale) {
		setScale(scale);
		clearActions();
		setAlpha(1f);
		setPosition(x, y);
		// The banner rises five scaled heights over the 2.5-second move.
		float finalY = y - getScaledHeight() * 5;
		// Three effects run together: a 2.5-second rise, a 1-second hold then a 1.5-second fade,
		// and a pop that scales from 0.2 to 1.5 and back to 1 times the scale around the centre in
		// 0.72 seconds.
		SpawnAction sa = new SpawnAction(new MoveYAction(2.5f, getY(), finalY), new SequenceAction(
				new CallbackAction(1f), new AlphaAction(1.5f)), new SequenceAction(new ScaleAction(0.36f,
						0.2f * scale, 1.5f * scale, getWidth() / 2f, getHeight() / 2f), new ScaleAction(0.36f, 1.5f
								* scale, 1f * scale, getWidth() / 2f, getHeight() / 2f)));
		addAction(sa);

		shadow.clearActions();
		// The shadow follows the same rise but grows to 5 times the scale while fading from 0.6 to
		// 0 in 0.8 seconds, which reads as a burst.
		shadow.setAlpha(0.6f);
		shadow.setPosition(x, y);
		shadow.setScale(scale);

		sa = new SpawnAction(new MoveYAction(2.5f, getY(), finalY), new ScaleAction(0.8f, 0.2f * scale,
				5f * scale, getWidth() / 2, getHeight() / 2), new FadeAction(0.8f, 0.6f, 0f, Easing.DEFAULT));
		shadow.addAction(sa);

		if (text != null) {
			// The text is rescaled to match the banner's scaled height; for example 60 over a text
			// height of 20 gives 3. This replaces the scale argument, so the pop below uses the
			// new value.
			scale = getScaledHeight() / text.getHeight();
			text.clearActions();
			text.setScale(scale);
			// The text is centred horizontally on the banner and offset by one banner height.
			text.setPosition((getScaledWidth() - text.getScaledWidth()) / 2 + x, getScaledHeight() + y);
			// It moves by the same distance as the banner, y minus finalY, so the two stay aligned
			// while rising.
			sa = new SpawnAction(new MoveYAction(2.5f, text.getY(), text.getY() - (y - finalY)),
					new SequenceAction(new CallbackAction(1f), new AlphaAction(1.5f)),
					new SequenceAction(new ScaleAction(0.36f, 0.2f * scale, 1.5f * scale, getWidth() / 2f,
							getHeight() / 2f), new ScaleAction(0.36f, 1.5f * scale, 1f * scale, getWidth() / 2f, getHeight() / 2f)));
			text.addAction(sa);
		}
	}
}

/*
 * Registers the game's music, sound effects and number fonts with the base sound bank through its
 * three load hooks, using one shared instance.
 */
package game;

import resource.BaseSoundBank;
import resource.FontSpec;
import resource.GlyphSpec;

/**
 * The sound-file/-effects manager, which
 * takes care of loading the required
 * sound-sources and fonts.
 */
public final class SoundBank extends BaseSoundBank {
	/** Singleton instance */
	public static final SoundBank INSTANCE = new SoundBank();

	private SoundBank() {
		// nothing to perform
	}
	
	@Override
	protected final void loadMusic() {
		// The only entry passing true; effects continue from id 1 to 12, so the next free id in
		// this class is 13.
		addSound(0, "level_bg.ogg", true);
	}

	@Override
	protected final void loadEffects() {
		addSound(1, "pay_coin.ogg");
		addSound(2, "bn_pressed.ogg");
		addSound(3, "star_award.ogg");
		
		addSound(4, "bomb_explode.ogg");
		addSound(5, "coin_added.ogg");
		addSound(6, "fire.ogg");
		addSound(7, "item_get.ogg");
		
		addSound(8, "bounce.ogg");
		addSound(9, "ice1.ogg");
		addSound(10, "ice2.ogg");
		addSound(11, "chain_bonus.ogg");

		addSound(12, "lose_ball.ogg");
	}

	@Override
	protected final void loadFonts() {
		FontSpec spec;
		
		// Each set has sixteen characters, matching the sixteen cells of the same-id font map (101
		// to 104) in TextureAtlas; the comma gets its own glyph entry.
		spec = new FontSpec(3, 101,
							"0123456789.,x+*%", -0.075f);
		
		spec.glyphs.add(new GlyphSpec(',', 0.3f, 0.131f));
		addFont(spec);

		spec = new FontSpec(0, 102,
							"0123456789.,x+*%", -0.075f);
		
		spec.glyphs.add(new GlyphSpec(',', 0.3f, 0.131f));
		addFont(spec);
		
		// This set swaps '*' for '-', so only this font can draw a minus.
		spec = new FontSpec(1, 103,
							"0123456789.,x+-%", -0.075f);
		
		spec.glyphs.add(new GlyphSpec(',', 0.3f, 0.131f));
		addFont(spec);
		
		spec = new FontSpec(2, 104,
							"0123456789.,x+*%", -0.075f);
		
		spec.glyphs.add(new GlyphSpec(',', 0.3f, 0.131f));
		addFont(spec);
	}
}

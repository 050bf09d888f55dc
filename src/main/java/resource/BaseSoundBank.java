/*
 * Keeps sounds, music tracks and fonts in three id-keyed maps, filled once by loadSounds, which
 * runs the subclass hooks in order: music, then effects, then fonts. Playback goes through the two
 * switches, and currentMusic lets toggleMusic pause or resume the last track started.
 */
package resource;

import android.content.Context;
import android.util.SparseArray;

import app.music.MusicLoader;
import app.music.MusicTrack;
import app.sound.SoundChannel;
import app.sound.SoundLoader;

import atlas.AtlasBase;

import engine.Engine;

import java.io.IOException;

import text.TexFont;
import texture.TiledTexture;
import util.Logger2;

/**
 * The game's sounds, music and fonts. Subclasses name them in the load hooks; loadSounds loads
 * them. The sound and music switches silence play and playMusic while they are off.
 */
public abstract class BaseSoundBank {
	/**
	 * Each map is keyed by the int ids the subclass passes; adding an id again replaces the
	 * earlier entry.
	 */
	private final SparseArray sounds = new SparseArray();
	private final SparseArray music = new SparseArray();
	private final SparseArray fonts = new SparseArray();

	private boolean soundOn = true;
	private boolean musicOn = true;
	/** The music that playMusic started and stopMusic has not stopped, or -1. */
	private int currentMusic = -1;

	// Set while loadSounds runs the hooks.
	private Context context;
	private Engine engine;
	private AtlasBase atlas;
	private String basePath;

	protected abstract void loadMusic();

	protected abstract void loadEffects();

	protected abstract void loadFonts();

	/** Loads the music, the effects and the fonts that the hooks name. */
	public void loadSounds(final Context context, final Engine engine, final AtlasBase atlas,
			final String basePath) {
		// The hooks reach these fields through addSound and addFont, so those helpers work only
		// while loadSounds runs.
		this.context = context;
		this.engine = engine;
		this.atlas = atlas;
		this.basePath = basePath;
		try {
			loadMusic();
			loadEffects();
			loadFonts();
		} finally {
			// These are cleared even when a hook throws, so the bank keeps no reference to the
			// context, engine or atlas.
			this.context = null;
			this.engine = null;
			this.atlas = null;
		}
	}

	protected void addSound(final int id, final String file) {
		addSound(id, file, false);
	}

	/** Loads a sound; a file that cannot be read is logged and left out. */
	protected void addSound(final int id, final String file, final boolean isMusic) {
		try {
			if (isMusic) {
				final MusicTrack track = MusicLoader.load(engine.getMusicManager(), context,
						basePath + file);
				// Every music track loops until it is stopped or paused.
				track.setLooping(true);
				music.put(id, track);
			} else {
				sounds.put(id, SoundLoader.load(engine.getSoundManager(), context, basePath + file));
			}
		} catch (final IOException e) {
			// Only read errors are caught; a failed load leaves the id unmapped, so play and
			// playMusic then do nothing for it.
			Logger2.error("Cannot load sound " + file, e);
		}
	}

	/** Builds a font from its tiled font map; spacing and pads are scaled by the tile width. */
	protected void addFont(final FontSpec spec) {
		final TiledTexture map = atlas.getTiledTexture(spec.textureId);
		final float tileWidth = map.getTileWidth();
		// For example, a spacing of 0.1 on a 32-pixel tile gives 3.2 pixels, and a pad of 0.25
		// gives 8.
		final TexFont font = new TexFont(map, spec.charset, spec.spacing * tileWidth);
		for (int i = 0; i < spec.glyphs.size(); i++) {
			final GlyphSpec glyph = (GlyphSpec) spec.glyphs.get(i);
			font.padGlyph(glyph.character, glyph.leftPad * tileWidth, glyph.rightPad * tileWidth);
		}
		fonts.put(spec.fontId, font);
	}

	public TexFont getFont(final int id) {
		return (TexFont) fonts.get(id);
	}

	/** Plays an effect while sound is on. */
	public void play(final int id) {
		final SoundChannel sound = (SoundChannel) sounds.get(id);
		// A missing id stays silent, just as a switched-off sound does.
		if (soundOn && sound != null) {
			sound.play();
		}
	}

	/** Starts or resumes a music while music is on; it is remembered as the current one either way. */
	public void playMusic(final int id) {
		// Stored before the switch check, so switching music back on later starts this track.
		currentMusic = id;
		final MusicTrack track = (MusicTrack) music.get(id);
		if (musicOn && track != null) {
			track.play();
		}
	}

	public void stopMusic(final int id) {
		// Only the current music is forgotten; stopping another id leaves currentMusic as it was.
		if (currentMusic == id) {
			currentMusic = -1;
		}
		final MusicTrack track = (MusicTrack) music.get(id);
		if (track != null) {
			track.stop();
		}
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public void toggleSound() {
		soundOn = !soundOn;
	}

	/** Switches music; the current music pauses when it goes off and goes on when it comes back. */
	public void toggleMusic() {
		musicOn = !musicOn;
		final MusicTrack track = (MusicTrack) music.get(currentMusic);
		if (track != null) {
			if (musicOn) {
				track.play();
			} else {
				track.pause();
			}
		}
	}

	public void disableSound() {
		// Unlike the toggles, these only clear the switches and touch no playing track.
		soundOn = false;
	}

	public void disableMusic() {
		musicOn = false;
	}
}

/*
 * Stream decorator that passes each input stream to InputFilter.wrap and returns the wrapped
 * stream. GameApp registers it with TextureFactory.
 */
package com.valberia.icebreaker2;

import app.texture.StreamDecorator;

import java.io.InputStream;

import stream.InputFilter;

final class StreamDecryptor implements
		StreamDecorator {
	private GameApp game;

	StreamDecryptor(final GameApp game) {
		this.game = game;
	}

	@Override
	public final InputStream decorate(final InputStream input) {
		return InputFilter.wrap(input);
	}
}

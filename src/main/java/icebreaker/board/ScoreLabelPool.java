/*
 * Object pool filled at construction with size ModelHolders, each wrapping an empty TextLabel in
 * SoundBank's font 0, so labels need not be made during play.
 */
package icebreaker.board;

import game.SoundBank;
import game.ui.ModelHolder;

import pool.ObjectPool;

import text.TextLabel;

/** The board's "+N" score labels, each in a ModelHolder, made ready up front. */
final class ScoreLabelPool extends ObjectPool {
	ScoreLabelPool(final GameBoard board, final int size) {
		for (int i = 0; i < size; i++) {
			recycle(create());
		}
	}

	@Override
	protected Object create() {
		return new ModelHolder(new TextLabel(SoundBank.INSTANCE.getFont(0), ""));
	}
}

/*
 * Lays the cards of a LevelList in one column whose y the scroll moves. Card i stays at i *
 * cardHeight inside the map, so all hit and visibility maths is getY() plus a multiple of the card
 * height. reloadAll fills the cards from the list, and canSelect, getLevelIndexAt and
 * getFirstVisibleIndex turn positions into list indices for the screen.
 */
package screens;

import javax.microedition.khronos.opengles.GL10;

import level2.LevelList;
import render.RenderState;
import scene.Bounds;
import text.TexFont;

/**
 * The scrolling column of the level select: one LevelCard per level of the list, level i + 1 at
 * i * card height. Only cards in view are drawn.
 */
public final class LevelMap extends Bounds {
	private final RenderState renderState;
	private final LevelList levels;
	private final LevelCard[] cards;
	private final float cardWidth;
	private final float cardHeight;

	public LevelMap(final TexFont font, final RenderState state, final LevelList levels) {
		super(0, 0);
		renderState = state;
		this.levels = levels;
		cards = new LevelCard[levels.getLevelCount()];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new LevelCard(font, i + 1);
		}
		// Every card uses texture 110, so the first card's scaled size stands for all of them, and
		// an empty list gives 0.
		cardWidth = cards.length > 0 ? cards[0].getScaledWidth() : 0;
		cardHeight = cards.length > 0 ? cards[0].getScaledHeight() : 0;
		for (int i = 0; i < cards.length; i++) {
			cards[i].setPosition(0, i * cardHeight);
		}
	}

	private boolean inView(final int i) {
		// With cardHeight 80 and the map at y -100, card 0 spans -100 to -20 and is skipped, while
		// card 1 spans -20 to 60 and is drawn.
		final float top = getY() + i * cardHeight;
		return top + cardHeight >= 0 && top < renderState.getHeight();
	}

	@Override
	protected final void drawVertices(final GL10 gl, final RenderState state) {
		for (int i = 0; i < cards.length; i++) {
			if (inView(i)) {
				cards[i].draw(gl, state);
			}
		}
	}

	@Override
	public final float getWidth() {
		return cardWidth;
	}

	@Override
	public final float getHeight() {
		return cardHeight * cards.length;
	}

	public final float getCardHeight() {
		return cardHeight;
	}

	public final LevelList getLevelModel() {
		return levels;
	}

	public final LevelCard getCard(final int index) {
		return cards[index];
	}

	/** The first card whose row reaches into the screen. */
	public final int getFirstVisibleIndex() {
		// With the map at y -100 and cardHeight 80, -(-100) / 80 = 1.25 truncates to 1. The max
		// keeps it at 0 while the map sits below its start.
		return Math.max(0, (int) (-getY() / cardHeight));
	}

	public final boolean contains(final float x, final float y) {
		return containsPoint(x, y);
	}

	/** The card under a scene y; not clamped to the level count. */
	public final int getLevelIndexAt(final float y) {
		// With the map at y -100 and cardHeight 80, y 50 gives 150 / 80 = 1.875, so card 1.
		// canSelect is the range check for the result.
		return (int) ((y - getY()) / cardHeight);
	}

	/** Whether the card exists and its level is open. */
	public final boolean canSelect(final int index) {
		// The bounds tests come first so that getLevel is only asked for an index that has a card.
		return index >= 0 && index < cards.length && levels.getLevel(index).isUnlocked();
	}

	public final void selectLevel(final int index, final Runnable task) {
		task.run();
	}

	/**
	 * Reads the stored scores again (which opens the level after the highest one played) and
	 * shows every level's state on its card.
	 */
	public final void reloadAll() {
		// Stars are refreshed before the cards read them, so each card shows the newly opened
		// levels.
		levels.updateStars();
		for (int i = 0; i < cards.length; i++) {
			cards[i].setLevel(levels.getLevel(i));
		}
	}
}

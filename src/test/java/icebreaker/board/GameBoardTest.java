/*
 * Drives a GameBoard under Robolectric the way the level screen does, through a board of 320 x
 * 480. Each test builds a level map holding one solid block of ice. It then alternates simulated
 * touches with frames of 1/60 s and checks ball velocities, ice progress, score, coins and the win
 * and lose callbacks. The engine is run once in setup so textures, sounds and screens exist before
 * any board does, and play must come before touch or frames, since both use the board field.
 * Private board fields are read by reflection, and the last two tests check launcher reflection
 * and circle-rectangle hits with no board.
 */
package icebreaker.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import ball.Ball;
import ball.CounterSprite;
import ball.NormalBall;

import com.valberia.icebreaker2.GameApp;

import effects.EffectCache;

import geometry.Circle;
import geometry.Intersection;

import input.TouchEvent;

import java.lang.reflect.Field;
import java.util.List;

import level.LevelMap;
import level.PieceSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The board as game2.LevelScreen drives it: a 320 x 480 board, a level, touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
	/**
	 * One frame's step in seconds, which frames hands to tick. Sixty frames are therefore one
	 * second of play, and the timed tests count on that.
	 */
	private static final float FRAME = 1 / 60f;
	/** The touch x that puts the waiting ball's left edge on the centre line: it flies straight up. */
	private static final float STRAIGHT = 168;

	private GameApp app;
	private GameBoard board;
	/**
	 * Counts of onWin and onLose calls. The end-of-level tests check that one of them reaches
	 * exactly 1 while the other stays 0.
	 */
	private int won;
	private int lost;

	@Before
	public void startGame() throws Exception {
		// Gives every media source empty media info, so the shadow media player can prepare the
		// game's sounds instead of rejecting an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(GameApp.class).create().get();
		// The splash screen's task loads the textures, sounds and screens on the first frame.
		app.getEngine().onUpdate(0);
		// The cache is a static instance that outlives a single test, so its textures are loaded
		// only while none exists yet.
		if (EffectCache.instance == null) {
			new EffectCache().loadTextures();
		}
	}

	/** A level whose ice is a solid w x h block (the shipped levels have no shape this small). */
	private static LevelMap level(final int w, final int h, final int life) throws Exception {
		final LevelMap map = new LevelMap();
		map.setLife(life);
		// eraseColor fills every pixel with the same opaque colour, so no pixel of the w x h block
		// is left transparent.
		final Bitmap ice = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		ice.eraseColor(0xffc0e0ff);
		// The bitmap goes into LevelMap's private field by reflection. Renaming that field makes
		// every board test fail with NoSuchFieldException.
		final Field bitmap = LevelMap.class.getDeclaredField("bitmap");
		bitmap.setAccessible(true);
		bitmap.set(map, ice);
		return map;
	}

	/** As LevelScreen: build the board, load the level, then start play once the curtain is gone. */
	private void play(final LevelMap map) throws Exception {
		// The board sits at the origin and is 320 wide, which the wall positions 3 and 320 - 3 -
		// width in the bounce test rely on.
		board = new GameBoard(0, 0, 320, 480, app.getEngine().getRenderState());
		board.setOnWin(() -> won++);
		board.setOnLose(() -> lost++);
		board.setLevel(map, 2, null);
		board.refresh();
		// One frame must be enough to start play. The assertion fails at once if it takes longer,
		// rather than letting a test misread a board that is not moving.
		frames(1);
		assertTrue(board.isPlaying());
	}

	/**
	 * Each frame updates the engine with zero elapsed time, then ticks the board by FRAME, so the
	 * engine's tasks and the board advance together.
	 */
	private void frames(final int n) throws Exception {
		for (int i = 0; i < n; i++) {
			app.getEngine().onUpdate(0);
			board.tick(FRAME);
		}
	}

	private void touch(final int action, final float x) {
		// Every touch is at y 400, low on the board, and passes no MotionEvent, only the action
		// and x.
		board.onTouch(null, new TouchEvent(action, 0, x, 400, null));
	}

	/** Moves the launcher under x, then taps there: the waiting ball is fired. */
	private void fireFrom(final float x) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x);
		// The ten frames between press and release let the launcher slide under x before the
		// release fires the ball.
		frames(10);
		touch(MotionEvent.ACTION_UP, x);
	}

	/**
	 * Looks up the name on GameBoard itself, so a field declared only in a superclass throws
	 * NoSuchFieldException.
	 */
	private Object field(final String name) throws Exception {
		final Field f = GameBoard.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(board);
	}

	private List balls() throws Exception {
		return (List) field("balls");
	}

	@Test
	public void firedBallBouncesOffTheWallsAndTheLauncher() throws Exception {
		play(level(24, 16, 1));
		fireFrom(40);
		final Ball ball = (Ball) balls().get(0);
		assertTrue(ball.isFlying());
		assertTrue(ball.getVelocityY() < 0);
		// Whatever the launch angle, the ball leaves at a speed of 350: the length of its (vx, vy)
		// vector is checked, not either part alone.
		assertEquals(350, Math.hypot(ball.getVelocityX(), ball.getVelocityY()), 0.01);

		boolean wall = false;
		boolean launcher = false;
		// Allows up to 900 frames, 15 s of play. The velocity from before each frame is kept so a
		// change of direction can be seen after it.
		for (int i = 0; i < 900 && !launcher; i++) {
			final float vx = ball.getVelocityX();
			final float vy = ball.getVelocityY();
			// The player keeps the launcher under the ball.
			touch(MotionEvent.ACTION_MOVE, ball.getX() + ball.getWidth() / 2);
			frames(1);
			// A wall bounce turns the ball back and leaves it on the wall's inner edge.
			wall |= Math.signum(vx) != Math.signum(ball.getVelocityX())
					&& (ball.getX() == 3 || ball.getX() == 320 - 3 - ball.getWidth());
			// Falling before the frame, rising after it and below y 300. A bounce off the ice
			// higher up the board is therefore not taken for a launcher bounce.
			launcher = vy > 0 && ball.getVelocityY() < 0 && ball.getY() > 300;
		}
		assertTrue(wall);
		assertTrue(launcher);
		// Still being in the list shows the ball was not dropped as lost when it came back down.
		assertTrue(balls().contains(ball));
	}

	@Test
	public void iceContactBlastsTheIceAndScores() throws Exception {
		play(level(200, 60, 1));
		fireFrom(STRAIGHT);
		final Ball ball = (Ball) balls().get(0);
		// Waits at most two seconds for the first progress above zero, that is, for the first
		// blast.
		for (int i = 0; i < 120 && board.iceShape.getProgress() == 0; i++) {
			frames(1);
		}
		assertTrue(board.iceShape.getProgress() > 0);
		// A 200 x 60 block is too big for one blast to clear, so progress stays below 1, and the
		// hit turns the ball downward.
		assertTrue(board.iceShape.getProgress() < 1);
		assertTrue(ball.getVelocityY() > 0);
		// At least 10, the least any blast that removes ice scores, as
		// pointsGrowWithTheIceABlastRemoves shows.
		assertTrue(board.getScore() >= 10);
	}

	@Test
	public void levelIsWonOnceTheIceIsGone() throws Exception {
		// A 24 x 16 block is small enough for one blast to remove it all.
		play(level(24, 16, 1));
		fireFrom(STRAIGHT);
		for (int i = 0; i < 600 && won == 0; i++) {
			frames(1);
		}
		assertEquals(1, board.iceShape.getProgress(), 0);
		assertTrue(board.isWon());
		// The loop already stopped on the first onWin. Sixty more frames check that it is not
		// called a second time and that onLose never is.
		frames(60);
		assertEquals(1, won);
		assertEquals(0, lost);
	}

	@Test
	public void levelIsLostWhenTheLastBallFalls() throws Exception {
		play(level(200, 60, 1));
		fireFrom(STRAIGHT);
		// The launcher moves aside, so the ball coming back from the ice falls past it.
		touch(MotionEvent.ACTION_MOVE, 0);
		// Allows up to ten seconds for the ball to fall past the launcher.
		for (int i = 0; i < 600 && lost == 0; i++) {
			frames(1);
		}
		assertTrue(board.isLost());
		frames(60);
		assertEquals(1, lost);
		assertEquals(0, won);
	}

	@Test
	public void levelIsLostWhenTheTimeIsUp() throws Exception {
		// Three lives and no ball fired, so only the clock can end this level.
		final LevelMap map = level(200, 60, 3);
		map.setTime(1);
		play(map);
		frames(60);
		assertFalse(board.isFinished());
		frames(100);
		assertTrue(board.isLost());
		assertEquals(1, lost);
	}

	@Test
	public void fallingCoinIsCaughtByTheLauncher() throws Exception {
		final LevelMap map = level(200, 60, 9);
		// Probability 1 makes every chance drop an item. Item 10 is the only one with weight, so
		// every drop is that item, which the coin count tracks.
		map.setItemProbability(1f);
		map.setItemWeight(10, 1);
		play(map);
		final int coins = board.getCoins();
		final List items = (List) field("effects");
		for (int i = 0; i < 900 && board.getCoins() < coins + 3; i++) {
			// The player chases the first falling coin and fires whenever a ball waits.
			final float x = items.isEmpty() ? STRAIGHT
					: ((particle.Particle) items.get(0)).getX() + 14;
			touch(MotionEvent.ACTION_DOWN, x);
			// The release is sent only while aimBall is set, so between shots the held touch just
			// keeps the launcher following x.
			if (field("aimBall") != null) {
				touch(MotionEvent.ACTION_UP, x);
			}
			frames(1);
		}
		assertTrue(board.getCoins() >= coins + 3);
	}

	@Test
	public void bombInReachOfAHitGoesOffTooAndLeavesTheBoard() throws Exception {
		// The ball's 70-pixel blast can take at most a third of this ice; the bomb's, just above
		// it, takes most of it.
		final LevelMap map = level(200, 60, 1);
		map.addMine(new PieceSpec(108, 55, 0));
		play(map);
		// Loading the level turns the mine into the board's only piece.
		assertEquals(1, board.pieces.size());
		fireFrom(STRAIGHT);
		for (int i = 0; i < 120 && board.iceShape.getProgress() == 0; i++) {
			frames(1);
		}
		// More than half is gone, which the ball's blast alone cannot do, so the bomb went off as
		// well.
		assertTrue(board.iceShape.getProgress() > 0.5f);
		// Thirty frames later, half a second, the bomb has left the piece list.
		frames(30);
		assertTrue(board.pieces.isEmpty());
	}

	@Test
	public void aTimedBombGoesOffByItselfWhenItsTimeIsUp() throws Exception {
		final LevelMap map = level(200, 60, 1);
		map.addMine(new PieceSpec(100, 30, 3));
		play(map);
		// Four seconds in, no ice is gone and the bomb is still on the board.
		frames(60 * 4);
		assertEquals(0, board.iceShape.getProgress(), 0);
		assertEquals(1, board.pieces.size());
		// Five seconds of play, then a second more before it leaves the board.
		frames(60 * 3);
		assertTrue(board.iceShape.getProgress() > 0);
		assertTrue(board.pieces.isEmpty());
	}

	@Test
	public void pointsGrowWithTheIceABlastRemoves() throws Exception {
		play(level(200, 60, 1));
		final NormalBall at = new NormalBall();
		// Points jump between 674 and 675 removed pixels: 674 scores 10, 675 adds 14 for 24 in
		// all, and a blast that removes nothing adds nothing.
		board.showPoints(674, at);
		assertEquals(10, board.getScore());
		board.showPoints(675, at);
		assertEquals(24, board.getScore());
		board.showPoints(0, at);
		assertEquals(24, board.getScore());
	}

	@Test
	public void launcherSendsTheBallUpAtAnAngleThatGrowsTowardItsEnds() {
		final CounterSprite launcher = new CounterSprite(249);
		launcher.setPosition(100, 400);
		final Ball ball = new NormalBall();
		ball.setVelocity(0, 350);
		// A ball falling at 350 onto this point of the launcher leaves straight up, at the same
		// speed.
		ball.setPosition(124, 390);
		assertTrue(launcher.touches(ball));
		ball.reflectFromLauncher(launcher);
		assertEquals(0, ball.getVelocityX(), 0.01);
		assertEquals(-350, ball.getVelocityY(), 0.01);
		// Rising balls pass through; one falling on the far end leaves at 60 degrees.
		assertFalse(launcher.touches(ball));
		ball.setVelocity(0, 350);
		ball.setPosition(156, 390);
		ball.reflectFromLauncher(launcher);
		// 350 x sin 60 degrees is about 303.1, a sideways speed to the right.
		assertEquals(350 * Math.sin(Math.PI / 3), ball.getVelocityX(), 0.01);
	}

	@Test
	public void circleMeetsARectangleOnlyWhenItReachesIt() {
		final android.graphics.Rect tile = new android.graphics.Rect(0, 0, 32, 32);
		// A circle whose centre is inside the tile always meets it.
		assertTrue(Intersection.intersects(new Circle(16, 16, 1), tile));
		// The centre is 8 right of the edge at x 32, so radius 9 overlaps it.
		assertTrue(Intersection.intersects(new Circle(40, 16, 9), tile));
		// Radius 8 only touches the edge, and that does not count as a hit.
		assertFalse(Intersection.intersects(new Circle(40, 16, 8), tile));
		// The nearest corner (32, 32) is sqrt(128), about 11.31, away, so radius 11 misses even
		// though it passes 8 on each axis.
		assertFalse(Intersection.intersects(new Circle(40, 40, 11), tile));
	}
}

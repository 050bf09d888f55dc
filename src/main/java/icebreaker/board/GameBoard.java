/*
 * Runs one level of a ball-launching game on a board that scrolls vertically: a shape scene with
 * pieces from a level map, a launcher that moves along the far end, balls in flight, particle
 * effects and banner labels. loadLevel rebuilds everything, and scrollToLauncher (through refresh)
 * scrolls to the launcher end before beginAiming spawns the first ball. onTouch moves the launcher
 * and fires the waiting ball. onUpdate ticks every object, bounces balls off the walls, follows
 * the lowest ball, breaks chains of pieces when a ball hits the shape, and decides the end. The
 * state codes are 0 start, 1 aiming and play, 2 losing countdown, 3 lost, 4 winning countdown and
 * 5 won; only state 1 takes touches and runs the ball physics.
 */
package icebreaker.board;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.valberia.icebreaker2.GameApp;
import com.valberia.icebreaker2.iceshape.IceShapeScene;

import app.bubble.Bubble;
import app.bubble.DelayedBubble;
import app.bubble.OrbitBubble;
import app.bubble.PulseBubble;
import app.bubble.RetreatBubble;
import app.bubble.ShieldBubble;
import app.bubble.ShortLifeBubble;
import app.bubble.SlowBubble;
import app.bubble.TimedPulseBubble;

import particle.BombParticle;
import particle.BubbleParticle;
import particle.DropParticle;
import particle.DustParticle;
import particle.FlashParticle;
import particle.FogParticle;
import particle.Particle;
import particle.RingParticle;
import particle.SmokeParticle;
import particle.SparkParticle;
import particle.SparkleParticle;
import particle.StarParticle;

import scene.Bounds;
import scene.SceneLayer;

import input.TouchEvent;

import render.RenderState;

import sprite.WallSprite;

import game.ShopManager;
import game.SoundBank;
import game.TextureAtlas;
import game.scene2.PopupButton;
import game.scene2.StarBurst;
import game.scene2.TextBanner;
import game.ui.ContainerEntity;
import game.ui.ModelHolder;

import game2.LevelScreen;

import level.LevelMap;
import level.PieceSpec;
import level.SceneLoader;
import level2.LevelInfo;

import text.TextLabel;

import animation.Animation;

import action.AlphaAction;
import action.CallbackAction;
import action.MoveYAction;
import action.FadeAction;
import action.MoveAction;
import action.ScaleAction;
import action.SequenceAction;
import action.SpawnAction;

import pool.ObjectPool;

import util.Logger2;
import util.MathUtil;

import ball.Ball;
import ball.CounterSprite;
import ball.NormalBall;
import ball.SpecialBall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Labels, bursts and popups are handed to the container with addChild. Pieces, effects, balls, the
 * aim ball, the launcher and the walls are kept in fields, ticked in onUpdate and drawn in
 * drawContent by the board itself.
 */
public final class GameBoard extends ContainerEntity {

    /**
     * The constructor sets this, so it always points at the most recently built board.
     */
    public static GameBoard instance = null;
    /**
     * One generator shared by every board: popup angles 0 to 359, the ball picked by
     * spawnSpecialBall and splitBall, effect positions and bomb sizes 3 to 5.
     */
    private static Random random = new Random();
    /**
     * popChain uses it to sort the chain tail; the ordering comes from the comparator and the
     * ChainSlot distances.
     */
    private static Comparator comparator = new PieceComparator();
    /**
     * Set by loadLevel. beginAiming resumes LevelScreen only when this is 1.
     */
    int stage;
    /**
     * Image height plus 4.5 tile heights, raised to at least the view height; boardHeight - height
     * is the scroll range.
     */
    private float boardHeight;
    private LevelMap level = null;
    /**
     * Uses the codes from the overview; states 2 and 4 are written as bare numbers in onUpdate.
     */
    int state = GAME_STATE_START_LEVEL;
    /**
     * Particles from addEffect. onUpdate drops one once its y passes max(height, boardHeight), and
     * removeEffect drops one on request.
     */
    private List effects = new ArrayList();
    /**
     * Seconds left in the state 2 or state 4 countdown before the level is marked lost or won.
     */
    private float stateTimer = 0;
    private final SceneLoader levelLoader = new SceneLoader();
    /**
     * Null until the first successful loadLevel. onTouch and the end checks in onUpdate test for
     * null, but selectChain and the flying-ball collision call it directly.
     */
    IceShapeScene iceShape = null;
    /**
     * The launcher move now running. It is removed before a new one is added, so the launcher
     * follows only the latest touch.
     */
    Animation pendingAnimation = null;
    /**
     * Balls still to be spawned. spawnNextBall takes one, addShot gives one, and loadLevel sets it
     * from the map's life.
     */
    private int shotsLeft = 1;
    /**
     * The ball waiting above the launcher. It is not in balls, so walls and the shape ignore it;
     * onUpdate pins it to the launcher each frame and it is cleared when fired.
     */
    private Ball aimBall = null;
    /**
     * Board-relative x of the last press. The release compares against it to tell a tap from a
     * drag.
     */
    private float startX = 0;
    /**
     * Four tile heights: the margin from the view's edges that the follow-scroll in onUpdate keeps
     * the lowest ball inside.
     */
    private float bottomLimit = 0;
    /**
     * Seconds since the last shape hit while aiming; past 1 s the combo ends.
     */
    private float chainTimer = 0;
    /**
     * Shape hits since the last launcher bounce or combo timeout. From the second hit on, each hit
     * pays a chain bonus.
     */
    private int chainCount = 0;
    /**
     * Pieces built from the level map; they are ticked and drawn every frame.
     */
    List pieces = new ArrayList();
    /**
     * Pieces broken together by selectChain, with the struck piece at index 0; breakPiece releases
     * them in list order.
     */
    List chain = new ArrayList();
    /**
     * Balls in flight. The end check needs this empty, together with no aim ball and no shots,
     * before the level is lost.
     */
    private List balls = new ArrayList();
    /**
     * The five combo banners are built once and reused, so showing one again moves the same
     * object.
     */
    private final TextBanner goodLabel;
    private final TextBanner greatLabel;
    private final TextBanner excellentLabel;
    private final TextBanner amazingLabel;
    private final TextBanner niceLabel;
    final TextBanner shotLabel;
    /**
     * Each wall is a 3-unit strip drawn as a half-transparent grey bar.
     */
    private final WallSprite leftWall;
    private final WallSprite rightWall;
    private final WallSprite bottomWall;
    /**
     * Replaced by loadLevel, growLauncher and shrinkLauncher, so never cache it. Its size id
     * starts at 249 and stays from 248 to 250.
     */
    private CounterSprite launcher;
    /**
     * Supplies the floating score labels for showPoints; recycleLabel returns them.
     */
    private final ObjectPool pool;
    /**
     * Reset to 0 by loadLevel; updateScore adds the passed locks to it.
     */
    int score = 0;
    /**
     * Both must be set before a level can end, because onUpdate calls run() on them without a null
     * check.
     */
    private Runnable onWin;
    private Runnable onLose;

    /**
     * Builds the reused banners, the three walls and the first launcher once. Level content waits
     * for loadLevel.
     */
    public GameBoard(float x, float y, float width, float height) {
        super(0, 0);

        this.width = width;
        this.height = height;

        instance = this;

        pool = new ScoreLabelPool(this, 10);

        goodLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(156));
        greatLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(157));
        excellentLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(158));
        amazingLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(159));
        niceLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(160));
        shotLabel = new TextBanner(0, 0,
                TextureAtlas.INSTANCE.getTexture(161));

        // Side walls are 3 wide and twice the view height, at x = 0 and x = width - 3. The third
        // wall spans between them at y = 0, the far edge from the launcher. Example: width 480
        // puts the right wall at 477 and makes the third wall 474 wide starting at x = 3.
        leftWall = new WallSprite(0, 0, 3, height * 2,
                TextureAtlas.INSTANCE.createRegion(3, (int) height * 2));
        // Standard alpha blending, so the 0.8 alpha of the grey colour shows through.
        leftWall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        leftWall.setColor(0.5f, 0.5f, 0.5f, 0.8f);
        rightWall = new WallSprite(this.width - 3, 0, 3, height * 2,
                TextureAtlas.INSTANCE.createRegion(3, (int) height * 2));
        rightWall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        rightWall.setColor(0.5f, 0.5f, 0.5f, 0.8f);
        bottomWall = new WallSprite(3, 0, this.width - 6, 3,
                TextureAtlas.INSTANCE.createRegion((int) (this.width - 6), 3));
        bottomWall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        bottomWall.setColor(0.5f, 0.5f, 0.5f, 0.8f);

        // Size id 249 is the middle of the 248 to 250 range that growLauncher and shrinkLauncher
        // allow.
        launcher = new CounterSprite(249);
        launcher.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Both effects start at the piece's centre. The popup also gets a random angle from 0 to 359
     * and the changeDepth flag.
     */
    private void addPieceEffects(Bubble piece, boolean changeDepth) {
        float pieceCenterX = piece.getX() + piece.getWidth() / 2;
        float pieceCenterY = piece.getY() + piece.getHeight() / 2;

        StarBurst starBurst = new StarBurst(pieceCenterX, pieceCenterY, piece);
        starBurst.setOnFinished(new StarBurstListener(this, starBurst));
        addChild(starBurst);

        PopupButton popupButton = new PopupButton(pieceCenterX, pieceCenterY,
                piece, changeDepth, random.nextInt(360));
        popupButton.setOnTap(new PopupButtonListener(this, popupButton));
        addChild(popupButton);
    }

    /**
     * Package-level bridge so callback objects holding a board can reach the private
     * addPieceEffects.
     */
    static void showPieceEffects(GameBoard board, Bubble piece, boolean changeDepth) {
        board.addPieceEffects(piece, changeDepth);
    }

    static void runAfterScroll(GameBoard board, Runnable task) {
        board.scrollThen(task);
    }

    /**
     * Called by the launcher move callback when its animation ends, so onTouch does not remove a
     * finished action.
     */
    static void clearPendingAnimation(GameBoard board, Animation animation) {
        board.pendingAnimation = null;
    }

    private void scrollThen(Runnable task) {

        float y0 = y;
        // y1 is how far the board must scroll to show its launcher end. Example: height 800,
        // boardHeight 1200 and y 0 give y1 400, a move from 0 to -400 over 400 / 150 ≈ 2.67 s,
        // then the task. When already at -400, y1 is 0 and the task is only queued on the game
        // thread.
        float y1 = y + boardHeight - height;
        // Scroll the board back before running the task, if it is scrolled away
        if (y1 > 0)
            addAction(new MoveYAction(
                        y1 / 150.0f, y0, y0 - y1, new ScrollDoneCallback(this, task)));
        else
            GameApp.instance.runOnGameThread(task);
    }

    /**
     * Depth 200 sets the particle's depth before it joins the list that onUpdate ticks and
     * drawContent paints.
     */
    private void addEffect(Particle model) {
        model.setDepth(200.0f);
        effects.add(model);
    }

    /**
     * Enters state 1 and shows the shot banner at full scale. It is centred across the board and
     * placed 0.6 of the way down the free height, minus the board's y so it lands on screen
     * whatever the scroll; a callback fires after 2.5 s. Then the next ball spawns.
     */
    static void beginAiming(GameBoard board) {
        board.state = GAME_STATE_AIM;
        TextBanner label = board.shotLabel;
        label.setScale(1.0f);
        label.layout((board.getWidth() - label.getScaledWidth()) / 2,
                (board.getHeight() - label.getScaledHeight()) * 0.6f - board.y, 1.0f);
        label.addAction(new CallbackAction(2.5f, new ShotLabelCallback(board, label)));
        board.addChild(label);
        board.spawnNextBall();
        if (board.stage == 1) {
            LevelScreen.instance.resumeLevel();
        }
    }

    public static void addTimeBonus(Bounds condition) {
        // Adds a flat 20 seconds to the level clock.
        GameStats.instance.addTime(20.0f);
    }

    /**
     * Leaves chains of 0 or 1 pieces unchanged. Otherwise it keeps the head first and rebuilds the
     * tail in sorted order, each entry paired with its distance from the head. That order sets
     * release times in breakPiece: the tail piece at index i goes at i * 0.1 s.
     */
    private void popChain() {
        if (chain.size() > 1) {
            Bubble head = (Bubble) chain.get(0);
            List sorted = new ArrayList(chain.size() - 1);
            for (int i = 1; i < chain.size(); ++i) {
                Bubble piece = (Bubble) chain.get(i);
                sorted.add(new ChainSlot(this, piece, head.distanceTo(piece)));
            }
            Collections.sort(sorted, comparator);
            chain.clear();
            chain.add(head);
            for (int i = 0; i < sorted.size(); ++i)
                chain.add(((ChainSlot) sorted.get(i)).piece);
        }
    }

    /**
     * Does nothing once shots run out. The new ball is centred over the launcher and just beyond
     * it, at launcher y minus ball height. It fades in from alpha 0 over 0.25 s, and the stats
     * show the count left after this ball.
     */
    final void spawnNextBall() {
        if (shotsLeft > 0) {
            aimBall = new NormalBall();

            float x = launcher.getX() + launcher.getWidth() / 2 -
                aimBall.getWidth() / 2;
            float y = launcher.getY() - aimBall.getHeight();
            aimBall.setPosition(x, y);
            aimBall.setAlpha(0);
            aimBall.addAction(new FadeAction(0.25f));

            --shotsLeft;
            GameStats.instance.setShots(shotsLeft);
        }
    }

    /**
     * Picks a banner by bands: below 0.1 none, then good, nice, great and excellent for each 0.1
     * band up to 0.5, and amazing from 0.5 on. Example: 0.35 gives great. The banner is scaled to
     * 0.8, centred across the entity, set 0.6 of the way down its free height, and gets a 2.5 s
     * callback.
     */
    public final void showComboLabel(float combo, Bounds entity) {

        if (combo < 0.1f)
            return;

        TextBanner label = (combo < 0.2f) ? goodLabel :
            (combo < 0.3f) ? niceLabel : (combo < 0.4f) ? greatLabel : (combo < 0.5f) ? excellentLabel :
            amazingLabel;

        label.setScale(BANNER_SCALE);
        label.layout(
                entity.getX() + (entity.getWidth() - label.getScaledWidth()) / 2,
                entity.getY() + (entity.getHeight() - label.getScaledHeight()) *
                0.6f, BANNER_SCALE);
        label.addAction(new CallbackAction(2.5f,
                    new LabelFadeCallback(this, label)));
        addChild(label);
    }

    /**
     * Writes the field plus locks into the session stats rather than adding to the current total.
     */
    public final void updateScore(int locks) {
        final GameStats stats = GameSession.instance.getStats();
        stats.setScore(score + locks);
    }

    /**
     * Works only while aiming with a shape loaded. Touch x is made board-relative first. Action 0
     * records the press, 1 is release and 2 is drag.
     */
    public final void onTouch(int action, float x, float y) {
        if (iceShape != null && this.state == GAME_STATE_AIM) {
            // Converts x to the board's frame by removing its left offset; y is not used.
            x -= this.x;

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Releasing stops any launcher move, so the launcher stays where it is when the
                // ball leaves.
                if (pendingAnimation != null)
                    launcher.removeAction(pendingAnimation);
                // Fires only if the finger moved at most 5 units across between press and release;
                // a longer drag only steers the launcher.
                if (aimBall != null && Math.abs(x - startX) <= MAX_DRAG_DISTANCE)
                    if (aimBall != null) {
                        final Ball ball = aimBall;
                        aimBall = null;
                        // Aims from the ball's x toward the board's horizontal middle with a fixed
                        // rise of 80. Example: width 480 and ball x 200 give dx 40 and mag √(1600
                        // + 6400) ≈ 89.4, a unit direction of (0.447, -0.894) scaled by 350 times
                        // the level speed.
                        float dx = width / 2 - ball.getX();
                        float rise = 80;
                        float dy = -rise;
                        float mag = (float) Math.sqrt(dx * dx +
                                rise * rise);
                        float impact = BALL_SPEED * level.getSpeed();
                        ball.setVelocity(
                                dx / mag * impact,
                                dy / mag * impact);
                        ball.launch();
                        balls.add(ball);
                        SoundBank.INSTANCE.play(6);
                    }
                // Returns so a release never starts a launcher move.
                return;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Any other action, such as cancel, is ignored.
                return;
            }
            // Pressing and dragging both move the launcher toward the touch point
            float aimX = MathUtil.clamp(
                    launcher.getWidth() / 2,
                    getWidth() - launcher.getWidth() / 2, x);

            float dx = aimX -
                (launcher.getX() + launcher.getWidth() / 2);
            // Offsets of 1 unit or less keep the running move, so tiny jitters do not restart it.
            if (Math.abs(dx) > 1) {
                if (pendingAnimation != null)
                    launcher.removeAction(pendingAnimation);
                // The duration is the offset over twice the board width, about two widths per
                // second. Example: a 240 offset on a 480 board takes 0.25 s.
                float time = Math.abs(dx / (getWidth() * 2));
                pendingAnimation = new MoveAction(time, launcher.getX(), aimX - launcher.getWidth() / 2,
                        new MoveDoneCallback(this));
                launcher.addAction(pendingAnimation);
            }
        }
    }

    /**
     * mass * SCORE_ROOT / 135 is integer division, so any mass below 135 gives 0 and the floor of
     * 10 points. Example: mass 1350 gives 10, and 10^1.68 ≈ 47.9 gives +47; mass 270 gives 2,
     * 2^1.68 ≈ 3.2, so the floor's 10 wins.
     */
    public final void showPoints(int mass, Bounds position) {
        if (mass > 0) {
            int score = Math.max(10,
                    (int) Math.pow(mass * SCORE_ROOT / 135, SCORE_EXP));
            ModelHolder holder = (ModelHolder) pool.obtain();
            final TextLabel label = (TextLabel) holder.getModel();
            label.setText(String.format("+%d", score));
            label.setPosition(
                    position.getX() + (position.getWidth() - label.getWidth()) / 2,
                    position.getY() + (position.getHeight() - label.getHeight()) / 2);
            // The label starts invisible at 0.225 scale. It fades in over 0.1 s, then for 1 s it
            // drifts up by half the target's height, pops to 0.675 and settles at 0.45 within 0.25
            // s, and fades out in its last 0.125 s.
            label.setAlpha(0);
            label.setScale(0.225f);
            label.addAction(new SequenceAction(
                        new ShowHideCallback(this, label, holder),
                        new FadeAction(0.1f),
                        new SpawnAction(
                            new MoveYAction(
                                1.0f, label.getY(), label.getY() - position.getHeight() / 2),
                            new SequenceAction(
                                new ScaleAction(0.125f, 0.225f,
                                0.67499995f,
                                label.getWidth() / 2, label.getHeight() / 2),
                                new ScaleAction(0.125f, 0.67499995f,
                                0.45f, label.getWidth() / 2, label.getHeight() / 2)),
                            new SequenceAction(
                                new CallbackAction(0.875f),
                                new AlphaAction(0.125f)))));
            addChild(label);
            // The local score, not the field, is added to the session total.
            GameSession.instance.addScore(score);
        }
    }

    /**
     * An already hit piece leaves the chain empty and changes nothing else. Otherwise each chain
     * member is hit after popChain has ordered the list, and then the shape's tiles are resumed.
     */
    public final void selectChain(Bubble piece) {
        int i = 0;
        chain.clear();
        if (!piece.isHit()) {
            chain.add(piece);
            final List neighbours = new ArrayList();
            // Only pieces touching the struck piece seed the chain. Each one then adds its own
            // connected pieces through collectLinked.
            for (i = 0; i < pieces.size(); ++i) {
                final Bubble target = (Bubble) pieces.get(i);
                // The struck piece is skipped so it is not counted as its own neighbour.
                if (piece == target)
                    continue;
                if (piece.isNear(target))
                    neighbours.add(target);
            }
            for (i = 0; i < neighbours.size(); ++i)
                ((Bubble) neighbours.get(i)).collectLinked(chain);
            popChain();
            for (i = 0; i < chain.size(); ++i)
                ((Bubble) chain.get(i)).hit();
            iceShape.resumeTiles();
        }
    }

    public final void removeEffect(Particle model) {
        effects.remove(model);
    }

    /**
     * Adds one shot to the count and updates the stats display.
     */
    public final void addShot(Bounds condition) {
        ++shotsLeft;
        GameStats.instance.setShots(shotsLeft);
    }

    /**
     * Schedules one callback per bonus, 0.1 s apart starting at 0. Example: count 3 fires at 0,
     * 0.1 and 0.2 s.
     */
    public final void awardBonuses(Bounds condition, int count) {
        final GameStats stats = GameSession.instance.getStats();
        for (int i = 0; i < count; ++i)
            addAction(new CallbackAction(
                        i * CHEER_DELAY, new ShotCallback(this, condition, stats)));
    }

    /**
     * Clears children, actions, lists, counters and stats before loading. If the loader fails, the
     * board is left cleared with a fresh launcher and false is returned, while iceShape and
     * shotsLeft keep their earlier values.
     */
    public final boolean loadLevel(LevelMap map, int stage) {
        clear();
        clearActions();
        effects.clear();
        balls.clear();
        pieces.clear();
        aimBall = null;
        chainTimer = 0;
        chainCount = 0;
        score = 0;
        GameStats.instance.reset();
        this.stage = stage;
        // The move must be removed from the old launcher before that launcher is replaced.
        if (pendingAnimation != null) {
            launcher.removeAction(pendingAnimation);
            pendingAnimation = null;
        }
        launcher = new CounterSprite(249);
        launcher.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        level = map;
        Bitmap image = map.getBitmapCopy();
        float tileHeight = TextureAtlas.INSTANCE.getTexture(233).getHeight();
        // Example: a 600-high image with 32-high tiles gives 744, raised to 800 on an 800-high
        // view.
        boardHeight = image.getHeight() + tileHeight * 4.5f;
        boardHeight = Math.max(boardHeight, height);
        y = 0;
        bottomLimit = tileHeight * 4.0f;
        // The launcher sits centred across the board, two tile heights short of the board's end.
        launcher.setPosition((width - launcher.getWidth()) / 2,
                boardHeight - tileHeight * 2);

        if (levelLoader.load(map)) {
            // The previous scene is reset before a new one replaces it.
            if (iceShape != null)
                iceShape.reset();
            iceShape = new IceShapeScene(image, 32);
            // The shape is centred across the board, half a tile from the top.
            iceShape.setPosition((width - iceShape.getWidth()) / 2,
                    tileHeight * 0.5f);

            List specs = map.getMines();
            for (int i = 0; i < specs.size(); ++i) {
                PieceSpec spec = (PieceSpec) specs.get(i);
                Bubble piece = null;
                // Map types 0 to 6 each choose one piece class.
                switch (spec.type) {
                case 0:
                    piece = new ShortLifeBubble(iceShape);
                    break;
                case 1:
                    piece = new PulseBubble(iceShape);
                    break;
                case 2:
                    piece = new SlowBubble(iceShape);
                    break;
                case 3:
                    piece = new ShieldBubble(iceShape);
                    break;
                case 4:
                    piece = new OrbitBubble(iceShape);
                    break;
                case 5:
                    piece = new RetreatBubble(iceShape);
                    break;
                case 6:
                    piece = new DelayedBubble(iceShape);
                    break;
                }
                if (piece != null)
                    piece.setOnFinished(new PieceListener(this, piece));
                // Centres the piece on the spec point, measured from the shape's corner.
                piece.setPosition(
                        iceShape.getX() + spec.x - piece.getWidth() / 2,
                        (iceShape.getY()) + spec.y - piece.getHeight() / 2);
                pieces.add(piece);
                // Pieces reporting type 4, 5 or 6 link to every other piece in range that is
                // already in the list. Pieces added after them are not checked from this side.
                if (piece.getType() == 4 || piece.getType() == 5 || piece.getType() == 6) {
                    for (int j = 0; j < pieces.size(); ++j) {
                        Bubble other = (Bubble) pieces.get(j);
                        if (other != piece && piece.isWithinRange(other))
                            piece.linkTo(other);
                    }
                }
            }
            // The stats show one less than the life because the first spawnNextBall will use one
            // shot.
            shotsLeft = map.getLife();
            GameStats.instance.setShots(shotsLeft - 1);
            GameStats.instance.setTimeLimit(map.getTime());
            // Play does not start here; refresh or scrollToLauncher move the board to state 1.
            state = GAME_STATE_START_LEVEL;
            return true;
        }
        return false;
    }

    @Override
    protected final void onUpdate(float dt) {
        // State 4 ends as won and state 2 as lost once the timer reaches zero.
        if (state == 4 || state == 2) {
            stateTimer -= dt;
            if (stateTimer <= 0)
                state = state == 4 ?
                    GAME_STATE_WIN : GAME_STATE_LOSE;
            // The screen hears of the level's end once, as the countdown ends.
            if (state == GAME_STATE_WIN)
                onWin.run();
            else if (state == GAME_STATE_LOSE)
                onLose.run();
        }
        // The level clock runs only during play, not during countdowns.
        if (isPlaying())
            GameStats.instance.tick(dt);
        if (iceShape != null)
            iceShape.tick(dt);
        launcher.tick(dt);
        // Pieces are walked from the end of the list.
        for (int i = pieces.size() - 1; i >= 0; --i) {
            Bubble piece = (Bubble) pieces.get(i);
            piece.tick(dt);
        }
        for (int i = effects.size() - 1; i >= 0; --i) {
            final Particle model = (Particle) effects.get(i);
            model.tick(dt);
            // A particle is dropped once it passes the far end of the board or view, whichever is
            // larger.
            if (model.getY() > Math.max(height, boardHeight))
                effects.remove(i);
        }
        // Runs after the launcher has ticked, so the waiting ball follows the launcher's move in
        // the same frame.
        if (aimBall != null) {
            aimBall.tick(dt);
            float x = launcher.getX() + launcher.getWidth() / 2 -
                aimBall.getWidth() / 2;
            float y = launcher.getY() - aimBall.getHeight();
            aimBall.setPosition(x, y);
        }
        // Balls tick in every state, so they keep moving during the countdowns.
        for (int i = balls.size() - 1; i >= 0; --i) {
            Ball ball = (Ball) balls.get(i);
            ball.tick(dt);
        }
        if (isPlaying()) {
            for (int i = balls.size() - 1; i >= 0; --i) {
                Ball ball = (Ball) balls.get(i);
                // A ball is lost once it passes the launcher end of the board. When the last one
                // goes, the board scrolls back and then runs the no-balls callback.
                boolean isInBounds =
                    !(ball.getY() > Math.max(height, boardHeight));
                if (!isInBounds) {
                    balls.remove(i);
                    if (balls.isEmpty())
                        scrollThen(new NoBallsCallback(this));
                    SoundBank.INSTANCE.play(12);
                } else {
                    // Flipping only vx would leave a fast ball inside the wall, where it flips
                    // again next frame; snapping it to the wall's inner edge prevents that.
                    if (ball.getX() <= leftWall.getX() + leftWall.getWidth()) {
                        ball.setVelocityX(-ball.getVelocityX());
                        ball.setPosition(leftWall.getX() + leftWall.getWidth(),
                                ball.getY());
                        SoundBank.INSTANCE.play(8);
                    } else if (ball.getX() + ball.getWidth() >= rightWall.getX()) {
                        ball.setVelocityX(-ball.getVelocityX());
                        ball.setPosition(rightWall.getX() - ball.getWidth(),
                                ball.getY());
                        SoundBank.INSTANCE.play(8);
                    }
                    // The y = 0 wall sends balls back toward the launcher.
                    if (ball.getY() <= bottomWall.getY() + bottomWall.getHeight()) {
                        ball.setVelocityY(-ball.getVelocityY());
                        ball.setPosition(ball.getX(),
                                bottomWall.getY() + bottomWall.getHeight());
                        SoundBank.INSTANCE.play(8);
                    }
                }
            }
            // Keep the lowest ball in view
            Ball lowestBall = null;
            // The lowest ball is the one with the greatest y, nearest the launcher end.
            for (int i = balls.size() - 1; i >= 0; --i) {
                Ball other = (Ball) balls.get(i);
                if(lowestBall == null ||
                   other.getY() > lowestBall.getY())
                    lowestBall = other;
            }
            // Example: height 800, boardHeight 1200, bottomLimit 128, ball y 900 and board y 0 put
            // the ball's screen y at 900, past 672. y becomes clamp(-400, 0, 672 - 900) = -228.
            // The else branch scrolls back when the ball's screen y falls below bottomLimit.
            if (lowestBall != null &&
                    lowestBall.getY() + y > height - bottomLimit) {
                float y0 = height - boardHeight;
                float y1 = 0;
                y = MathUtil.clamp(
                        y0, y1,
                        height - bottomLimit - lowestBall.getY());
            } else if (y < 0 && lowestBall != null && lowestBall.getY() + y < bottomLimit) {
                float y0 = height - boardHeight;
                float y1 = 0;
                y = MathUtil.clamp(
                        y0, y1,
                        bottomLimit - lowestBall.getY());
            }
            for (int i = balls.size() - 1; i >= 0; --i) {
                Ball ball = (Ball) balls.get(i);
                // Only flying balls hit the shape, bounce on the launcher or let the launcher
                // catch particles.
                if (ball.isFlying()) {
                    if (iceShape.collideWithBall(ball)) {
                        ball.reflectFromIce(iceShape);
                        // A new piece at the ball's centre, with the ball's strength, becomes the
                        // chain head. It is not added to pieces.
                        Bubble piece = new TimedPulseBubble(iceShape, ball.getStrength());
                        float x = ball.getX() + ball.getWidth() / 2 -
                            piece.getWidth() / 2;
                        float y = ball.getY() + ball.getHeight() / 2 -
                            piece.getHeight() / 2;
                        piece.setPosition(x, y);
                        selectChain(piece);
                        breakPiece(piece);
                        // Hits 2 and 3 of a combo pay 500 and 1000. The banner is centred in the
                        // view after removing the scroll offset.
                        ++chainCount;
                        chainTimer = 0;
                        if (chainCount > 1) {
                            Logger2.log(String.format("Chain %d", chainCount));
                            int score = (chainCount - 1) * 500;
                            TextBanner label = new TextBanner(0, 0,
                                    TextureAtlas.INSTANCE.getTexture(237),
                                    String.format("x%d %d ", chainCount, score));
                            label.setScale(BANNER_SCALE);
                            label.layout((getWidth() - label.getScaledWidth()) / 2,
                                    (getHeight() - label.getScaledHeight()) * 0.5f - this.y,
                                    BANNER_SCALE);
                            label.addAction(new CallbackAction(2.5f,
                                        new ChainLabelCallback(this, label)));
                            addChild(label);
                            GameSession.instance.addScore(score);
                            SoundBank.INSTANCE.play(11);
                        }
                        // -1 means no item. Otherwise the effect spawns inside the shape, kept 20
                        // units from each edge. Example: a 300-wide shape gives nextInt(260), so x
                        // runs from 20 to 279 past the shape's left edge.
                        int effect = level.pickRandomItem();
                        if (effect != -1) {
                            int left = (int) iceShape.getWidth();
                            int top = (int) iceShape.getHeight();
                            float offset = 20;
                            left -= offset * 2;
                            top -= offset * 2;
                            float cx = iceShape.getX() + offset +
                                random.nextInt(left);
                            float cy = iceShape.getY() + offset +
                                random.nextInt(top);
                            // Codes 0 to 10 each choose a particle class; a bomb gets a size of 3
                            // to 5.
                            switch (effect) {
                            case 0:
                                addEffect(new BubbleParticle(cx, cy));
                                break;
                            case 1:
                                addEffect(new StarParticle(cx, cy));
                                break;
                            case 2:
                                addEffect(new SparkParticle(cx, cy));
                                break;
                            case 3:
                                addEffect(new SmokeParticle(cx, cy));
                                break;
                            case 4:
                                addEffect(new SparkleParticle(cx, cy));
                                break;
                            case 5:
                                addEffect(new DropParticle(cx, cy));
                                break;
                            case 6:
                                addEffect(new RingParticle(cx, cy));
                                break;
                            case 7:
                                addEffect(new DustParticle(cx, cy));
                                break;
                            case 8:
                                addEffect(new FogParticle(cx, cy));
                                break;
                            case 9:
                                addEffect(new FlashParticle(cx, cy));
                                break;
                            case 10:
                                addEffect(new BombParticle(cx, cy,
                                            random.nextInt(3) + 3));
                                break;
                            }
                        }
                    } else if (launcher.touches(ball)) {
                        ball.reflectFromLauncher(launcher);
                        if (chainCount > 0) {
                            chainCount = 0;
                            chainTimer = 0;
                        }
                    }
                    // Runs once for each flying ball in the frame, so particles are checked only
                    // while a ball is in the air.
                    for (int j = effects.size() - 1; j >= 0; --j) {
                        Particle model = (Particle) effects.get(j);
                        if (launcher.catches(model))
                            model.collect();
                    }
                }
            }
        }
        // The combo ends if more than 1 s of play passes without another shape hit.
        if (state == GAME_STATE_AIM && chainCount > 0) {
            chainTimer += dt;
            if (chainTimer > 1) {
                chainCount = 0;
                chainTimer = 0;
            }
        }
        if (iceShape != null && state == GAME_STATE_AIM) {
            // At full progress every ball gets speed factor 0 and an alpha action, and the win
            // countdown lasts the bonus time plus 1.5 s.
            if (iceShape.getProgress() >= 1) {
                for (int i = 0; i < balls.size(); ++i) {
                    Ball ball = (Ball) balls.get(i);
                    ball.setSpeedFactor(0);
                    ball.addAction(new AlphaAction(1));
                }
                float time = GameStats.instance.getBonusTime();
                state = 4;
                stateTimer = time + 1.5f;
            } else if (GameStats.instance.isTimeUp() ||
                    (balls.isEmpty() && aimBall == null &&
                     shotsLeft <= 0)) {
                state = 2;
                stateTimer = 1.5f;
            }
        }
    }

    /**
     * Chain piece i is released at i * 0.1 s, and the head is not scheduled here. For a chain of
     * 5, the last release is at 0.4 s, EndLevelCallback at 0.325 s and ChainClearCallback at 0.5
     * s.
     */
    public final void breakPiece(Bubble model) {
        // The head's effects and points come first; its hit index is the mass for showPoints.
        addPieceEffects(model, true);
        showPoints(model.getHitIndex(), model);
        for (int i = 1; i < chain.size(); ++i) {
            final Bubble piece = (Bubble) chain.get(i);
            piece.addAction(new CallbackAction(
                        CHAIN_POP_OFFSET * i, new ChainReleaseCallback(this, piece)));
        }
        // Both callbacks scale with the chain length: the end check at 0.65 of the release span,
        // the clear one step after the last release.
        addAction(new CallbackAction(
                    chain.size() * CHAIN_POP_OFFSET * 0.65f,
                    new EndLevelCallback(this)));
        addAction(new CallbackAction(chain.size() *
                    CHAIN_POP_OFFSET, new ChainClearCallback(this)));
    }

    /**
     * Each call raises the size id by one up to 250. The new sprite is centred where the old one
     * was, and any move action stays on the old sprite.
     */
    public final void growLauncher(Bounds condition) {
        int count = launcher.getSizeId();
        if (count < 250) {
            ++count;
            CounterSprite sprite = new CounterSprite(count);
            sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            sprite.setPosition((launcher.getX() + (launcher.getWidth() - sprite.getWidth()) / 2),
                    launcher.getY() + (launcher.getHeight() - sprite.getHeight()) / 2);
            launcher = sprite;
        }
    }

    @Override
    protected final void drawContent(GL10 gl, RenderState state) {
        int i = 0;
        // Drawn from back to front: shape, pieces, effects, balls, aim ball, launcher, then the
        // walls on top.
        if (iceShape != null)
            iceShape.draw(gl, state);
        for (i = 0; i < pieces.size(); ++i) {
            Bubble piece = (Bubble) pieces.get(i);
            piece.draw(gl, state);
        }
        for (i = 0; i < effects.size(); ++i) {
            Particle model = (Particle) effects.get(i);
            model.paint(gl, state);
        }
        for (i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball) balls.get(i);
            ball.paint(gl, state);
        }
        if (aimBall != null)
            aimBall.paint(gl, state);
        launcher.paint(gl, state);
        leftWall.draw(gl, state);
        rightWall.draw(gl, state);
        bottomWall.draw(gl, state);
    }

    /**
     * Each call lowers the size id by one down to 248, keeping the launcher's centre.
     */
    public final void shrinkLauncher(Bounds condition) {
        int count = launcher.getSizeId();
        if (count > 248) {
            --count;
            CounterSprite sprite = new CounterSprite(count);
            sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            sprite.setPosition((launcher.getX() + (launcher.getWidth() - sprite.getWidth()) / 2),
                    launcher.getY() + (launcher.getHeight() - sprite.getHeight()) / 2);
            launcher = sprite;
        }
    }

    /**
     * Multiplies each ball's speed by 1.1 and keeps its direction. Example: (30, 40) with speed 50
     * becomes (33, 44).
     */
    public final void speedUpBalls(Bounds condition) {
        for (int i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball) balls.get(i);
            float mag0 = (float)
                Math.sqrt(
                        ball.getVelocityX() * ball.getVelocityX() +
                        ball.getVelocityY() * ball.getVelocityY());
            float mag1 = mag0 * 1.1f;
            ball.setVelocityX(ball.getVelocityX() / mag0 * mag1);
            ball.setVelocityY(ball.getVelocityY() / mag0 * mag1);
        }
    }

    /**
     * Multiplies each ball's speed by 0.9. Example: (30, 40) becomes (27, 36).
     */
    public final void slowDownBalls(Bounds condition) {
        for (int i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball) balls.get(i);
            float mag0 = (float)
                Math.sqrt(
                        ball.getVelocityX() * ball.getVelocityX() +
                        ball.getVelocityY() * ball.getVelocityY());
            float mag1 = mag0 * 0.9f;
            ball.setVelocityX(ball.getVelocityX() / mag0 * mag1);
            ball.setVelocityY(ball.getVelocityY() / mag0 * mag1);
        }
    }

    /**
     * The countdown states 2 and 4 count as neither finished nor playing.
     */
    public final boolean isFinished() {
        return state == GAME_STATE_LOSE ||
            state == GAME_STATE_WIN;
    }

    public final boolean isWon() {
        return state == GAME_STATE_WIN;
    }

    /**
     * Replaces a randomly chosen ball in place with a special ball at the same centre and
     * velocity; the list size does not change.
     */
    public final void spawnSpecialBall(Bounds condition) {
        if (!balls.isEmpty()) {
            int index = random.nextInt(balls.size());
            Ball ball = (Ball) balls.get(index);
            SpecialBall special = new SpecialBall();
            float x = ball.getX() + ball.getScaledWidth() / 2 -
                special.getScaledWidth() / 2;
            float y = ball.getY() + ball.getScaledHeight() / 2 -
                special.getScaledHeight() / 2;
            special.setPosition(x, y);
            special.setVelocityX(ball.getVelocityX());
            special.setVelocityY(ball.getVelocityY());
            special.launch();
            balls.set(index, special);
        }
    }

    public final boolean isLost() {
        return state == GAME_STATE_LOSE;
    }

    /**
     * Replaces a random ball with a normal ball of the same velocity and adds two more at ±22.5
     * degrees with the same speed, so the list grows by two. Example: (0, -100) also gives (-38.3,
     * -92.4) and (38.3, -92.4).
     */
    public final void splitBall(Bounds condition) {
        if (!balls.isEmpty()) {
            int index = random.nextInt(balls.size());
            Ball ball = (Ball) balls.get(index);
            float vx = ball.getVelocityX();
            float vy = ball.getVelocityY();
            float mag = (float)
                Math.sqrt(vx * vx + vy * vy);
            float nx = vx / mag;
            float ny = vy / mag;
            Math.acos(nx);
            Ball first = new NormalBall();
            final float x = ball.getX() +
                (ball.getWidth() - first.getWidth()) / 2;
            final float y = ball.getY() +
                (ball.getHeight() - first.getHeight()) / 2;
            first.setPosition(x, y);
            vx = ball.getVelocityX();
            vy = ball.getVelocityY();
            first.setVelocity(vx, vy);
            first.launch();
            balls.set(index, first);
            Ball second = new NormalBall();
            // vx and vy hold the new ball's position here and take velocity values again below.
            vx = ball.getX() + (ball.getWidth() -
                    second.getWidth()) / 2;
            vy = ball.getY() + (ball.getHeight() -
                    second.getHeight()) / 2;
            second.setPosition(vx, vy);
            // Rotate the velocity by -22.5 degrees
            vx = (float)
                (Math.cos(-0.39269909262657166) * nx * mag -
                 Math.sin(-0.39269909262657166) * ny * mag);
            vy = (float)
                (Math.sin(-0.39269909262657166) * nx * mag +
                 Math.cos(-0.39269909262657166) * ny * mag);

            second.setVelocity(vx, vy);
            second.launch();
            balls.add(second);

            Ball third = new NormalBall();

            vx = ball.getX() + (ball.getWidth() -
                    third.getWidth()) / 2;
            vy = ball.getY() + (ball.getHeight() -
                    third.getHeight()) / 2;

            third.setPosition(vx, vy);
            // Rotate the velocity by +22.5 degrees
            vx = (float)
                (Math.cos(0.39269909262657166) * nx * mag -
                 Math.sin(0.39269909262657166) * ny * mag);
            vy = (float)
                (Math.sin(0.39269909262657166) * nx * mag +
                 Math.cos(0.39269909262657166) * ny * mag);

            third.setVelocity(vx, vy);
            third.launch();
            balls.add(third);
        }
    }

    /**
     * Play and aiming share state 1.
     */
    public final boolean isPlaying() {
        return state == GAME_STATE_AIM;
    }

    /**
     * Only normal balls change; special balls keep their kinds.
     */
    public final void useKindTwoBalls(Bounds condition) {
        for (int i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball) balls.get(i);
            if (ball instanceof NormalBall) {
                ball.setKind(2);
                ball.setAltKind(3);
            }
        }
    }

    /**
     * The mirror of useKindTwoBalls, with the two kinds swapped.
     */
    public final void useKindThreeBalls(Bounds condition) {
        for (int i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball) balls.get(i);
            if (ball instanceof NormalBall) {
                ball.setKind(3);
                ball.setAltKind(2);
            }
        }
    }

    /**
     * Scrolls to the launcher end first, then the callback starts aiming.
     */
    public final void scrollToLauncher() {
        scrollThen(new BeginAimingCallback(this));
    }

    /**
     * A board of the given size; the screen size is not needed beyond it.
     */
    public GameBoard(float x, float y, float width, float height, RenderState size) {
        this(x, y, width, height);
    }

    /**
     * Sets the task run once when the level is won.
     */
    public final void setOnWin(Runnable onWin) {
        this.onWin = onWin;
    }

    /**
     * Sets the task run once when the level is lost.
     */
    public final void setOnLose(Runnable onLose) {
        this.onLose = onLose;
    }

    /**
     * Takes every touch no layer handled: press, release and drag aim and fire.
     */
    public final boolean onTouch(SceneLayer layer, TouchEvent e) {
        onTouch(e.getAction(), e.getX(), e.getY());
        return true;
    }

    /**
     * Reads the total from the stats, not the score field.
     */
    public final int getScore() {
        return GameStats.instance.getScore();
    }

    /**
     * The player's coins with those picked up in this level.
     */
    public final int getCoins() {
        return ShopManager.instance.getCoinManager().getCoins() + GameStats.instance.getCoins();
    }

    public final void setLevel(LevelMap map, int stage, LevelInfo info) {
        // The result of loadLevel is not returned.
        loadLevel(map, stage);
    }

    /**
     * Starts play once the level is shown: the board scrolls to the launcher, then aiming begins.
     */
    public final void refresh() {
        scrollToLauncher();
    }

    public final void pause() {
        setPaused(true);
    }

    /**
     * Returns a score label's holder to the pool for reuse.
     */
    static void recycleLabel(GameBoard board, ModelHolder holder) {
        board.pool.recycle(holder);
    }

    private static final float BALL_SPEED = 350f;
    private static final float BANNER_SCALE = 0.8f;
    /**
     * Seconds between chain piece releases.
     */
    private static final float CHAIN_POP_OFFSET = 1f / 10;
    private static final float CHEER_DELAY = 0.1f;
    private static final int GAME_STATE_AIM = 1;
    private static final int GAME_STATE_LOSE = 3;
    private static final int GAME_STATE_START_LEVEL = 0;
    private static final int GAME_STATE_WIN = 5;
    /**
     * Largest sideways finger travel, in board units, that still counts as a tap and fires.
     */
    private static final float MAX_DRAG_DISTANCE = 5;
    /**
     * With SCORE_ROOT it sets the power curve used in showPoints.
     */
    private static final float SCORE_EXP = 1.68f;
    private static final int SCORE_ROOT = 1;
}

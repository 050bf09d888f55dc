/*
 * Level-select screen with a vertically scrolling level map, kept between a top limit of 80 scaled
 * units and a bottom margin above the ad bar, plus coin and rank counters and a return button.
 * Touches feed an Android GestureDetector, and the level-tap, fling and scroll methods below
 * either pick a level or post FlingTask work to the game thread. snapMap pulls the map back inside
 * its limits. The busy flag blocks touches, level taps and repeated back presses while a pick or
 * exit is underway. Load, unload, create and destroy are forwarded to a LevelScreen controller.
 */
package game2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import action.ActionListener;
import app.screen.AbstractScreen;
import app.screen.Screen;
import app.screens.StoreScreen;
import app.update.UpdateItem;
import com.valberia.icebreaker2.GameApp;
import game.ShopManager;
import game.SoundBank;
import game.TextureAtlas;
import game.scene2.TitleSprite;
import game.ui.BlendedSprite;
import input.TouchEvent;
import bucket.Bucket;
import level2.LevelInfo;
import level2.LevelList;
import rank.RankQuery;
import scene.SceneLayer;
import scene.TouchFallback;
import score.ScoreBoard;
import screens.ConfirmButton;
import screens.LevelMap;
import screens.StoreButton;
import sprite.Sprite;
import text.ScoreLabel;
import texture.Texture;
import util.Logger2;
import engine.Engine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class LevelScreen2 extends AbstractScreen implements TouchFallback {

    private SceneLayer scene;
    private Bucket layerBack;
    private Bucket layerMid;
    private Bucket layerFront;
    /**
     * Besides drawing the backdrop, it hosts the delayed per-coin CallbackActions that
     * LevelPickTask schedules.
     */
    Sprite background;
    private Sprite bottomBar;
    private Sprite touchBlocker;
    private Sprite bottomText;
    private UpdateItem pauseButton;
    /**
     * CoinSpawnCallback launches coin sprites from just beside this icon.
     */
    Sprite coinIcon;
    /**
     * Shows the coin total; it is lowered by one per launched coin before the coins are actually
     * spent.
     */
    ScoreLabel coinText;
    private Sprite levelIcon;
    /**
     * Shows the total-coin rank; it starts as * and changes only when CoinRankListener receives a
     * positive rank.
     */
    ScoreLabel levelText;
    private ConfirmButton returnButton;
    /**
     * The not-enough-coins notice; it is kept off every layer and shown only through addList, and
     * onAttach removes it again.
     */
    Sprite effectSprite;
    LevelMap levelMap;
    /**
     * Space kept below the map: 15 scaled units plus the bar height when ads are ready, so scale 1
     * with a 50-unit bar gives 65.
     */
    float bottomMargin;
    /**
     * Reusable coin sprites: ten are made on load, CoinSpawnCallback takes them and
     * ParticleDoneCallback returns them, and a new one is made when the pool is empty.
     */
    final Queue particlePool = new LinkedList();
    /**
     * Cleared on attach, on pause and when a paid level lacks coins.
     */
    boolean busy = false;
    /**
     * When set, finishDrag clears it together with scrollPending and snaps the map.
     */
    boolean needsRefresh = false;
    /**
     * Checked on touch-up so the map is snapped once.
     */
    boolean scrollPending = false;
    /**
     * Sprites ticked and drawn by LevelSceneLayer on top of its layers.
     */
    final List sprites = new ArrayList(10);
    /**
     * Pending removals, applied by LevelSceneLayer after its tick loop and before additions.
     */
    final List removeList = new ArrayList();
    /**
     * Pending additions, applied by LevelSceneLayer after removals.
     */
    final List addList = new ArrayList();
    StoreScreen storeScreen;
    /**
     * Set to the newest screen by the constructor.
     */
    public static LevelScreen2 instance = null;
    final LevelList levelList;
    private final GestureDetector gestureDetector;
    /**
     * Gets first pick of key events and receives this screen's create, load, unload and destroy
     * calls.
     */
    private LevelScreen controller;
    /**
     * Attached to fling scrolls so the map glides back if it overshoots either limit.
     */
    ActionListener bounceCallback = new BounceCallback(this);

    /**
     * Builds at most eight rank queries, starting from the first visible card. It stops at the
     * first locked level or the end of the list. Only levels with a positive bronze count and rank
     * -1 are queried. Each queried level is marked -2 at once, so later calls skip it while its
     * query is pending. Nothing happens until the score board is ready and the map exists.
     */
    public final void requestLevelRanks(boolean withCoinRank) {
        if (ShopManager.instance.isScoreBoardReady() && levelMap != null) {
            ScoreBoard scoreBoard = ShopManager.instance.getScoreBoard();
            int i = levelMap.getFirstVisibleIndex();
            ArrayList arraylist = new ArrayList(8);
            // Query ids are 1-based, so card index 4 asks for level 5.
            for (int j = 0; j < 8 && i >= 0 && i + j < levelList.getLevelCount(); j++) {
                int k = i + j;
                LevelInfo levelinfo = levelList.getLevel(k);
                if (!levelinfo.isUnlocked()) {
                    break;
                }
                if (levelinfo.getBronzeCount() > 0 && levelinfo.getRank() == -1) {
                    arraylist.add(new RankQuery(k + 1));
                    levelinfo.setRank(-2);
                }
            }
            if (withCoinRank) {
                // The total-coin query is appended only when withCoinRank is set, even if no level
                // query was added.
                arraylist.add(new RankQuery(ScoreRankTask.TOTAL_COIN_ID));
            }
            if (!arraylist.isEmpty()) {
                Logger2.log("Get level score ranks!");
                // Results come back through RankCallback, which moves them to the game thread.
                scoreBoard.requestRanks(arraylist, new RankCallback(this, scoreBoard));
            }
        }
    }

    /**
     * The controller, then the store screen, get the key first, each only while active or showing.
     * An unconsumed back key while resumed posts a single ExitTask;
     * busy stops repeated presses from posting more. Any other key, or back while not resumed,
     * goes to the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Starts as handled, so a back press dropped because busy is already set is still reported
        // as consumed.
        boolean handled = true;
        if ((controller == null || !controller.isResumed() || !controller.onKeyDown(keyCode, keyEvent))
                && (storeScreen == null || !storeScreen.isPaused() || !storeScreen.onKeyDown(keyCode, keyEvent))) {
            if (isResumed() && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!busy) {
                    busy = true;
                    GameApp.instance.runOnGameThread(new ExitTask(this));
                }
            } else {
                handled = super.onKeyDown(keyCode, keyEvent);
            }
        }
        return handled;
    }

    /**
     * Ignored while busy. On ACTION_UP it ends the drag, snaps if a scroll is pending
     * and requests ranks for the levels now visible.
     */
    @Override
    public final boolean onTouch(SceneLayer scenelayer, TouchEvent event) {
        // Starts true, so a touch during busy is reported consumed without reaching the detector.
        boolean flag = true;
        if (!busy) {
            flag = gestureDetector.onTouchEvent(event.getMotionEvent());
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishDrag();
                if (scrollPending) {
                    scrollPending = false;
                    snapMap();
                }
                requestLevelRanks(false);
            }
        }
        return flag;
    }

    /**
     * Scrolls the map so the controller's current level card is fully visible, then reloads the
     * cards and clears busy. Top case: level 0 with the map at y -30 puts the card top at -30,
     * below the 80 limit at scale 1, so the map moves down by 110 to y 80.
     */
    @Override
    public final void pause() {
        int level = controller.getCurrentLevel();
        float cardHeight = levelMap.getCardHeight();
        float cardTop = level * cardHeight + levelMap.getY();
        float topLimit = 80F * GameApp.scale;
        float bottomLimit = camera.getHeight() - bottomMargin;
        // Bottom case: level 2, cards 100 tall, map at 0 and a bottom limit of 250 give a card top
        // of 200; the map moves up by 50, leaving the card bottom at 250.
        if (cardTop < topLimit) {
            levelMap.setPosition(levelMap.getX(), (topLimit - cardTop) + levelMap.getY());
        } else if (cardTop + cardHeight > bottomLimit) {
            // Moving up by the overshoot of the card's bottom edge leaves that edge exactly on the
            // bottom limit.
            levelMap.setPosition(levelMap.getX(), levelMap.getY() - (cardTop - bottomLimit + cardHeight));
        }
        levelMap.reloadAll();
        busy = false;
    }

    @Override
    public final SceneLayer getScene() {
        return scene;
    }

    /**
     * Makes this scene current, refreshes the coin label from the coin manager, clears busy and
     * drops any notice sprite left from an earlier visit.
     */
    @Override
    protected final void onAttach() {
        engine.setScene(scene);
        updateCoinDisplay();
        busy = false;
        sprites.remove(effectSprite);
    }

    @Override
    protected final void onCreate() {
        controller.create();
    }

    @Override
    protected final void onDestroy() {
        controller.destroy();
    }

    /**
     * Saves the map's y so createLevelMap can restore the scroll position later.
     */
    @Override
    protected final void onDetach() {
        GameApp.instance.setLevelListPosY(levelMap.getY());
    }

    /**
     * Builds the scene in three layers: the background at the back, the level map in the middle
     * once createLevelMap adds it, and the HUD in front. Ad readiness decides whether the store
     * bar is shown and how much bottom space is reserved. HUD items are placed relative to each
     * other, so the order matters: bottomText first, then coinIcon from it, then coinText and
     * levelIcon from coinIcon.
     */
    @Override
    protected final void onLoad() {
        scene = new LevelSceneLayer(this, 3);
        layerBack = scene.getLayer(0);
        layerMid = scene.getLayer(1);
        layerFront = scene.getLayer(2);
        float f = 15F * GameApp.scale;
        background = new BlendedSprite(0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0xbe));
        layerBack.addEntity(background);
        bottomBar = new StoreButton(this);
        // The store bar is placed, drawn and made touchable only when ads are ready; otherwise it
        // is built but left out of the scene.
        if (ShopManager.instance.isAdReady()) {
            bottomBar.setPosition(0.0F, camera.getHeight() - bottomBar.getHeight());
            scene.getLastLayer().addEntity(bottomBar);
            scene.addTouchable(bottomBar);
        }
        bottomMargin = (ShopManager.instance.isAdReady() ? bottomBar.getHeight() : 0.0F) + f;
        // A touch-swallowing strip, centred horizontally along the top edge.
        touchBlocker = new TouchBlocker(this, 0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0xc0));
        touchBlocker.setPosition((camera.getWidth() - touchBlocker.getWidth()) * 0.5F, 0.0F);
        layerFront.addEntity(touchBlocker);
        bottomText = new BlendedSprite(0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0xc1));
        bottomText.setPosition((camera.getWidth() - bottomText.getWidth()) * 0.5F,
                camera.getHeight() - bottomText.getHeight() - (ShopManager.instance.isAdReady() ? bottomBar.getHeight() : 0.0F));
        layerFront.addEntity(bottomText);
        pauseButton = new PauseButton(this, TextureAtlas.INSTANCE.getTexture(0x72));
        pauseButton.setPosition(0.0F, 0.0F);
        scene.getLastLayer().addEntity(pauseButton);
        scene.addTouchable(pauseButton);
        coinIcon = new BlendedSprite(0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0x6d));
        layerFront.addEntity(coinIcon);
        coinText = new ScoreLabel(SoundBank.INSTANCE.getFont(0), "x", 0.5F);
        coinText.setScaleCenter(0.0F, 0.0F);
        coinText.setScale(0.7F * GameApp.scale);
        layerFront.addEntity(coinText);
        // The coin icon sits 1.5 icon heights below the top of bottomText, and coinText lines its
        // bottom up with the icon's.
        coinIcon.setPosition(0.5F * coinIcon.getWidth(), bottomText.getY() + 1.5F * coinIcon.getHeight());
        coinText.setPosition(coinIcon.getX() + coinIcon.getWidth(), (coinIcon.getY() + coinIcon.getHeight()) - coinText.getHeight());
        levelIcon = new BlendedSprite(0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0x74));
        levelIcon.setPosition(0.5F * coinIcon.getWidth(), coinIcon.getY() + 1.05F * coinIcon.getHeight());
        layerFront.addEntity(levelIcon);
        levelText = new ScoreLabel(SoundBank.INSTANCE.getFont(0));
        levelText.setScaleCenter(0.0F, 0.0F);
        levelText.setScale(0.45F * GameApp.scale);
        levelText.setPosition(levelIcon.getX() + levelIcon.getWidth(), (levelIcon.getY() + levelIcon.getHeight()) - levelText.getHeight());
        levelText.setText("*");
        layerFront.addEntity(levelText);
        // Pre-fills the coin particle pool so the first coin launches don't need new sprites.
        for (int i = 0; i < 10; i++) {
            TitleSprite titlesprite = new TitleSprite();
            titlesprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            particlePool.offer(titlesprite);
        }
        returnButton = new ReturnButton(this, 0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0x75), 0, false, new DeferredActionPoster(this));
        returnButton.setPosition(camera.getWidth() - returnButton.getWidth(), (bottomText.getY() + 0.8F * bottomText.getHeight()) - returnButton.getHeight());
        layerFront.addEntity(returnButton);
        // Created here but not added to any layer; LevelPickTask shows it through addList.
        effectSprite = new Sprite(0.0F, 0.0F, TextureAtlas.INSTANCE.getTexture(0x76));
        layerFront.addTouchable(returnButton);
        // Registers this screen as the scene's fallback touch handler, which is onTouch.
        scene.setFallbackListener(this);
        controller.load();
        storeScreen = new StoreScreen(this, camera);
        storeScreen.create();
    }

    /**
     * Clears the map and scene references after unloading the controller.
     */
    @Override
    protected final void onUnload() {
        if (levelMap != null)
            levelMap = null;
        controller.unload();
        scene = null;
    }

    public final UpdateItem getPauseButton() {
        return pauseButton;
    }

    /**
     * Builds the map from levelList and restores the saved scroll y, but never below the 80-unit
     * top limit: at scale 1 a saved 200 becomes 80, while a saved -300 stays -300. It then hands
     * the map's level model to the controller.
     */
    public final void createLevelMap() {
        levelMap = new LevelMap(SoundBank.INSTANCE.getFont(2), camera, levelList);
        float f;
        if (GameApp.instance.getLevelListPosY() < 80F * GameApp.scale)
            f = GameApp.instance.getLevelListPosY();
        else
            f = 80F * GameApp.scale;
        levelMap.setPosition((camera.getWidth() - levelMap.getBaseWidth()) * 0.5F, f);
        levelMap.reloadAll();
        layerMid.addEntity(levelMap);
        controller.setLevelList(levelMap.getLevelModel());
    }

    /**
     * Zeroes the label, then adds the coin manager's current total.
     */
    public final void updateCoinDisplay() {
        coinText.setValue(0);
        coinText.addValue(ShopManager.instance.getCoinManager().getCoins());
    }

    /**
     * Asks for the total-coin rank; CoinRankListener writes a positive result to levelText.
     */
    public final void requestRankUpdate() {
        ShopManager.instance.loadCoinRank(new CoinRankListener(this));
    }

    /**
     * Brings the map back inside its limits. If its top is at or below 80 scaled units, it moves
     * up to 80; if its bottom has risen to or above the bottom limit, it moves down to meet it.
     * Otherwise it posts a zero-distance scroll that FlingTask drops. It passes forward, so
     * FlingTask adds f to y: a map at y 130 at scale 1 gets f = -50 over 0.0256 s.
     */
    final void snapMap() {
        float f;
        if (levelMap.getY() >= 80F * GameApp.scale) {
            f = 80F * GameApp.scale - levelMap.getY();
            if (f == 0.0F) {
                return;
            }
        } else if (levelMap.getY() + levelMap.getBaseHeight() <= camera.getHeight() - bottomMargin) {
            f = (camera.getHeight() - bottomMargin) - (levelMap.getY() + levelMap.getBaseHeight());
            if (f == 0.0F) {
                return;
            }
        } else {
            f = 0.0F;
        }
        animateScroll(f, 0.32F, true, 0.0F, null);
    }

    /**
     * Snaps only when needsRefresh is set, and clears scrollPending first, so onTouch does not
     * snap a second time right after.
     */
    final void finishDrag() {
        if (needsRefresh) {
            scrollPending = false;
            needsRefresh = false;
            snapMap();
        }
    }

    /**
     * Used as FlingTask's factor, not as seconds: velocity 0 gives 0.4, 2000 gives 0.35 and 4000
     * gives 0.3, with larger speeds giving smaller values.
     */
    static float calcFlingDuration(float velocity) {
        return 0.1F * (1.0F - Math.abs(velocity) / 4000F) + 0.3F;
    }

    /**
     * Returns a distance in multiples of texture 110's scaled width: 4 widths below speed 1000, 10
     * above 4000, and linear in between, so 2500 gives 4 + 3 = 7 widths. It returns 0 when the
     * texture is absent, and callers then skip the scroll.
     */
    private static float calcFlingDistance(float velocity) {
        float baseDistance;
        float absVelocity;

        Texture spriteTex = TextureAtlas.INSTANCE.getTexture(110);
        if (spriteTex == null) {
            return 0.0F;
        }
        baseDistance = spriteTex.getWidth() * GameApp.scale;
        absVelocity = Math.abs(velocity);
        if (absVelocity < 1000F) {
            return baseDistance * 4F;
        }
        if (absVelocity > 4000F) {
            return baseDistance * 10F;
        }
        return baseDistance * (4F + (absVelocity - 1000F) / 500F);
    }

    /**
     * Sets instance and loads the level list before onLoad runs; createLevelMap and
     * requestLevelRanks read it.
     */
    public LevelScreen2(Screen manager, Context context, Engine viewport) {
        super(manager, context, viewport);

        instance = this;
        controller = new LevelScreen(this, GameApp.instance, this.engine);
        gestureDetector = new GestureDetector(new SwipeGestureListener(this, 50F));
        levelList = new LevelList();
        levelList.loadLevels(GameApp.instance, "levels/level_list.def");
        levelList.updateStars();
    }

    /**
     * Defers the scroll to the game thread; FlingTask reads the map position when it runs, not
     * when it is posted.
     */
    final void animateScroll(float delta, float factor, boolean forward, float target, ActionListener listener) {
        GameApp.instance.runOnGameThread(new FlingTask(this, delta, factor, target, listener, forward));
    }

    /**
     * Reattaches the controller and loads the level by its 1-based number, so card index 0 loads
     * level 1.
     */
    void startLevel(int i) {
        controller.reattach();
        controller.loadLevel(i + 1);
    }

    /**
     * Ignored while busy, for a null event or for a tap outside the map. A selectable card sets
     * busy, plays sound 2 and hands a LevelSelectTask to levelMap.selectLevel, which leads on to
     * LevelPickTask. It always returns false.
     */
    boolean onLevelTap(MotionEvent event) {
        if (event != null && levelMap.contains(event.getX(), event.getY()) && !busy) {
            int index = levelMap.getLevelIndexAt(event.getY());
            Logger2.log("Level = " + (index + 1));
            if (levelMap.canSelect(index)) {
                busy = true;
                SoundBank.INSTANCE.play(2);
                levelMap.selectLevel(index, new LevelSelectTask(this, index));
            }
        }
        return false;
    }

    // Scrolls the list up; snaps back instead once its end is already on screen.
    boolean onFlingUp(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        if (levelMap.getY() + levelMap.getBaseHeight() <= camera.getHeight() - bottomMargin) {
            snapMap();
        } else {
            // velocityY is passed as FlingTask's target, so a FlingAction runs rather than a
            // MoveYAction, and bounceCallback corrects any overshoot afterwards.
            float distance = calcFlingDistance(velocityY);
            if (distance != 0.0F) {
                animateScroll(distance, calcFlingDuration(velocityY), false, velocityY, bounceCallback);
            }
        }
        return false;
    }

    // Scrolls the list down; snaps back instead once its top is already on screen.
    boolean onFlingDown(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        if (levelMap.getY() >= 80.0F * GameApp.scale) {
            snapMap();
        } else {
            // The fling distance and factor are computed as for onFlingUp; a nonzero velocity
            // again makes FlingTask choose the FlingAction path.
            float distance = calcFlingDistance(velocityY);
            if (distance != 0.0F) {
                animateScroll(distance, calcFlingDuration(velocityY), true, velocityY, bounceCallback);
            }
        }
        return false;
    }

    /**
     * A scroll does not move the map by distanceY; it only snaps the map back inside its limits.
     */
    boolean onScrollGesture(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        snapMap();
        return false;
    }
}

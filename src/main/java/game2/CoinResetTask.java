/*
 * Task that resets the controller's level-select screen and then attaches it again, in that order.
 */
package game2;

final class CoinResetTask implements Runnable {

    private LevelScreen levelScreen;
    CoinResetTask(LevelScreen levelscreen) {
        levelScreen = levelscreen;
    }

    @Override
    public final void run() {
        levelScreen.levelSelectScreen.reset();
        levelScreen.levelSelectScreen.onAttach();
    }
}

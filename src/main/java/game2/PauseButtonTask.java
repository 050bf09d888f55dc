/*
 * Task that attaches the controller's main menu screen.
 */
package game2;

final class PauseButtonTask implements Runnable {

    private LevelScreen levelScreen;
    PauseButtonTask(LevelScreen levelscreen) {
        levelScreen = levelscreen;
    }

    @Override
    public final void run() {
        levelScreen.mainMenuScreen.onAttach();
    }
}

/*
 * Task run after the not-enough-coins notice finishes; it attaches the store screen.
 */
package game2;

final class HudCloseTask implements Runnable {

    private LevelScreen2 screen;
    HudCloseTask(LevelScreen2 levelscreen2) {
        screen = levelscreen2;
    }

    @Override
    public final void run() {
        screen.storeScreen.onAttach();
    }
}

/*
 * Timer built on FpsTimer with a fixed 3.0 passed to its constructor and a printStats that does
 * nothing.
 */
package game2;

final class DelayAction extends timing.FpsTimer {

    private LevelScreen levelScreen;

    DelayAction(LevelScreen levelscreen, float f) {
        super(3.0F);
        levelScreen = levelscreen;
    }

    @Override
    protected final void printStats() {
    }
}

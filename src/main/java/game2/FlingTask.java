/*
 * Runs on the game thread to start one scroll animation on the level map. With a nonzero target
 * velocity it adds a FlingAction at a clamped speed. Otherwise it adds a MoveYAction that shifts
 * the map by distance, adding it when forward is set and subtracting it when not. The duration
 * comes from distance and factor either way. The optional listener is attached to whichever action
 * is made.
 */
package game2;

import action.ActionListener;
import action.MoveYAction;
import physics.FlingAction;

final class FlingTask implements Runnable {
    private LevelScreen2 screen;
    /**
     * Scroll amount in map units; its sign is kept, so a negative value with forward set moves the
     * map up.
     */
    private final float distance;
    private final float factor;
    /**
     * Fling velocity from the gesture; zero selects the plain MoveYAction path.
     */
    private final float target;
    private final ActionListener listener;
    private final boolean forward;

    FlingTask(LevelScreen2 screen, float delta, float factor, float targetVal, ActionListener listener, boolean fwd) {
        this.screen = screen;
        distance = delta;
        this.factor = factor;
        target = targetVal;
        this.listener = listener;
        forward = fwd;
    }

    @Override
    public final void run() {
        // This is 0.08 s per 50 units, times factor: 200 units with factor 0.32 gives 0.1024 s. A
        // zero distance or factor yields no action at all.
        float duration = 0.08F * (Math.abs(distance) / 50F) * factor;
        if (duration <= 0.0F) {
            return;
        }

        if (target != 0.0F) {
            // Map the fling velocity into the 1000..2000 range, keeping its sign.
            float speed = Math.abs(target);
            // Zero counts as positive here, but a zero target never reaches this branch.
            int i = target >= 0.0F ? 1 : -1;
            if (speed < 1000F) {
                speed = i * 1000;
            } else if (speed > 4000F) {
                speed = i * 2000;
            } else {
                // Example: 2500 becomes 1500 / 3 + 1000 = 1500, and 4000 becomes 2000, matching
                // the upper clamp.
                speed = i * ((speed - 1000F) / 3F + 1000F);
            }
            if (listener != null) {
                screen.levelMap.addAction(new FlingAction(duration, speed, 0.0F, listener));
            } else {
                screen.levelMap.addAction(new FlingAction(duration, speed, 0.0F));
            }
            return;
        }
        // When target is zero, this path moves the map by the signed distance over the computed
        // duration.
        if (!forward) {
            if (listener != null) {
                screen.levelMap.addAction(new MoveYAction(duration, screen.levelMap.getY(), screen.levelMap.getY() - distance, listener));
                return;
            } else {
                screen.levelMap.addAction(new MoveYAction(duration, screen.levelMap.getY(), screen.levelMap.getY() - distance));
                return;
            }
        }
        if (listener != null) {
            screen.levelMap.addAction(new MoveYAction(duration, screen.levelMap.getY(), screen.levelMap.getY() + distance, listener));
            return;
        } else {
            screen.levelMap.addAction(new MoveYAction(duration, screen.levelMap.getY(), screen.levelMap.getY() + distance));
            return;
        }
    }
}

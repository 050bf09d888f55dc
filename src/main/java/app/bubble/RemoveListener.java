/*
 * Last step of a timed bubble's expiry, run when the CallbackAction scheduled in Bubble.update
 * finishes. It runs onFinished once on the game thread, asks the board to break the bubble, then
 * unlinks it.
 */
package app.bubble;

import animation.Animation;
import action.ActionListener;
import icebreaker.board.GameBoard;
import com.valberia.icebreaker2.GameApp;

final class RemoveListener implements ActionListener {
    private Bubble bubble;

    RemoveListener(Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onActionFinished(Animation source, Object param) {
        if (this.bubble.onFinished != null) {
            GameApp.instance.runOnGameThread(this.bubble.onFinished);
            this.bubble.onFinished = null;
        }
        GameBoard.instance.breakPiece(this.bubble);
        this.bubble.unlink();
    }
}

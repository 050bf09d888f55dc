/*
 * Callback for a bubble's removal action: when the action finishes, it asks the game board to
 * select the bubble's chain and then marks the bubble removed.
 */
package app.bubble;

import animation.Animation;
import action.ActionListener;
import icebreaker.board.GameBoard;

final class AddListener implements ActionListener {
    private Bubble bubble;

    AddListener(Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onActionFinished(Animation source, Object param) {
        GameBoard.instance.selectChain(this.bubble);
        this.bubble.removed = true;
    }
}

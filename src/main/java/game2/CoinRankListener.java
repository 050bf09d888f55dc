package game2;

import game.ProgressListener;
import util.Logger2;

final class CoinRankListener extends ProgressListener {

    private LevelScreen2 screen;
    CoinRankListener(LevelScreen2 levelscreen2) {
        screen = levelscreen2;
    }

    /**
     * Shows the rank on the coin-rank label only when it is positive; otherwise the label keeps its text.
     */
    @Override
    public final void onValueChanged(int rank, int points) {
        Logger2.log("On update coin rank!");
        if (rank > 0)
            screen.levelText.setValue(rank);
    }
}

/*
 * Receives score-board rank results and moves them to the game thread in a ScoreRankTask together
 * with the board. onFailure does nothing, so failed requests get no further handling.
 */
package game2;

import com.valberia.icebreaker2.GameApp;
import score.ScoreBoard;
import score.ScoreCallback;

import java.util.ArrayList;

final class RankCallback extends ScoreCallback {

    final LevelScreen2 screen;
    @Override
    public final void onScoresLoaded(ArrayList arraylist) {
        GameApp.instance.runOnGameThread(new ScoreRankTask(this, arraylist, scoreBoard));
    }

    @Override
    public final void onFailure() {
    }

    private final ScoreBoard scoreBoard;
    RankCallback(LevelScreen2 levelscreen, ScoreBoard scoreBoard) {
        screen = levelscreen;
        this.scoreBoard = scoreBoard;
    }
}

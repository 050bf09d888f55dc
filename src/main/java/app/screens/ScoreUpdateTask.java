package app.screens;

import java.util.ArrayList;

import level2.LevelInfo;
import app.rank.ScoreEntry;
import util.Logger2;

final class ScoreUpdateTask implements Runnable {
private LevelResultCallback callback;
private final int levelId;
private final int score;
private final ArrayList results;
private final LevelInfo levelInfo;

   ScoreUpdateTask(LevelResultCallback callback_, int levelId_, int score_, 
		   ArrayList results_, LevelInfo levelInfo_)
   {
	   callback= callback_;
	   levelId = levelId_;
	   score = score_;
	   results = results_;
	   levelInfo = levelInfo_;
   }

@Override
public final void run()
{
    Logger2.log(String.format("On update level %d score with %d!", levelId, score));

   // Only the first entry is checked; an empty answer changes nothing.
   ScoreEntry record = results.isEmpty() ? null : (ScoreEntry)results.get(0);
   if(record != null && record.getRank() > 0 && record.getId() == levelId)
   {
	  // Update only for a rank of this level
      callback.owner.rankLabel.setValue(record.getRank());
      // The score goes to the silver count (the best score) and the rank to the rank.
      levelInfo.setSilverCount(record.getScore());
      levelInfo.setRank(record.getRank());
   }
}
}

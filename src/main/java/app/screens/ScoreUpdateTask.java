package app.screens;

import java.util.ArrayList;

import level2.LevelInfo;
import score.ScoreEntry;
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

   // Only the first entry is checked. An empty list throws IndexOutOfBoundsException.
   ScoreEntry record = 	(ScoreEntry)results.get(0);
   if(record.getScore() > 0 && record.getLevelId() == levelId)
   {
	  // Update only for a positive score of this level
      callback.owner.countLabel.setValue(record.getScore());
      // Stars go to the silver count and the score becomes the rank.
      levelInfo.setSilverCount(record.getStars());
      levelInfo.setRank(record.getScore());
   }
}
}

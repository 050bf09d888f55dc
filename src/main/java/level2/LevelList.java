/*
 * Builds the level list from an XML resource, where tag handlers append entries to levels, then
 * applies saved scores from the app overlay to set medal counts and lock state. Call loadLevels
 * before updateStars, since updateStars only touches levels already in the list.
 */
package level2;

import android.content.Context;

import com.valberia.icebreaker2.GameApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.Logger2;

import parser.XmlReader;

import score.LevelScore;

/**
 * Level listing and progress from efforts in the game.
 *
 */
public final class LevelList {

	final List levels = new ArrayList(50);
	private int highestLevel = -1;

	public final int getLevelCount() {
		return levels.size();
	}
	
	public final LevelInfo getLevel(int index) {
		return (LevelInfo) levels.get(index);
	}

	public final void loadLevels(Context context, String resource) {
		levels.clear();

		XmlReader reader = new XmlReader();
		reader.addHandler("scene", new SceneTagHandler(this));
		reader.addHandler("level", new LevelTagHandler(this));
		
		try {
			reader.read(context, resource);
		} catch (IOException e) {
			Logger2.error(e);
		}
	}

	public final void updateStars() {
		highestLevel = 0;

		List scores = GameApp.instance.getOverlay().getScores();
		for (int i = 0; i < scores.size(); i++) {
			LevelScore result = (LevelScore) scores.get(i);

			// Score levels are 1-based, so level n maps to index n-1; scores past the loaded list
			// are skipped.
			if (result.level - 1 < levels.size()) { 
				LevelInfo level = (LevelInfo) levels.get(result.level - 1);
				
				level.setGoldCount(result.gold);
				level.setSilverCount(result.silver);
				level.setBronzeCount(result.bronze);

				if (result.level > highestLevel)
					highestLevel = result.level;
			}
		}

		for (int i = 0; i < levels.size(); i++) {
			LevelInfo level = (LevelInfo) levels.get(i);

			// Indices 0 to highestLevel open: a best score on level 3 unlocks levels 1 to 4, and
			// no scores unlock only the first.
			if (i < highestLevel + 1)
				level.setState(LevelInfo.AVAILABLE);
			else
				level.setState(LevelInfo.LOCKED);
		}
	}

}

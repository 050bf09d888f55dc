/*
 * Switches a LevelScreen to another level. The current map's bitmap is released, then the level's
 * LevelInfo path is formatted with the number and parsed into a new map, and its texture is
 * loaded. Only when the texture loads is currentLevel updated and LevelLoadTask run, so a failed
 * step leaves the screen without the new level in force.
 */
package game2;

import level.MapParser;
import level2.LevelInfo;
import util.Logger2;
import xml.LoadException;

/**
 * Loads 1-based levelNumber. The previous map is released first, and the level's path pattern is
 * formatted with the number.
 */
final class LevelMapLoadTask implements Runnable {
    private LevelScreen screen;
    private final int levelNumber;

    LevelMapLoadTask(LevelScreen levelscreen, int levelNumber) {
        screen = levelscreen;
        this.levelNumber = levelNumber;
    }

    @Override
    public final void run() {
        if (screen.levelMap != null) {
            screen.levelMap.releaseBitmap();
            screen.levelMap = null;
        }
        try {
            new MapParser();
            // The level list is 0-based, hence levelNumber - 1.
            LevelInfo levelinfo = screen.levels.getLevel(levelNumber - 1);
            // The path pattern takes the number as its one format argument, for example a pattern
            // with a single %d and levelNumber 3 puts 3 in its place.
            screen.levelMap = MapParser.parseMap(screen.context,
                String.format(levelinfo.getPath(), new Object[] {
                Integer.valueOf(levelNumber)
            }));
        } catch (LoadException loadexception) {
            Logger2.error(loadexception);
            // On a parse error the old map stays released and null, and currentLevel is left
            // unchanged.
            return;
        }
        // A texture failure returns without setting currentLevel, leaving the parsed map in
        // levelMap.
        if (!screen.levelMap.loadTexture()) {
            return;
        } else {
            screen.currentLevel = levelNumber;
            new LevelLoadTask(screen).run();
            return;
        }

    }
}

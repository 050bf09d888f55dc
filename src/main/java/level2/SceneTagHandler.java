package level2;

import org.xml.sax.Attributes;

import parser.TagHandler;

/**
 * Handles scene tags; their attributes are ignored.
 *
 */
final class SceneTagHandler implements TagHandler {
	
	private LevelList owner;
	
	SceneTagHandler(LevelList owner) {
		this.owner = owner;
	}

	/**
	 * Does nothing. Levels come only from level tags.
	 */
	@Override
	public final void handleTag(String name, Attributes attrs) {
		
	}

}

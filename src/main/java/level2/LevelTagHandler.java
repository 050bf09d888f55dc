package level2;

import org.xml.sax.Attributes;

import parser.TagHandler;

/**
 * Reads level attributes and adds the level to the owner's list.
 *
 */
final class LevelTagHandler implements TagHandler {

	private LevelList owner;
	
	LevelTagHandler(LevelList owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleTag(String name, Attributes attrs) {
		// Attributes are looked up with an empty namespace URI.
		String filename = attrs.getValue("", "file");
		
		// A missing or non-numeric coin attribute throws NumberFormatException.
		int coin = Integer.parseInt(attrs.getValue("", "coin"));
		String opid = attrs.getValue("", "opid");
		
		// For example, file a.xml becomes levels/a.xml. Difficulty is 1 and the counts start at 0.
		owner.levels.add(new LevelInfo("levels/"+filename, 1, coin, opid, 0, 0, 0));
	}
}

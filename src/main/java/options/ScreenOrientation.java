/*
 * Lists the screen orientations the engine options can ask for; portrait is the only one.
 */
package options;

public enum ScreenOrientation {
	PORTRAIT
}

// Stand-in for AndEngine: the orientation that the game's activity asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}

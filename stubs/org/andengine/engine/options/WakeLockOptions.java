// Stand-in for AndEngine: the wake lock that a renderer would hold; only kept.
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}

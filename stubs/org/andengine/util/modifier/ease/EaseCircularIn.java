// Stand-in for AndEngine: the EaseCircularIn curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseCircularIn extends EaseLinear {
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}
}

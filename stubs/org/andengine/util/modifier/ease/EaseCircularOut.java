// Stand-in for AndEngine: the EaseCircularOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseCircularOut extends EaseLinear {
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}
}

// Stand-in for AndEngine: the EaseSineInOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseSineInOut extends EaseLinear {
	private static final EaseSineInOut INSTANCE = new EaseSineInOut();

	public static EaseSineInOut getInstance() {
		return INSTANCE;
	}
}

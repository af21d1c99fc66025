// Stand-in for AndEngine: the EaseSineOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseSineOut extends EaseLinear {
	private static final EaseSineOut INSTANCE = new EaseSineOut();

	public static EaseSineOut getInstance() {
		return INSTANCE;
	}
}

// Stand-in for AndEngine: the EaseExponentialOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut extends EaseLinear {
	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}
}

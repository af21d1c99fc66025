// Stand-in for AndEngine: the EaseStrongOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseStrongOut extends EaseLinear {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}
}

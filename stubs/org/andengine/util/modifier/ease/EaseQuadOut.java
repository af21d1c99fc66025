// Stand-in for AndEngine: the EaseQuadOut curve, here linear.
package org.andengine.util.modifier.ease;

public class EaseQuadOut extends EaseLinear {
	private static final EaseQuadOut INSTANCE = new EaseQuadOut();

	public static EaseQuadOut getInstance() {
		return INSTANCE;
	}
}

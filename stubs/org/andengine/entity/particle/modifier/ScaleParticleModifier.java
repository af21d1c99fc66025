// Stand-in for AndEngine: a particle modifier that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float[] mValues;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		mValues = new float[] { pFromTime, pToTime, pFromScale, pToScale };
	}
}

// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public AlphaParticleInitializer(final float pAlpha) {
		mValues = new float[] { pAlpha };
	}
}

// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		mValues = new float[] { pMinLifeTime, pMaxLifeTime };
	}
}

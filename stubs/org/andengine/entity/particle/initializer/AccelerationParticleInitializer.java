// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		mValues = new float[] { pAccelerationX, pAccelerationY };
	}
}

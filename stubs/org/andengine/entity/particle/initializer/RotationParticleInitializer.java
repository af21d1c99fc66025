// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		mValues = new float[] { pMinRotation, pMaxRotation };
	}
}

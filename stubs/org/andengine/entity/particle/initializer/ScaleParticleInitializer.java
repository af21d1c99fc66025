// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		mValues = new float[] { pMinScale, pMaxScale };
	}
}

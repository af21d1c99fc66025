// Stand-in for AndEngine: a particle initializer that only keeps its values (nothing is drawn).
package org.andengine.entity.particle.initializer;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mValues;

	public BlendFunctionParticleInitializer(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mValues = new float[] { pSourceBlendFunction, pDestinationBlendFunction };
	}
}

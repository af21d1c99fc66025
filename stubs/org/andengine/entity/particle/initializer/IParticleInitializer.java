// Stand-in for AndEngine: sets up each new particle; with no renderer it is only kept.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}

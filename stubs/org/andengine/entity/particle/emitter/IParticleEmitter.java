// Stand-in for AndEngine: where a particle system's particles appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}

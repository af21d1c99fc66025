// Stand-in for AndEngine's debug-draw extension: would draw the physics bodies; nothing is drawn here.
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DebugRenderer extends Entity {
	private final PhysicsWorld mPhysicsWorld;

	public DebugRenderer(final PhysicsWorld pPhysicsWorld, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mPhysicsWorld = pPhysicsWorld;
	}
}

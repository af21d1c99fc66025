/*
 * A goal rectangle with a star animation attached as a child. The star starts fully transparent.
 * setDead(true) makes it opaque and loops it at 100 ms per frame. setDead(false) only clears the
 * flag and leaves any running star visible.
 */
package com.ralverel.tiledmap;

import com.ralverel.manager.ResourcesManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GoalSprite extends Rectangle {

	private boolean isdead = false;
	private AnimatedSprite goalstar;

	public GoalSprite(float px, float py, float width, float height,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, width, height, pVertexBufferObjectManager);
		// The star is placed at half the rectangle's width, with y set to 0.7 of the star region's
		// height; for example, a 40-unit-tall region puts it at y 28.
		goalstar = new AnimatedSprite(width * 0.5f,
				ResourcesManager.getInstance().mParticleGoalstar.getHeight()
						* 0.7f,
				ResourcesManager.getInstance().mParticleGoalstar,
				pVertexBufferObjectManager);
		goalstar.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		goalstar.setAlpha(0);
		attachChild(goalstar);
	}

	public boolean isDead() {
		return isdead;
	}

	public void setDead(boolean dead) {
		
		isdead = dead;
		if (isdead) {
			goalstar.animate(100, true);
			goalstar.setAlpha(1);
		}

	}

}

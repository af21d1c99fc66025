/*
 * Game ball sprite with a time limit. update marks it dead once its lifetime, 12 seconds by
 * default, has passed since creation or the last renewTime, unless it has touched the goal. A
 * per-frame handler shows an arrow at y 475, under the ball's x, while the ball is above the
 * camera height.
 */
package com.ralverel.tiledmap;

import com.ralverel.manager.ResourcesManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BallSprite extends Sprite {

	private boolean isdead = false;
	private boolean istouchedgoal = false;
	/**
	 * Lifetime in milliseconds; setLifeTime replaces it and renewTime restarts the count.
	 */
	private long lifeTime = 12000L;
	private long creationTime = System.currentTimeMillis();
	public Sprite mArrow;

	public BallSprite(float px, float py, ITextureRegion textureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager, Scene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mArrow = new Sprite(0, 0, ResourcesManager.getInstance().mArrowRegion,
				pVertexBufferObjectManager);

		mArrow.setVisible(false);
		// The arrow is attached to the scene's last child, so the scene must already have a child.
		// The arrow is then positioned in that child's coordinates.
		pScene.getLastChild().attachChild(mArrow);

		// shows an arrow at the top edge while the ball is above the screen
		IUpdateHandler ballUpdateHandler =  new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (BallSprite.this.getY() > ResourcesManager.CAMERA_HEIGHT) {
					mArrow.setVisible(true);
					mArrow.setPosition(BallSprite.this.getX(),
							475);
				} else
					mArrow.setVisible(false);
			}
		};

		this.registerUpdateHandler(ballUpdateHandler);
	}

	public void update() {
		// For example, a ball created at t and polled at t + 12000 ms with no goal touch is marked
		// dead. A ball that has touched the goal never expires through this check.
		if ((System.currentTimeMillis() - creationTime) >= lifeTime
				&& !istouchedgoal)
			isdead = true;
	}

	public boolean isDead() {
		return isdead;
	}

	/**
	 * Setting true hides the sprite, but setting false does not make it visible again.
	 */
	public void setDead(boolean dead) {
		this.isdead = dead;
		if (isdead) {
			this.setVisible(false);
		}
	}

	public boolean isTouchedGoal() {
		return istouchedgoal;
	}

	public void setTouchedGoal(boolean pTouch) {
		this.istouchedgoal = pTouch;
	}

	public void renewTime() {
		this.creationTime = System.currentTimeMillis();
	}

	public void setLifeTime(int time) {
		this.lifeTime = time;
	}
}

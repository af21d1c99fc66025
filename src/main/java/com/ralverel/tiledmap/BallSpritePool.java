/*
 * Reuses BallSprite objects for one GameScene. Each ball is attached to the scene's first child at
 * z-index 2 when it is allocated, and it stays attached after that. Recycling hides the ball at
 * (-200,-200), stops its updates and clears its modifiers instead of detaching it.
 * obtainBallSprite undoes this and resets the ball's per-life state.
 */
package com.ralverel.tiledmap;

import com.ralverel.base.BaseScene;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.scene.GameScene;
import com.garlevel.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public   class BallSpritePool extends GenericPool<BallSprite> {

private ITextureRegion mTextureRegion;
protected final GameActivity mParent;
private BaseScene mScene;

public BallSpritePool(ITextureRegion pTextureRegion,
		GameActivity pParent, GameScene gameScene) {

	if (pTextureRegion == null) {
		throw new IllegalArgumentException(
				"The texture region must not be NULL");
	}

	this.mTextureRegion = pTextureRegion;
	this.mParent = pParent;
	this.mScene = gameScene;
}

@Override
public synchronized BallSprite obtainPoolItem() {
	final BallSprite ball = super.obtainPoolItem();
	ball.reset();
	return ball;
}

@Override
public synchronized void recyclePoolItem(final BallSprite ball) {
	ball.setVisible(false);
	ball.setPosition(-200,-200);
	ball.setIgnoreUpdate(true);
	ball.clearEntityModifiers();

	super.recyclePoolItem(ball);
}

@Override
protected BallSprite onAllocatePoolItem() {
	final BallSprite ball = new BallSprite(0, 0, mTextureRegion,
			ResourcesManager.getInstance().vbom,mScene);
	ball.setCullingEnabled(true);
	// Attached only here, on allocation; sortChildren then reorders the layer so this z-index 2
	// ball draws above lower-z siblings.
	mScene.getFirstChild().attachChild(ball);
	ball.setZIndex(2);
	mScene.getFirstChild().sortChildren();
	return ball;

}


public BallSprite obtainBallSprite(float pX, float pY) {

	BallSprite ball = obtainPoolItem();
	// Reverses each step of recyclePoolItem and clears the dead and goal flags, so a reused ball
	// starts fresh at (pX, pY).
	ball.setIgnoreUpdate(false);
	ball.setVisible(true);
	ball.renewTime();
	ball.setDead(false);
	ball.setTouchedGoal(false);
	ball.setPosition(pX, pY);
	return ball;
}


}

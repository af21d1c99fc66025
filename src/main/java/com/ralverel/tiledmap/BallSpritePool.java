package com.ralverel.tiledmap;

import com.ralverel.base.BaseScene;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.scene.GameScene;
import com.garlevel.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of BallSprite items that stay attached to the scene's first child for their whole life.
 * Recycling only hides, parks and freezes them.
 */
public   class BallSpritePool extends GenericPool<BallSprite> {

private ITextureRegion mTextureRegion;
protected final GameActivity mParent;
private BaseScene mScene;

public BallSpritePool(ITextureRegion pTextureRegion,
		GameActivity pParent, GameScene gameScene) {

	// Every sprite this pool allocates uses this region, so a null one is rejected here rather
	// than on the first allocation.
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
	final BallSprite bullet = super.obtainPoolItem();
	bullet.reset();
	return bullet;
}

@Override
public synchronized void recyclePoolItem(final BallSprite bullet) {
	bullet.setVisible(false);
	// Parked off camera so a hidden ball cannot overlap anything at the origin.
	bullet.setPosition(-200,-200);
	bullet.setIgnoreUpdate(true);
	bullet.clearEntityModifiers();

	super.recyclePoolItem(bullet);
}

@Override
protected BallSprite onAllocatePoolItem() {
	final BallSprite Bullet = new BallSprite(0, 0, mTextureRegion,
			ResourcesManager.getInstance().vbom,mScene);
	Bullet.setCullingEnabled(true);
	// Attached once, at allocation. Sorting is needed for z-index 2 to take effect.
	mScene.getFirstChild().attachChild(Bullet);
	Bullet.setZIndex(2);
	mScene.getFirstChild().sortChildren();
	return Bullet;

}


/**
 * Undoes the recycle state and clears the timer and the dead and goal flags, so a reused ball
 * starts fresh.
 */
public BallSprite obtainNinjaSprite(float pX, float pY) {

	BallSprite bs = obtainPoolItem();
	bs.setIgnoreUpdate(false);
	bs.setVisible(true);
	bs.renewTime();
	bs.setDead(false);
	bs.setTouchedGoal(false);
	bs.setPosition(pX, pY);
	return bs;
}


}

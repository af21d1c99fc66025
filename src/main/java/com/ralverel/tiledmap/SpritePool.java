package com.ralverel.tiledmap;

import com.ralverel.base.BaseScene;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.MainMenuScene;
import com.garlevel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of plain sprites attached directly to a game scene or a menu scene. They are never
 * detached, only hidden and parked.
 */
public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,
			GameScene gameScene) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = gameScene;
	}

	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,
			MainMenuScene MainMenuScene) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = MainMenuScene;
	}

	@Override
	public synchronized Sprite obtainPoolItem() {
		final Sprite mBullet = super.obtainPoolItem();
		mBullet.reset();
		return mBullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite mBullet) {
		mBullet.setVisible(false);
		// Parked beyond the 480-pixel camera height while unused.
		mBullet.setPosition(0, 700);
		mBullet.setIgnoreUpdate(true);
		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// New sprites start at (0, 480). The scene is not sorted here, so z-index 1 applies only
		// once the scene sorts its children.
		final Sprite mBullet = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		mScene.attachChild(mBullet);
		mBullet.setZIndex(1);
		mBullet.setVisible(true);
		return mBullet;
	}

	/**
	 * Reverses the hiding and update freeze from recyclePoolItem before placing the sprite.
	 */
	public Sprite ObtainSprite(float px, float py) {
		final Sprite mBullet = obtainPoolItem();
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
		}

}

/*
 * Reuses plain Sprites for a GameScene or a MainMenuScene; the two constructors differ only in the
 * scene type. New sprites are attached directly to the scene at z-index 1 and are never detached.
 * Recycling hides them at (0,700) and stops their updates, and ObtainSprite reverses both steps.
 */
package com.ralverel.tiledmap;

import com.ralverel.base.BaseScene;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.MainMenuScene;
import com.garlevel.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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
			MainMenuScene mainMenuScene) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = mainMenuScene;
	}

	@Override
	public synchronized Sprite obtainPoolItem() {
		final Sprite sprite = super.obtainPoolItem();
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite sprite) {
		sprite.setVisible(false);
		// Parks the hidden sprite at y 700, away from the area where the pool places active
		// sprites.
		sprite.setPosition(0, 700);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// setZIndex alone does not reorder the scene's children; z-index 1 applies only when the
		// scene sorts them, because this pool never calls sortChildren.
		final Sprite sprite = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		mScene.attachChild(sprite);
		sprite.setZIndex(1);
		sprite.setVisible(true);
		return sprite;
	}

	public Sprite ObtainSprite(float px, float py) {
		// obtainPoolItem has already called reset(), so the visibility, update flag and position
		// are set only after that reset.
		final Sprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
		}

}

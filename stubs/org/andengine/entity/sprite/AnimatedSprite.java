// Stand-in for AndEngine: a sprite showing one tile of a tiled region, which it can step through.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDurationMilliseconds;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long pFrameDurationMilliseconds, final boolean pLoop) {
		mFrameDurationMilliseconds = pFrameDurationMilliseconds;
		mLoop = pLoop;
		mAnimationSeconds = 0;
		mAnimationRunning = true;
		mCurrentTileIndex = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationSeconds += pSecondsElapsed;
			final int frame = (int) (mAnimationSeconds * 1000 / mFrameDurationMilliseconds);
			if (!mLoop && frame >= mTileCount) {
				mAnimationRunning = false;
				mCurrentTileIndex = mTileCount - 1;
			} else {
				mCurrentTileIndex = frame % mTileCount;
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}

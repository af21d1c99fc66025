// Stand-in for AndEngine: an entity of the scene tree, with no renderer. Its position is its anchor
// (the centre unless moved) in its parent's space, whose origin is the parent's bottom-left corner;
// y points up, rotation is in degrees clockwise, and scale and rotation centres are fractions of
// the size.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class Entity implements IEntity, ITouchArea {
	protected float mX, mY;
	protected float mWidth, mHeight;
	private float mRotation;
	private float mScaleX = 1, mScaleY = 1;
	private float mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	private float mScaleCenterX = 0.5f, mScaleCenterY = 0.5f;
	private float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mCullingEnabled;
	private boolean mDisposed;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	// ---------------------------------------------
	// Position, size, transformation
	// ---------------------------------------------

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleY(final float pScaleY) {
		mScaleY = pScaleY;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		mScaleCenterX = pScaleCenterX;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		mScaleCenterY = pScaleCenterY;
	}

	public void setAnchorCenterY(final float pAnchorCenterY) {
		mAnchorCenterY = pAnchorCenterY;
	}

	/** Maps a point of this entity's own space into its parent's space. */
	private float[] toParent(final float pX, final float pY) {
		final float scaleCenterX = mScaleCenterX * mWidth, scaleCenterY = mScaleCenterY * mHeight;
		float x = scaleCenterX + (pX - scaleCenterX) * mScaleX;
		float y = scaleCenterY + (pY - scaleCenterY) * mScaleY;
		final float rotationCenterX = mRotationCenterX * mWidth, rotationCenterY = mRotationCenterY * mHeight;
		final double radians = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		final float dx = x - rotationCenterX, dy = y - rotationCenterY;
		x = rotationCenterX + dx * cos + dy * sin;
		y = rotationCenterY - dx * sin + dy * cos;
		return new float[] { x + mX - mAnchorCenterX * mWidth, y + mY - mAnchorCenterY * mHeight };
	}

	/** Maps a point of the parent's space into this entity's own space. */
	private float[] fromParent(final float pX, final float pY) {
		final float rotationCenterX = mRotationCenterX * mWidth, rotationCenterY = mRotationCenterY * mHeight;
		final double radians = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		final float dx = pX - mX + mAnchorCenterX * mWidth - rotationCenterX;
		final float dy = pY - mY + mAnchorCenterY * mHeight - rotationCenterY;
		final float x = rotationCenterX + dx * cos - dy * sin;
		final float y = rotationCenterY + dx * sin + dy * cos;
		final float scaleCenterX = mScaleCenterX * mWidth, scaleCenterY = mScaleCenterY * mHeight;
		return new float[] { scaleCenterX + (x - scaleCenterX) / mScaleX, scaleCenterY + (y - scaleCenterY) / mScaleY };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = toParent(pX, pY);
		for (Entity parent = mParent; parent != null; parent = parent.mParent) {
			point = parent.toParent(point[0], point[1]);
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			chain.add(0, entity);
		}
		float[] point = { pX, pY };
		for (final Entity entity : chain) {
			point = entity.fromParent(point[0], point[1]);
		}
		return point;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[][] local = { { 0, 0 }, { mWidth, 0 }, { mWidth, mHeight }, { 0, mHeight } };
		for (int i = 0; i < 4; i++) {
			final float[] point = convertLocalToSceneCoordinates(local[i][0], local[i][1]);
			corners[2 * i] = point[0];
			corners[2 * i + 1] = point[1];
		}
		return corners;
	}

	/** True when the two rectangles, taken to scene coordinates, overlap (separating axis test). */
	public boolean collidesWith(final Entity pOther) {
		final float[] a = getSceneCorners(), b = pOther.getSceneCorners();
		return !separated(a, a, b) && !separated(b, a, b);
	}

	private static boolean separated(final float[] pAxes, final float[] pA, final float[] pB) {
		for (int i = 0; i < 2; i++) {
			final float axisX = pAxes[2 * i + 3] - pAxes[2 * i + 1];
			final float axisY = pAxes[2 * i] - pAxes[2 * i + 2];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float projectionA = pA[2 * j] * axisX + pA[2 * j + 1] * axisY;
				final float projectionB = pB[2 * j] * axisX + pB[2 * j + 1] * axisY;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------
	// Appearance
	// ---------------------------------------------

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		mCullingEnabled = pCullingEnabled;
	}

	// ---------------------------------------------
	// Tree
	// ---------------------------------------------

	public boolean hasParent() {
		return mParent != null;
	}

	/**
	 * No check for an existing parent and no attach hook: an entity that already has a parent is
	 * added again, and its old parent keeps it in its list. AndEngine throws IllegalStateException
	 * in that case.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	/**
	 * No detach hook is called on the children, unlike AndEngine, which notifies each detached
	 * entity.
	 */
	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public Entity getFirstChild() {
		return mChildren.isEmpty() ? null : mChildren.get(0);
	}

	public Entity getLastChild() {
		return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1);
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	// ---------------------------------------------
	// Updates
	// ---------------------------------------------

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Update handlers first, then modifiers (dropped once finished), then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Handlers run before modifiers here, so a handler reads the value a modifier set on the
		// previous frame. AndEngine's Entity updates its modifiers first.
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Back to shown, unrotated, unscaled and opaque, with its handlers and modifiers reset. */
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mCullingEnabled = false;
		mRotation = 0;
		mScaleX = mScaleY = 1;
		mRed = mGreen = mBlue = mAlpha = 1;
		mUpdateHandlers.reset();
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
		for (final Entity child : mChildren) {
			child.reset();
		}
	}

	/**
	 * Only sets the flag, which nothing reads; a second call passes silently, while AndEngine
	 * throws when an entity is disposed twice.
	 */
	public void dispose() {
		mDisposed = true;
	}
}

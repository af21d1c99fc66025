// Stand-in for AndEngine: runs its modifier again and again, a number of times or (-1) forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(null, LOOP_CONTINUOUS, null, pModifier);
	}

	public LoopEntityModifier(final IEntityModifierListener pListener, final int pLoopCount,
			final ILoopEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
		// The loop listener is dropped and never called, unlike AndEngine's loop modifier, which
		// reports each loop's start and end to it.
		super(pListener);
		mLoopCount = pLoopCount;
		mModifier = pModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!isDone()) {
			final float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (isDone()) {
				break;
			}
			mModifier.reset();
			if (step == 0 || used >= pSecondsElapsed) {
				break;
			}
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		return mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount;
	}

	@Override
	protected void onReset() {
		mLoop = 0;
		mModifier.reset();
	}

	public interface ILoopEntityModifierListener {
	}
}

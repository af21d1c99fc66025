// Stand-in for AndEngine: moves an entity through the points of a path at an even speed.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends DurationEntityModifier {
	private final Path mPath;

	/**
	 * The path listener is ignored, so waypoint callbacks never fire, unlike AndEngine's
	 * PathModifier.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener,
			final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener, pEaseFunction);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final ArrayList<float[]> points = mPath.mPoints;
		float distance = pPercentage * mPath.getLength();
		for (int i = 1; i < points.size(); i++) {
			final float[] from = points.get(i - 1), to = points.get(i);
			final float length = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
			if (distance <= length || i == points.size() - 1) {
				final float part = length == 0 ? 1 : Math.min(1, distance / length);
				pItem.setPosition(from[0] + (to[0] - from[0]) * part, from[1] + (to[1] - from[1]) * part);
				return;
			}
			distance -= length;
		}
		pItem.setPosition(points.get(0)[0], points.get(0)[1]);
	}

	public interface IPathModifierListener {
	}

	public static class Path {
		private final ArrayList<float[]> mPoints;

		/**
		 * The capacity is only an initial size, so more points may be added; AndEngine's Path
		 * holds exactly that many points.
		 */
		public Path(final int pCapacity) {
			mPoints = new ArrayList<float[]>(pCapacity);
		}

		public Path to(final float pX, final float pY) {
			mPoints.add(new float[] { pX, pY });
			return this;
		}

		private float getLength() {
			float length = 0;
			for (int i = 1; i < mPoints.size(); i++) {
				length += (float) Math.hypot(mPoints.get(i)[0] - mPoints.get(i - 1)[0], mPoints.get(i)[1] - mPoints.get(i - 1)[1]);
			}
			return length;
		}
	}
}

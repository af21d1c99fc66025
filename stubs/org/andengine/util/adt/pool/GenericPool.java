// Stand-in for AndEngine: hands out recycled items first, else allocates new ones.
package org.andengine.util.adt.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {
	private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		return mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.pop();
	}

	public synchronized void recyclePoolItem(final T pItem) {
		mAvailableItems.push(pItem);
	}
}

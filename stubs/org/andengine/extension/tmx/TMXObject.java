// Stand-in for AndEngine's TMX extension: a map object, its bounds and its properties in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObject {
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TMXObjectProperty> mTMXObjectProperties = new ArrayList<TMXObjectProperty>();

	public TMXObject(int pX, int pY, int pWidth, int pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public ArrayList<TMXObjectProperty> getTMXObjectProperties() {
		return mTMXObjectProperties;
	}
}

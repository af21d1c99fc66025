// Stand-in for AndEngine's TMX extension: an object group, its properties and objects in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final ArrayList<TMXObjectGroupProperty> mTMXObjectGroupProperties = new ArrayList<TMXObjectGroupProperty>();
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	public ArrayList<TMXObjectGroupProperty> getTMXObjectGroupProperties() {
		return mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return mTMXObjects;
	}
}

// Stand-in for AndEngine's TMX extension: a map layer, an entity sized in pixels; its tiles are not kept.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	public TMXLayer(float pWidth, float pHeight) {
		super(0, 0, pWidth, pHeight);
	}
}

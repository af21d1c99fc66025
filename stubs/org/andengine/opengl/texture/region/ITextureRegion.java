// Stand-in for AndEngine: a region of a texture, known by its size in pixels.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}

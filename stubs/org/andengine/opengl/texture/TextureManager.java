// Stand-in for AndEngine: the texture manager, which holds nothing without a renderer.
package org.andengine.opengl.texture;

public class TextureManager {
}

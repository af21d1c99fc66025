// Stand-in for AndEngine: the font manager, which holds nothing without a renderer.
package org.andengine.opengl.font;

public class FontManager {
}

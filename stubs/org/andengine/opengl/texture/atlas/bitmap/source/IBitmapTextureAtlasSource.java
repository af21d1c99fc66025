// Stand-in for AndEngine: a bitmap source of an atlas, only named in builder types.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}

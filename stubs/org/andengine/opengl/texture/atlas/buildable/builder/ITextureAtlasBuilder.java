// Stand-in for AndEngine: packs the sources of a buildable atlas; here it packs nothing.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {
	}
}

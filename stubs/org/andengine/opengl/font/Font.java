// Stand-in for AndEngine: a font that keeps its typeface and size and loads and unloads its glyph
// texture; there are no glyphs to upload.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;

	public Font(ITexture pTexture, Typeface pTypeface, float pSize) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
	}

	public void load() {
		mTexture.load();
	}

	public void unload() {
		mTexture.unload();
	}
}

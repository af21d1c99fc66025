// Stand-in for AndEngine: a font that keeps its typeface and size; there are no glyphs to upload.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;

	public Font(Typeface pTypeface, float pSize) {
		mTypeface = pTypeface;
		mSize = pSize;
	}

	public void load() {
	}
}

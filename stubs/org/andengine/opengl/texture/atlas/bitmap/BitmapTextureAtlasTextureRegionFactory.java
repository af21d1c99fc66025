// Stand-in for AndEngine: makes texture regions sized from their PNG assets under the base path.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath) {
		return createFromAsset(pContext, pAssetPath);
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		return createFromAsset(pContext, pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		final TextureRegion region = createFromAsset(pContext, pAssetPath);
		return new TiledTextureRegion(region.getWidth() / pTileColumns, region.getHeight() / pTileRows, pTileColumns * pTileRows);
	}

	// The width and height are the PNG's IHDR chunk's first two ints, after the 8-byte signature,
	// the chunk's length and its type.
	private static TextureRegion createFromAsset(Context pContext, String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath))) {
			in.readFully(new byte[16]);
			return new TextureRegion(in.readInt(), in.readInt());
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + sAssetBasePath + pAssetPath, e);
		}
	}
}

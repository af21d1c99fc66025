/*
 * Checks that ResourcesManager's unload and load calls flip the hardware-loaded flag of each
 * texture atlas they cover. Atlases that are not public are fetched by field name through
 * Player.get and held before the calls, so the same objects are checked afterwards.
 */
package com.ralverel.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlevel.activity.Player;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesManagerTest {
	@Test
	public void loadAndUnloadCallsReachTheirTextures() {
		Player player = Player.start();
		// Lets 0.15 s of game time pass after start-up before any atlas is read, as the other
		// tests here do.
		player.wait(0.15f);
		ResourcesManager resources = ResourcesManager.getInstance();
		BitmapTextureAtlas menu = (BitmapTextureAtlas) Player.get(ResourcesManager.class, resources, "menuTextureAtlas");
		BitmapTextureAtlas splash = (BitmapTextureAtlas) Player.get(ResourcesManager.class, resources, "splashTextureAtlas");

		// The test unloads before it loads, so the later true comes from loadMenuTextures and not
		// from the state left by start-up.
		resources.unloadMenuTextures();
		assertFalse(menu.isLoadedToHardware());
		resources.loadMenuTextures();
		assertTrue(menu.isLoadedToHardware());

		resources.unloadGameTextures();
		assertFalse(resources.EnemyTextureAtlas.isLoadedToHardware());
		assertFalse(resources.GameMenuTextureAtlas.isLoadedToHardware());
		assertFalse(resources.GuyTextureAtlas.isLoadedToHardware());
		// The second font's texture is read from the Font's own mTexture field, so
		// unloadGameTextures is expected to unload that font's texture as well.
		assertFalse(((BitmapTextureAtlas) Player.get(Font.class, resources.font2, "mTexture")).isLoadedToHardware());

		resources.unloadSplashScreen();
		assertFalse(splash.isLoadedToHardware());
		// Besides unloading the atlas, unloadSplashScreen is expected to drop its region to null.
		assertNull(resources.splash_region);
	}
}

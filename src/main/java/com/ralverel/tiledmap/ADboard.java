/*
 * Exit prompt combined with a promotional banner, all shown through a HUD. An invisible rectangle
 * carries a randomly chosen ad image with a store badge and slides up and down, while a dimming
 * backdrop and a board with a yes button slide in from the right edge. init must run first: it
 * loads all textures into one atlas, builds the sprites and registers their touch areas on the
 * HUD. Each call to show then toggles the prompt open or closed, using a static flag shared by
 * every instance. Releasing on the ad opens a store listing, and releasing on yes ends the
 * process.
 */
package com.ralverel.tiledmap;

import android.content.Intent;
import android.net.Uri;

import com.ralverel.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle{
	/**
	 * The flag is static, so one instance's open state is seen by all instances; show flips it.
	 */
	public static boolean isexitmenushowed = false;
	private int PADDING = 16;
	private ITextureRegion mADRegion;
	private ITextureRegion mStoreRegion;
	private ITextureRegion mExitBoardMenu;
	private ITextureRegion mYesMenu;
	private ITextureRegion mNoMenu;
	private ITextureRegion mBKMenu;
	private Sprite menuBoardSprite;
	private Sprite menuYesSprite;
	private Sprite menuNoSprite;
	private Sprite menuBKSprite;
	private Intent intent;
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private HUD hud;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private Random mRandom;
	/**
	 * Picked once in init from 1 to 6. It selects both the ad image file and the listing that
	 * clickAD opens.
	 */
	private int index;
	public ADboard(float px, float py, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, pWidth, pHeight, pVertexBufferObjectManager);
		// Alpha 0 makes the rectangle itself invisible; it only carries the ad sprite and its
		// movement.
		this.setAlpha(0);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	public void init(HUD phud){
		hud = phud;
		// nextInt(6) + 1 gives a value from 1 to 6; for example, a draw of 0 picks ad1.png.
		mRandom = new Random(System.currentTimeMillis());
		index = mRandom.nextInt(6) + 1;
		// This changes the factory's shared base path, so later asset loads resolve under ads/
		// until the path is set again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ads/");
		// One 1024 by 1024 atlas holds all six regions, so the images must fit in it together or
		// the build below throws.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(
				ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mADRegion = BitmapTextureAtlasTextureRegionFactory
				 .createFromAsset(GamesTextureAtlas, 
						 ResourcesManager.getInstance().activity, "ad" + index + ".png");
		mStoreRegion = BitmapTextureAtlasTextureRegionFactory
				 .createFromAsset(GamesTextureAtlas, 
						 ResourcesManager.getInstance().activity, "store.png");
		
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory
				 .createFromAsset(GamesTextureAtlas, 
						 ResourcesManager.getInstance().activity, "menuboard.png");
		
		mYesMenu = BitmapTextureAtlasTextureRegionFactory
				 .createFromAsset(GamesTextureAtlas, 
						 ResourcesManager.getInstance().activity, "menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory
								 .createFromAsset(GamesTextureAtlas, 
										 ResourcesManager.getInstance().activity, "menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory
										 .createFromAsset(GamesTextureAtlas, 
												 ResourcesManager.getInstance().activity, "menubk.png");
		// Regions become usable only after build packs them and load uploads the atlas. If build
		// throws, load is skipped and the error is only logged.
		try {
			GamesTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<>(
					0, 0, 1));

			GamesTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		menuBKSprite = new Sprite(0, 0,mBKMenu,
				mVertexBufferObjectManager);
		// The backdrop is parked off screen until show brings it in.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);
		
		menuBoardSprite = new Sprite(0, 0,mExitBoardMenu,
				mVertexBufferObjectManager);
		
		// A centre x of 800 + w/2 puts the board's left edge exactly at the right screen edge,
		// hidden until show slides it in.
		menuBoardSprite.setPosition(800+menuBoardSprite.getWidth()*0.5f, 240);
		
		hud.attachChild(menuBoardSprite);
		
		menuYesSprite = new Sprite(0, 0,mYesMenu,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())setScale(1.1f);
				if (pSceneTouchEvent.isActionUp()) {

					setScale(1f);
					// Terminates the whole process when the finger is released on the button.
					System.exit(0);
				}

				return true;
			}
		};
		
		// Child coordinates are relative to the board, so this centres the button on it.
		menuYesSprite.setPosition(menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getHeight()*0.5f);
		
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);
		
		Sprite adSprite = new Sprite(0, 0,
				mADRegion,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
										 float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())setScale(1.1f);
				if (pSceneTouchEvent.isActionUp()) {

					setScale(1f);
					// Opens the listing that matches the same index used to choose the ad image.
					clickAD(index);
				}

				return true;
			}
		};

		// The x position is 0.4 of the rectangle's width. A y of -h/2 hangs the ad just below the
		// rectangle's bottom edge, so it moves along with the rectangle.
		adSprite.setPosition(getWidth()*0.4f, 0-adSprite.getHeight()*0.5f);
		hud.registerTouchArea(adSprite);
		attachChild(adSprite);
		
        Sprite storeSprite = new Sprite(0, 0,mStoreRegion,
				mVertexBufferObjectManager);
        
        // Places the badge in the ad's bottom-right corner, 10 px in from each edge.
        storeSprite.setPosition(adSprite.getWidth()-storeSprite.getWidth()*0.5f -10, storeSprite.getHeight()*0.5f + 10);
        
        adSprite.attachChild(storeSprite);
	}
	private void clickAD(int index){
		// Each case builds a VIEW intent for a store details URI and starts it from the activity.
		// Index values outside 1 to 6 fall to the default, which opens the same listing as case 1.
		switch (index) {
		case 1:
			this.intent = new Intent("android.intent.action.VIEW");
		this.intent.setData(Uri.parse("market://details?id=jewels.world"));
		ResourcesManager.getInstance().activity.startActivity(this.intent);
			
			break;
		case 2:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=com.driftmaze.free"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 3:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=com.racingmadness.fatal"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 4:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=bubbles.bubbles"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 5:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=com.stickmanfreekick.hero"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 6:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=com.strikecan.ball99"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
			
		default:
			this.intent = new Intent("android.intent.action.VIEW");
			this.intent.setData(Uri.parse("market://details?id=jewels.world"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		}
	}
	
	
	
	private void showADBoard() {
		// Clearing first stops any running slide so two moves do not compete. This one-second,
		// strong-ease-out move always starts from y 0, not from the current y, and keeps x
		// unchanged.
		this.clearEntityModifiers();
		this.registerEntityModifier(new MoveModifier(1,
				this.getX(), 0, this.getX(), 430,EaseStrongOut.getInstance()));
	}
	private void hideADBoard() {
		this.clearEntityModifiers();
		// Mirror of showADBoard, moving from y 430 back to y 0.
		this.registerEntityModifier(new MoveModifier(1,
				this.getX(), 430, this.getX(), 0,EaseStrongOut.getInstance()));
	}

	public void show(){
		
		// On opening, the backdrop is centred and scaled to 810 by 490, slightly larger than the
		// 800 by 480 view; for example, an 81 px wide image gets an x scale of 10.
		if(isexitmenushowed == false){
			isexitmenushowed = true;
			menuBKSprite.setPosition(400, 240);
			menuBKSprite.setScale(810f/menuBKSprite.getWidth(), 490f/menuBKSprite.getHeight());
			menuBoardSprite.clearEntityModifiers();
			// The board slides over one second from just off the right edge (centre 800 + w/2) to
			// flush with it (centre 800 - w/2).
			menuBoardSprite.registerEntityModifier(new MoveModifier(1, 
					menuBoardSprite.getWidth()*0.5f+800,
					menuBoardSprite.getY(), 
					800-menuBoardSprite.getWidth()*0.5f, 
					menuBoardSprite.getY(),EaseStrongOut.getInstance()));
			showADBoard();
		}
		else{
			// Closing reverses each step: the backdrop's scale is reset before it is parked off
			// screen, the board slides back out, the ad drops to y 0, and then the flag clears.
			menuBKSprite.setScale(1f);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier(new MoveModifier(1, 
					 800-menuBoardSprite.getWidth()*0.5f, 
					menuBoardSprite.getY(),
					menuBoardSprite.getWidth()*0.5f+800,
					menuBoardSprite.getY(), EaseStrongOut.getInstance()));
			hideADBoard();
			isexitmenushowed = false;
		}
	}
}

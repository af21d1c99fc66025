/*
 * Keeps one shared set of AndEngine textures, texture regions and fonts in a single instance, in
 * three groups: the splash image, the menu set and the game set. prepareManager must run before
 * any load method, because every loader reads activity for its texture manager, font manager and
 * assets. Each graphics loader sets the region factory's static asset base path, creates atlases,
 * registers image sources in them, then builds and loads them; the font loaders do the same
 * through FontFactory. Other code reads the public region and font fields once they are loaded.
 * The unload methods release GPU textures but leave most fields pointing at the old objects.
 */
package com.ralverel.manager;

import android.content.Context;
import android.graphics.Color;

import com.garlevel.activity.GameActivity;
import com.garlevel.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	/**
	 * Created eagerly when the class initialises, so getInstance never returns null, but every
	 * engine, activity and resource field stays null until prepareManager and the matching load
	 * method have run.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	/**
	 * The three game atlases are created anew on each loadNewGameGraphics call, and the fields are
	 * rebound to the new objects.
	 */
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	/**
	 * menuTextureAtlas holds only the menu background, so unloadMenuTextures and loadMenuTextures
	 * can free and restore it on their own while menuOtherAtlas stays loaded.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Set by loadSplashScreen and cleared to null by unloadSplashScreen.
	 */
	public ITextureRegion splash_region;
	public ITextureRegion menu_background_region;
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion mShareButtonRegion;
	public ITextureRegion mExitButtonRegion;
	/**
	 * Tiled regions are cut into equal tiles by columns and rows; for example, a 2 by 1 image 200
	 * pixels wide gives two tiles 100 pixels wide each.
	 */
	public ITiledTextureRegion mBarStarsRegion;
	public ITextureRegion mBarTimeRegion;
	public ITextureRegion mBarTimeBackRegion;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mStarDarkMenu;
	public ITextureRegion mStarGlowMenu;
	public ITextureRegion mParticleStarRegion;
	public ITiledTextureRegion mParticleGoalstar;
	public ITiledTextureRegion soundMenuRegion;
	public ITiledTextureRegion mWinMenuRegion;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mBaseRegion0;
	public ITextureRegion mBallRegion;
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	public ITextureRegion mLevelSelectRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mWorldboxRegion;
	public ITextureRegion mStageselectRegion;
	public ITextureRegion mLaunchRegion;
	public ITextureRegion mArrowRegion;
	public ITextureRegion mReelRegion;
	public ITextureRegion mWheelRegion;
	public ITextureRegion mBombBombRegion;
	//the Font

	public Font font;
	public Font font2;

	/**
	 * Filled only by prepareManager; a later call overwrites them, so loaders always use the most
	 * recent activity.
	 */
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	public Context context;
	//the level themes

	public ITextureRegion mGoalRegion0_0;
	public ITextureRegion mGoalRegion1_0;
	public ITextureRegion mGoalRegion2_0;
	
	public ITextureRegion mCircleRegion0;
	public ITextureRegion mCircleRegion1;
	public ITextureRegion mCircleRegion2;

	public ITextureRegion mPentagonRegion0;
	public ITextureRegion mPentagonRegion1;
	public ITextureRegion mPentagonRegion2;

	public ITextureRegion mStonegRegion0;
	public ITextureRegion mStonegRegion1;
	public ITextureRegion mStonegRegion2;
	public ITextureRegion mStonegRegion3;

	public ITextureRegion mStonegbRegion0;
	public ITextureRegion mStonegbRegion1;

	public ITextureRegion mStoneyRegion0;
	public ITextureRegion mStoneyRegion1;
	public ITextureRegion mStoneyRegion2;
	public ITextureRegion mStoneyRegion3;

	public ITextureRegion mStoneybRegion0;
	public ITextureRegion mStoneybRegion1;

	public ITextureRegion mTRegion0;
	public ITextureRegion mTRegion1;

	public ITextureRegion mWallRegion0;
	public ITextureRegion mWallRegion1;
	public ITextureRegion mWallRegion3;
	public ITextureRegion mWallRegion4;
	public ITextureRegion mWallRegion5;

	public ITextureRegion mGrassRegion0;
	public ITextureRegion mGrassRegion1;

	public ITextureRegion mMarkRegion;

	public ITextureRegion mWindRegion;

	/**
	 * Stores the references on the singleton rather than returning anything; it must precede
	 * loadSplashScreen, loadMenuResources and loadGameResources, which all dereference activity.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom)
	{
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	public static ResourcesManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Graphics and fonts use different factories, each with its own base path set inside its
	 * loader, so their order here does not change where assets are read from.
	 */
	public void loadMenuResources()
	{
		loadMenuGraphics();//the graphics
		loadMenuAudio();//the audio
		loadMenuFonts();//the fonts
	}

	/**
	 * Each call creates fresh atlases and a fresh font texture and rebinds the fields; the
	 * previous ones are released only through unloadGameTextures.
	 */
	public void loadGameResources()
	{
		loadNewGameGraphics();//load the next level graphics
		loadGameFonts();//load the next level Font
	}

	private void loadMenuGraphics()
	{
		// The base path is static state on the factory and is prefixed to each file name, so
		// menu_background.png is read from gfx/menu/menu_background.png; it stays in effect until
		// another loader changes it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// 1024 by 512 is enough for the background alone; premultiplied alpha matches how the
		// regions are blended when drawn.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// On a buildable atlas this only registers the image; the region gets its position inside
		// the atlas when build runs.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,activity, "menu_background.png");
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "exit.png");
		mShareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "share.png");
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "lock.png");
		mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
		mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");
		mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "world_box.png");
		mStageselectRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "stageselect.png");
		mLevelSelectRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselecttext.png");
		try
		{
			// The builder's arguments give no atlas border spacing, no spacing between sources and
			// one pixel of padding around each source, which keeps bilinear filtering from
			// sampling a neighbouring image; build must come before load, since load uploads the
			// packed pixels.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuTextureAtlas.load();
			this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOtherAtlas.load();
		}
		catch(ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			// Only logged: if the first build fails, neither menu atlas is loaded and the regions
			// keep no valid placement, but the method returns normally and fonts still load.
			Debug.e(e);
		}
	}

	private void loadMenuAudio()
	{

	}

	private void loadMenuFonts()
	{
		// Makes font.ttf resolve to font/font.ttf inside the app's assets.
		FontFactory.setAssetBasePath("font/");
		// Fonts get a plain atlas with no build step, because glyphs are drawn into this texture
		// by the font itself rather than packed by a builder.
		ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 48, antialiasing on, white fill, a stroke 2 pixels wide in black.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true, Color.WHITE, 2, Color.BLACK);
		// Uploads the font texture; without it text drawn with this font has no glyph texture.
		font.load();
	}

	private void loadNewGameGraphics()
	{

		// loadMenuGraphics leaves the base path at gfx/menu/, so without this reset goal0_0.png
		// and the rest would be looked up under gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");//new path
		// Receives all level-theme regions plus wheel, reel, grass and wind, so at 1024 by 1024
		// every one of these images must fit together with one pixel of padding each, or build
		// throws.
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGoalRegion0_0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "goal0_0.png");
		mGoalRegion1_0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "goal1_0.png");
		mGoalRegion2_0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "goal2_0.png");
		mCircleRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle0.png");
		mCircleRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle1.png");
		mCircleRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle2.png");
		mPentagonRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "pentagon0.png");
		mPentagonRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "pentagon1.png");
		mPentagonRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "pentagon2.png");
		mStonegRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneg0.png");
		mStonegRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneg1.png");
		mStonegRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneg2.png");
		mStonegRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneg3.png");
		mStonegbRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stonegb0.png");
		mStonegbRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stonegb1.png");
		mStoneyRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoney0.png");
		mStoneyRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoney1.png");
		mStoneyRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoney2.png");
		mStoneyRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoney3.png");
		mStoneybRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneyb0.png");
		mStoneybRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "stoneyb1.png");
		mTRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "t0.png");
		mTRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "t1.png");
		mWallRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wall0.png");
		mWallRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wall1.png");
		mWallRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wall3.png");
		mWallRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wall4.png");
		mWallRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wall5.png");
		mWheelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wheel.png");
		mReelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "reel.png");
		mGrassRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "grass0.png");
		mGrassRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "grass1.png");
		mWindRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "wind.png");
		// Holds the in-game menu board, its buttons, the large stars and the particle star.
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_next.png");
		mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "large_star_dark.png");
		mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "large_star_glow.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "particle_star.png");
		// One column and three rows, so menu_win.png is split into three tiles stacked vertically.
		mWinMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenuTextureAtlas, activity, "menu_win.png", 1, 3);
		// Holds the ball, launcher, marks, arrow, bomb and the star and time bars.
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBallRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "ball.png");
		// Six columns in one row, so the image is split into six tiles placed side by side.
		mParticleGoalstar = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "particle_goalstar.png", 6, 1);
		mLaunchRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "launch.png");
		mMarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "mark.png");
		mBaseRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "base0.png");
		mArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "arrow.png");
		mBombBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "bombbomb.png");
		// Two columns in one row give two tiles, one per half of bar_stars.png.
		mBarStarsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity, "bar_stars.png", 2, 1);
		mBarTimeBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "bar_timeback.png");
		mBarTimeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "bar_time.png");
		try
		{
			// All three builds run before any load. If any build throws, none of the three game
			// atlases is loaded. The exception is only logged, and loadGameResources still goes
			// on to load the font.
			EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			EnemyTextureAtlas.load();
			GameMenuTextureAtlas.load();
			GuyTextureAtlas.load();
		}
		catch(ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
	}

	private void loadGameFonts()
	{
		FontFactory.setAssetBasePath("font/");
		// A new 1024 by 1024 texture on each call; unloadGameTextures releases the current one
		// through font2.unload.
		ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same file and stroke as the menu font, but at size 20.
		font2 = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 20, true, Color.WHITE, 2, Color.BLACK);
		font2.load();
	}

	public void loadSplashScreen()
	{
		// Sets the base path so splash.png resolves to gfx/splash.png, independent of which loader
		// ran before.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain atlas with no builder: the region is placed explicitly at 0, 0, so splash.png
		// must fit within 256 by 256, and plain bilinear filtering is used without premultiplied
		// alpha.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity,"splash.png", 0, 0);
		// Can upload straight away because the region was placed when it was created, with no
		// build step.
		splashTextureAtlas.load();
	}

	public void unloadSplashScreen()
	{
		// Releases the GPU texture before the region is dropped; afterwards splash_region is null,
		// so loadSplashScreen has to run again before the splash can be shown.
		splashTextureAtlas.unload();
		splash_region = null;
	}

	/**
	 * Only the GPU textures (the three atlases and the game font's) are released. The region
	 * fields still reference these atlases until loadGameResources replaces them. System.gc is
	 * only a request to the VM.
	 */
	public void unloadGameTextures()
	{
		EnemyTextureAtlas.unload();
		GameMenuTextureAtlas.unload();
		GuyTextureAtlas.unload();
		font2.unload();
		System.gc();
	}

	/**
	 * Frees only the background atlas; menuOtherAtlas and the menu font stay loaded. It needs
	 * loadMenuGraphics to have run first, or menuTextureAtlas is null.
	 */
	public void unloadMenuTextures()
	{
		menuTextureAtlas.unload();
	}

	/**
	 * Re-uploads the background atlas without rebuilding it, so menu_background_region keeps the
	 * placement from the first build.
	 */
	public void loadMenuTextures()
	{
		menuTextureAtlas.load();
	}
}

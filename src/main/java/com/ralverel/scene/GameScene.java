/*
 * Runs one level of a ball-launching physics puzzle. createScene loads the background, builds a
 * Box2D world and passes every object of the level's TMX map to Entities.addEntity. It then
 * registers a per-frame handler that checks goals, wheel hits, ball bookkeeping and the countdown
 * whenever play is neither over nor paused. A touch-down starts a drag, moves stretch and aim the
 * launcher, and the release spawns a pooled ball with an impulse scaled from the drag. A ball
 * overlapping a goal is confirmed after a short timer. When the goal counter reaches zero,
 * roundWon saves the result and shows the star board. The isover and ismenushowed flags gate both
 * the update loop and touch handling, and a single board sprite serves as pause, lose and win
 * menu.
 */
package com.ralverel.scene;

import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.PhysicsEditorShapeLibrary;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.tiledmap.BallSprite;
import com.ralverel.tiledmap.BallSpritePool;
import com.ralverel.tiledmap.Entities;
import com.ralverel.tiledmap.GoalSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseSineOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {
	
	/**
	 * Created in createScene and stepped as one of the scene's update handlers; disposeScene sets
	 * it to null, which onSceneTouchEvent checks before handling input.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary; 
	
    public Sprite mStaticBall; 
    public Sprite mMark,mLaunch;
    
    private ContactListener mContactListener;
	
	/**
	 * Wall-clock milliseconds taken at the end of createScene and passed unchanged to saveLevel
	 * when the round is won.
	 */
	private long mTime;
	/**
	 * Boxed Booleans: init assigns both before any read, since unboxing a null in onBackKeyPressed
	 * or the update loop would throw a NullPointerException.
	 */
	private Boolean ismenushowed,isover;
	private int mChapter;
	public int mLevel;
	private Entity firstlayer, lastlayer;
	/**
	 * Scene coordinates of the touch-down that began the current drag; stretch, aim angle and
	 * launch velocity are all measured from this point.
	 */
	private float launchpx,launchpy;
    /**
     * Camera centre captured in createScene so that exitGameScene can put the camera back after
     * dropping its chase entity.
     */
    private float camcenterX, camcenterY;
    private Random mRandom;
	
	/**
	 * Each category is a separate bit so that categories can be ORed into masks. Box2D lets two
	 * fixtures collide only when each one's category bits meet the other's mask.
	 */
	private static final short WALL = 0x0001;
	private static final short OBJECT = 0x0002;
	private static final short BALL = 0x0004;
	private static final short STONE = 0x0008;
	private static final short GOAL = 0x0010;
    /**
     * Fixtures filtered with MASK collide with all five categories.
     */
    private static final short MASK = WALL | OBJECT|BALL | STONE | GOAL;
    /**
     * Goal fixtures use this mask. A goal and a wall therefore never collide: the wall's MASK
     * includes GOAL, but GOAL_MASK lacks WALL.
     */
    private static final short GOAL_MASK = GOAL | BALL;

    /**
     * The arguments are density, elasticity, friction, sensor flag, category, mask and group
     * index. A group index of 0 leaves the decision to category and mask alone.
     */
    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.4f, 0.3f, false, WALL, MASK, (short)0);
    public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(5f, 0f, 0.5f, false, OBJECT, MASK, (short)0);
    public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10f, 0.65f, 0.3f, false, BALL, MASK, (short)0);
    /**
     * The first stone definition has friction 10 and no bounce. STONE_FIXTURE_DEF2 is lighter and
     * slightly elastic, and both share the STONE category.
     */
    public static final FixtureDef STONE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.0f, 10f, false, STONE,MASK, (short)0);
    public static final FixtureDef STONE_FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.1f, 0.3f, false, STONE,MASK, (short)0);
    public static final FixtureDef GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.4f, 0.3f, false, GOAL, GOAL_MASK, (short)0);
    public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.4f, 0.5f, false);
    
	/**
	 * Static, but rebuilt in every createScene with the new scene, so each level takes balls from
	 * a fresh pool.
	 */
	private static BallSpritePool BALL_POOL;
    public ArrayList<GoalSprite> mGoals;
    public ArrayList<Rectangle> mWheels;
    
    /**
     * New balls are staged in mBallsBuffer and merged at the next updateBalls. Dead balls are
     * gathered in mBallsToRemove before removal, so mBalls is never changed structurally while a
     * for-each loop walks it.
     */
    public ArrayList<BallSprite> mBalls;
    private ArrayList<BallSprite> mBallsBuffer,mBallsToRemove;
    public HashMap<String, Vector2> mPaths;
    
	public Sprite mBarTime,mBarTimeBack,mBase0;
	public Rectangle mBarRectangle,mBaseRectangle;
	public Sprite mBombBomb0,mBombBomb1,mBombBomb2;
	public AnimatedSprite mBarStar0,mBarStar1,mBarStar2;
	/**
	 * mLevelTime counts down by 0.05 per updateTime call; its ratio to mLevelTotalTime scales the
	 * time bar and decides the bar stars.
	 */
	public float mLevelTotalTime,mLevelTime;
	/**
	 * Lowered once per confirmed goal in readyToWon; the round is won when it reaches exactly 0.
	 */
	public int mGoalNum;
	/**
	 * True from the touch-down that starts a drag until the release that launches a ball.
	 */
	private boolean mDragReady;
	/**
	 * Star code rather than a shot count: init sets 1, and updateBarStars raises it to 2, 3 or 4
	 * as bar stars are lost. A lower value means more stars in showStarEffect and saveLevel.
	 */
	private int mAttempts;
	/**
	 * Last launcher rotation in degrees, written on each drag move that has a direction.
	 */
	private static float sRotation;

	private HUD hud;
	private Sprite boardMenu,exitMenu,nextMenu,restartMenu,blackstar1,blackstar2,blackstar3,
			star1,star2,star3;
    private AnimatedSprite winMenu;

    public Text mLevelText;
	private TMXTiledMap mTMXTiledMap;
	private BitmapTextureAtlas backgroundTextureAtlas, backgroundTextureAtlas2;
    /**
     * Millisecond timestamps and cooldown used by the update loop to throttle updateTime and the
     * ball passes.
     */
    public long mUpdateTime,mUpdateBallTime;
    private long mUpdateBallCoolDown;

	/**
	 * Ordered from all three stars to none; updateTime moves the status down at most one step per
	 * call.
	 */
	private enum BarStarStatus { star3, star2, star1,star0 }
	private BarStarStatus mBarStarStatus;
	
	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	/**
	 * The world is taken off both the engine's and the scene's update handlers before dispose(),
	 * so nothing steps it afterwards. Its connectors are cleared first so that no sprite is left
	 * tied to a freed body.
	 */
	@Override
	public void disposeScene() {
		
	    if (mPhysicsWorld != null) {
	        resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
	        unregisterUpdateHandler(mPhysicsWorld);
	        mPhysicsWorld.clearPhysicsConnectors();
	        mPhysicsWorld.dispose();
	        mPhysicsWorld = null;
	    }
	    // Precondition: createScene has run, because both atlases are created in createBackground.
	    backgroundTextureAtlas.unload();
	    backgroundTextureAtlas2.unload();

	    detachChildren();
	    clearEntityModifiers();
	    clearUpdateHandlers();
	    clearTouchAreas();
	    dispose();

	    System.gc();
	}
	
	@Override
	public void onBackKeyPressed() {
		
		// Toggles the pause board, but only while the round is not over; after a win or loss the
		// back key does nothing here.
		if (!isover) {
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}

		}
	}
	
	/**
	 * Saves preferences, moves the HUD off-screen, stops the camera chasing and restores the saved
	 * centre, then loads the level-select scene.
	 */
	private void exitGameScene() {
		ResourcesManager.getInstance().activity.savePreferences();
		hud.setPosition(-1000,-1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadlevelScene(engine);
	}
	
    private void createHUD() {
        // A fresh HUD is installed on the shared camera; the menus hide it and hideMenu shows it
        // again.
        hud = new HUD();
        ResourcesManager.getInstance().camera.setHUD(hud);	
    }

    /**
     * Resets all per-level state and reads the chosen chapter and level from GameData. It must run
     * first in createScene, because later steps use mChapter, mLevel and the flags.
     */
    private void init(){
    	
    	mRandom= new Random();
        physicsEditorShapeLibrary =new PhysicsEditorShapeLibrary();
        physicsEditorShapeLibrary.open(ResourcesManager.getInstance().context, "shapes/shapes.xml");

        ismenushowed = false;isover = false;
        mChapter=GameData.getInstance().SelectedChapter;
        mLevel=GameData.getInstance().SelectedLevel;
        mAttempts=1;mGoalNum=0;mDragReady=false;
    	mUpdateTime=System.currentTimeMillis();
    	mUpdateBallTime=System.currentTimeMillis();
    	// A 500 ms cooldown means updateBalls and removeBalls run at most about twice a second,
    	// while goal and wheel checks run every frame.
    	mUpdateBallCoolDown=500;
        mBarStarStatus=BarStarStatus.star3;
    }
	
    /**
     * Builds the board once per scene with its buttons, dark star slots and glow stars, then parks
     * it hidden at (1000, 1000). showMenu, GameOver and showMenuWithstar move it to (width * 0.5,
     * 240). Child positions are fractions of the board's size.
     */
    private void initBoard() {
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(1000,1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		getLastChild().attachChild(boardMenu);

        exitMenu=new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Each button grows to 1.1 while pressed, returns to 1 on release, and runs its
				// action only on the release.
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1f);
					SFXManager.playClick(1, 1);			
					ResourcesManager.getInstance().activity.hideBannerAds();
					// Engine-level handlers, such as the delayed ad timers registered in roundWon
					// and GameOver, are cleared before the scene changes.
					resourcesManager.engine.clearUpdateHandlers();
					hideMenu();
					
					exitGameScene();					
				}
				return true;
			}          
        };
        exitMenu.setPosition(boardMenu.getWidth() * 0.16f, boardMenu.getHeight() * 0.15f);
        exitMenu.setCullingEnabled(true); 
		registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);
        
        restartMenu=new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown())  //手指触目的事件
				{
					setScale(1.1f);
		
				}
				
				
				if (pSceneTouchEvent.isActionUp())   //手指离开屏幕的事件
				{
					setScale(1f);
					SFXManager.playClick(1, 1);
				    ResourcesManager.getInstance().activity.hideBannerAds();
	    			resetGame();					
				}
				
				return true;
			}
        };
        restartMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.15f);
        restartMenu.setCullingEnabled(true);
		registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);
        
        nextMenu =new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown())  
				{
					setScale(1.1f);
		
				}
				
				
				if (pSceneTouchEvent.isActionUp())   
				{
					setScale(1f);
					SFXManager.playClick(1, 1);
					// mLevel is raised before the bound check. With 20 levels per world, pressing
					// next on level 20 makes mLevel 21 and opens the world scene instead of
					// loading a level.
					mLevel++;
				    ResourcesManager.getInstance().activity.hideBannerAds();
				    resourcesManager.engine.clearUpdateHandlers();

				    if (mLevel>GameData.MAXLEVELS/GameData.MAXWORLDS){
				    	SceneManager.getInstance().loadWorldScene(engine);
				    	
				    }
				    else
				    	SceneManager.getInstance().LoadLevel(mLevel);
				}
				
				return true;
			}
        };
        nextMenu.setPosition(boardMenu.getWidth() * 0.3f, boardMenu.getHeight() * 0.3f);
        nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);
    
        
        // One animated sprite serves all three outcomes: tile 0 for a win (showMenuWithstar), tile
        // 1 for a loss (GameOver) and tile 2 for pause (showMenu).
        winMenu=new AnimatedSprite(boardMenu.getWidth() * 0.4f, boardMenu.getHeight()*0.5f, 
        		ResourcesManager.getInstance().mWinMenuRegion, vbom);
        boardMenu.attachChild(winMenu);  
        
		// Dark star slots at 13%, 36% and 59% of the board's width and 72% of its height;
		// showStarEffect lands the glow stars on these positions.
		blackstar1 = new Sprite(boardMenu.getWidth() * 0.13f, boardMenu.getHeight()*0.72f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom) ; 
		boardMenu.attachChild(blackstar1);  
		blackstar1.setCullingEnabled(true);
		
		blackstar2 = new Sprite(boardMenu.getWidth() * 0.36f, boardMenu.getHeight()*0.72f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom) ;  
		boardMenu.attachChild(blackstar2);  
		blackstar2.setCullingEnabled(true);
		
		blackstar3 = new Sprite(boardMenu.getWidth() * 0.59f, boardMenu.getHeight()*0.72f,
				ResourcesManager.getInstance().mStarDarkMenu, vbom) ; 
		boardMenu.attachChild(blackstar3); 
		blackstar3.setCullingEnabled(true);
		
		// Glow stars start far outside the board and are seen only once showStarEffect moves them
		// onto the dark slots. Their z-index of 5 keeps them above the slots.
		star1 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom) ;
		star1.setCullingEnabled(true);
		star1.setZIndex(5);
		boardMenu.attachChild(star1);
		sortChildren();
		
		star2 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom) ;
		star2.setCullingEnabled(true);
		star2.setZIndex(5);
		boardMenu.attachChild(star2);
		sortChildren();
		
		star3 = new Sprite(-1000, -1000,
				ResourcesManager.getInstance().mStarGlowMenu, vbom) ;
		star3.setCullingEnabled(true);
		star3.setZIndex(5);
		boardMenu.attachChild(star3);
		sortChildren();
	}
    
	@Override
	public void createScene() {
		// The step order matters: init fills the level fields that the background and map paths
		// use, and the camera centre is captured before anything can move the camera.
		init();
		resourcesManager.activity.mScene = this;
	    camcenterX = resourcesManager.camera.getCenterX();
	    camcenterY = resourcesManager.camera.getCenterY();

	    firstlayer = new Entity();
		attachChild(firstlayer);

	    lastlayer = new Entity();
		attachChild(lastlayer);
		
		createBackground();
		
		// Steps at a fixed 60 per second, with gravity of twice Earth's along negative Y. Bodies
		// never sleep, and each step uses 8 velocity iterations and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60,new Vector2(0, -2*SensorManager.GRAVITY_EARTH), false, 8, 3);
        
        mPaths=new HashMap<String, Vector2>();
        
        mGoals=new ArrayList<GoalSprite>();
        mWheels=new ArrayList<Rectangle>();
        
        mBalls = new ArrayList<BallSprite>();
        mBallsBuffer = new ArrayList<BallSprite>();
        mBallsToRemove = new ArrayList<BallSprite>();
        // The pool must exist before addball runs, and it is handed this scene for the balls it
        // creates.
        BALL_POOL = new BallSpritePool(ResourcesManager.getInstance().mBallRegion,ResourcesManager.getInstance().activity, this);
  
        try 
        {
            final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(),vbom);
            // Chapter 2, level 5 loads "tmx/Chapter2/Level5.tmx".
            mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter"+mChapter+"/Level"+mLevel+".tmx");
        } catch (final TMXLoadException e){}
        
        //place level elements (terrain, items)

        float mWidthOfMap = 0;
        float mHeightOfMap = 0;
        // The map size comes from the first layer only, since the check passes just while both
        // values are still 0. Each layer is detached first so that it has no parent when it is
        // attached to the scene at z-index 8.
        for(final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {

        	if (mWidthOfMap ==0 && mHeightOfMap ==0){
        		mWidthOfMap = tmxLayer.getWidth();
        		mHeightOfMap = tmxLayer.getHeight();
        	}
        	tmxLayer.detachSelf();
        	attachChild(tmxLayer);
        	tmxLayer.setZIndex(8);

         }
        
        
		// go through all groups and object to add the Entity onto the scene
         
		
		for( final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups() )
		{
            for ( final TMXObject object : group.getTMXObjects() )
            {
    			// The type comes from the object's own "type" property if present, otherwise from
    			// the value of the group's first property, otherwise it stays empty. A group whose
    			// first property is "wall" but whose object has type "goal" yields "goal".
    			String type="";
    			//Get the type property from the tmx file
    			if (group.getTMXObjectGroupProperties().size()>0 )
    				type = group.getTMXObjectGroupProperties().get(0).getValue();
    			
    			//Add other properties
                final HashMap<String, String> properties =  new HashMap<String, String>();
                final int size = object.getTMXObjectProperties().size();
                for (int i = 0; i < size; i++) 
                	properties.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
                if (properties.containsKey("type") )
                	type = properties.get("type");

        		Entities.addEntity(ResourcesManager.getInstance().activity,
        						   this,
        						   object.getX(),
        						   object.getY(),	
        						   object.getWidth(),
        						   object.getHeight(),
        						   type,
        						   mWidthOfMap,
        						   mHeightOfMap,
        						   properties);
        	}
		}
		
        // Menus and touch listeners are set up only after the map entities exist.
        createHUD();
        initBoard();
        this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
		

        // Registered on the scene rather than the engine, so setIgnoreUpdate(true) in the menus
        // also freezes the physics and the game loop.
        registerUpdateHandler(mPhysicsWorld);
        if (resourcesManager.activity.DEBUG){
		    final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld,vbom);
			attachChild(debugdraw);
	    }
        
        // All Box2D contacts go to WorldContact, which receives the activity and this scene.
        mContactListener = new WorldContact(resourcesManager.activity,this);	
        mPhysicsWorld.setContactListener(mContactListener);
       
        mTime=System.currentTimeMillis();
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            
            @Override
            public void onUpdate(float pSecondsElapsed) {
            	// Nothing here runs once the round is over or a menu is showing.
            	if (!isover &&  !ismenushowed) {
	            	checkWon();
	            	checkBallsWithWheel();
	    			if (System.currentTimeMillis() - mUpdateBallTime >= mUpdateBallCoolDown) {
	    				mUpdateBallTime = System.currentTimeMillis();
	    				updateBalls();
	    				removeBalls();
	    			}
	    			// updateTime runs whenever at least 5 ms have passed. At 60 frames per second
	    			// that is every frame, draining about 0.05 × 60 = 3 units of level time per
	    			// second, so the drain follows the frame rate.
	    			if (System.currentTimeMillis() - mUpdateTime >= 5) {
	    				mUpdateTime = System.currentTimeMillis();
	            		updateTime();
	            	}
            	}
            }
        });

	}
	
	/**
	 * Tests every wheel against every living ball by sprite overlap. A hit marks the ball dead,
	 * plays a sound, bursts particles and freezes its body as an inactive static body. The ball is
	 * removed later, in the next removeBalls pass, and the dead check stops it from triggering
	 * twice.
	 */
	private void checkBallsWithWheel(){
		if (mWheels.size()>0){
        	for (Rectangle pRectangle: mWheels){
        		for (BallSprite pBall: mBalls) {
		           	 if (!pBall.isDead() && pBall.collidesWith(pRectangle)) {
		        		pBall.setDead(true);
			            SFXManager.playWheel(1, 1);
			            addBang(pBall.getX(),pBall.getY(),22, 22,
       		        					ResourcesManager.getInstance().mParticleStarRegion,GameScene.this);

			            PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pBall);
			           

		            	if(physicsConnector != null) {
		            		physicsConnector.getBody().setActive(false);
		            		physicsConnector.getBody().setType(BodyDef.BodyType.StaticBody);
		            	}

        			 }
        		}
        	}
		}
	}
	
	
    /**
     * Emits 40 to 60 particles per second (at most 180) from a dx × dy rectangle at (pX, pY).
     * Particles start with x speeds of -100 to 100, y speeds of 30 to 50 and an acceleration of
     * -150 on Y. Spawning stops after 0.1 s and the system is detached after 1 s, so particles
     * with longer lifetimes vanish at detach.
     */
    private void addBang(float pX, float pY, float dx, float dy, ITextureRegion pTexture, Scene pScene) {
    	final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY, dx, dy);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 40, 60, 180, pTexture ,ResourcesManager.getInstance().vbom);
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-100, 100, 30, 50));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -150));
        particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.5f, 1f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1f, 1f, 0.5f));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2.1f, 3.1f));
        pScene.getLastChild().attachChild(particleSystem);
       
        // Both timers are registered on pScene, so they pause with that scene's updates. Each one
        // unregisters itself after firing once.
        pScene.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {    
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	particleSystem.setParticlesSpawnEnabled(false);
            	pScene.unregisterUpdateHandler(pTimerHandler);	
            }
        }));
        
         pScene.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {      
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                 particleSystem.detachChildren();
                 particleSystem.detachSelf();
                 pScene.unregisterUpdateHandler(pTimerHandler);	

            }
         }));      
	}
	
	/**
	 * Lowers mLevelTime by 0.05 and clamps it at 0, then sets the bar's height to the remaining
	 * fraction. With a total of 30, a time of 19.8 gives 0.66, moving status star3 to star2 and
	 * calling updateBarStars(2). Because the branches are else-if, a fraction that skips several
	 * thresholds drops the status only one level per call.
	 */
	private void updateTime(){
   	 if (mLevelTime >0) {
   		 mLevelTime -=0.05f;
   	 }
   	 if (mLevelTime <0) mLevelTime=0;
   	 
		  float perstar=mLevelTime/mLevelTotalTime;
		  mBarTime.setScaleY(perstar);
		  
		  if (perstar <=0 && mBarStarStatus.equals(BarStarStatus.star1)) {
			  mBarStarStatus=BarStarStatus.star0;
			  updateBarStars(0);
		  }
		  else if (perstar <=0.33f && mBarStarStatus.equals(BarStarStatus.star2)) {
			  mBarStarStatus=BarStarStatus.star1;
			  updateBarStars(1);
		  }
		  else if (perstar <=0.66f && mBarStarStatus.equals(BarStarStatus.star3)) {
			  mBarStarStatus=BarStarStatus.star2;
			  updateBarStars(2);
		  }
		  
		  // The exact comparison holds only through the clamp above. GameOver's own ismenushowed
		  // guard and the update loop's gate keep this from showing the board twice.
		  if (mLevelTime == 0) GameOver();  
		  
	}
	
	/**
	 * For starnum n (0 to 3), the first n bar stars get tile 0 and the rest tile 1, and mAttempts
	 * becomes 4 − n. For example, 1 gives tiles 0, 1, 1 and mAttempts 3.
	 */
	private void updateBarStars(int starnum){
		  switch (starnum) {
		  case 0: mBarStar0.setCurrentTileIndex(1);
		  		  mBarStar1.setCurrentTileIndex(1);
		  		  mBarStar2.setCurrentTileIndex(1);
		  		  mAttempts=4;
		  		  break;		  		  
		  case 1: mBarStar0.setCurrentTileIndex(0);
		  		  mBarStar1.setCurrentTileIndex(1);
		  		  mBarStar2.setCurrentTileIndex(1);
		  		  mAttempts=3;
		  		  break;		  		  
		  case 2: mBarStar0.setCurrentTileIndex(0);
		  		  mBarStar1.setCurrentTileIndex(0);
		  		  mBarStar2.setCurrentTileIndex(1);
		  		  mAttempts=2;
		  		  break;	
		  case 3: mBarStar0.setCurrentTileIndex(0);
		  		  mBarStar1.setCurrentTileIndex(0);
		  		  mBarStar2.setCurrentTileIndex(0);
		  		  mAttempts=1;
		  		  break;	
		  }

	}
	
	/**
	 * Merges balls staged by addball, then updates only those not marked dead.
	 */
	private void updateBalls(){
		if (mBallsBuffer.size() > 0) {
			mBalls.addAll(mBallsBuffer);
			mBallsBuffer.clear();
		}

        if (mBalls.size() > 0) {
        	for (BallSprite object: mBalls) {
        		if (object != null && !object.isDead()) object.update();
			}
        }
	}
	
	/**
	 * Works in two phases: first collect dead balls, then for each one that has a physics
	 * connector, unregister the connector, destroy the body, drop it from mBalls and return it to
	 * the pool. The connector goes before the body so that no connector keeps reading a destroyed
	 * body.
	 */
	private void removeBalls(){
        //Check for BallSprite to removal
        if (mBalls.size() > 0) {
        	for (BallSprite object: mBalls) {
        		if (object != null && object.isDead()) 
        			mBallsToRemove.add(object);
			}
        }
        
		 //Remove BallSprite from the scene
        if (mBallsToRemove.size() > 0) {
			for (BallSprite sprite: mBallsToRemove) {
				
				PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				if(physicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
					mPhysicsWorld.destroyBody(physicsConnector.getBody());
					mBalls.remove(sprite);
					BALL_POOL.recyclePoolItem(sprite);
				}
			}			
			mBallsToRemove.clear();
		}
	}
	
	 /**
	  * For each goal not yet scored, finds balls overlapping it that are not already flagged. The
	  * flag stops the same ball from scheduling a new timer every frame. A single-goal level
	  * confirms after 0.05 s; otherwise the ball must stay 0.6 s.
	  */
	 private void checkWon() {
         if (mGoals.size() >0){		
		        	 
	           for (final GoalSprite pGoalSprite: mGoals) {		           
	        		 if (!pGoalSprite.isDead()){
	        			  for (final BallSprite pBall: mBalls) {
	        				  if (!pBall.isTouchedGoal() && pGoalSprite.collidesWith(pBall)){
	        					   
	        					    pBall.setTouchedGoal(true);
	        					    pBall.setScale(0.95f);
	        					    if (mGoals.size() ==1) 
	        					    	readyToWon(0.05f,pGoalSprite,pBall); 
	        					    else
	        					        readyToWon(0.6f,pGoalSprite,pBall); 
	        				   }                        	        		   
	                       }
	         			}
	              }            	 
	        }
	     }
	 
	 /**
	  * After passtime, the goal counts only if no other ball has marked it yet and the ball still
	  * overlaps it. Otherwise the ball's flag is cleared so it can try again. Win is declared when
	  * mGoalNum reaches exactly 0.
	  */
	 private void readyToWon(float passtime,final GoalSprite pGoalSprite, final BallSprite pBall){
		    registerUpdateHandler(new TimerHandler(passtime, new ITimerCallback() {
			    @Override
			    public void onTimePassed(final TimerHandler pTimerHandler) {
        				  if (!pGoalSprite.isDead() && pGoalSprite.collidesWith(pBall))
	        				  {
                               // Suppose two balls overlap one goal in the same frame. The first
                               // timer marks the goal dead and lowers mGoalNum; the second then
                               // sees a dead goal and clears its own ball's flag.
                               pGoalSprite.setDead(true);                        				    															
                               SFXManager.playGetGoal(1, 1);
	        				   mGoalNum--; 
	        				   if (mGoalNum ==0) roundWon();
	        			   }
	        			   else 
	        			   {
	        				   pBall.setTouchedGoal(false);
	        			   }

			    }
			
			}));
	 }

	 
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		
		 // Touches are ignored once the world is disposed, the round is over or a menu is open.
		 // The method returns true only for events handled while a drag is in progress.
		 if(mPhysicsWorld!=null && !isover && ! ismenushowed)
	        	{
	        			if(mDragReady)
	        			{
	        				if(pSceneTouchEvent.isActionMove())
	        				{
	        					
	        					// Stretch is the drag distance in launcher heights: with a 50-unit
	        					// launcher and a finger 120 units away it is 2.4, and the scale is
	        					// clamped to the range 1 to 3.
	        					float stretch=(float)Math.sqrt((pSceneTouchEvent.getX()-launchpx) * (pSceneTouchEvent.getX()-launchpx) +
	        								(pSceneTouchEvent.getY()-launchpy) * (pSceneTouchEvent.getY()-launchpy))/mLaunch.getHeight();
	        					
	        					// A move still on the launch point gives no direction (0/0 in
	        					// rotateFromPointToPoint), so the base keeps its rotation.
	        					if (stretch > 0) {
	        						// rotateFromPointToPoint returns the direction from the launch
	        						// point to the finger; adding 90 turns it into the base's
	        						// rotation.
	        						sRotation = rotateFromPointToPoint(launchpx, launchpy, pSceneTouchEvent.getX(), pSceneTouchEvent.getY())+90;
	        						mBaseRectangle.setRotation(sRotation);
	        					}
	        					
	        					mLaunch.setScaleCenterX(0.5f);
	        					if (stretch<1) {
	        						mLaunch.setScale(1);
	        					}
	        					else if (stretch>3) 
	        					   mLaunch.setScale(3);
	        					else 
	        					{
	        						mLaunch.setScale(stretch);
	        					}
	        		
	
	        				}

	        				else 
	        				{		        						
	        					// Any non-move event during a drag launches, including the lift.
	        					// The launch velocity is the drag offset times 2.2: an offset of
	        					// (30, −40) gives (66, −88).
	        					mLaunch.setVisible(false);
	        					
	        					float len = (float)Math.sqrt((pSceneTouchEvent.getX()-launchpx) * (pSceneTouchEvent.getX()-launchpx) +
			        								(pSceneTouchEvent.getY()-launchpy) * (pSceneTouchEvent.getY()-launchpy));
	        				
	        					float vx=(pSceneTouchEvent.getX()-launchpx)*2.2f;
	        					float vy=(pSceneTouchEvent.getY()-launchpy)*2.2f;

	        				
		        				// clamp the launch speed to the maximum stretch of the launcher
		        				if (mLaunch.getScaleX()>=3) {
			        				// At full stretch, the velocity keeps the drag's direction but
			        				// its length is fixed at launcher height × 3 × 2.2. With
			        				// height 50 and a drag of 200 along X, that is 330 instead of
			        				// the unclamped 440.
			        				vx=mLaunch.getHeight()*3*(pSceneTouchEvent.getX()-launchpx)/len *2.2f;
			        				vy=mLaunch.getHeight()*3*(pSceneTouchEvent.getY()-launchpy)/len *2.2f;
		        				}
		        				double pRadians=Math.toRadians(mBaseRectangle.getRotation());
			        			SFXManager.playShoot(1, 1);
		        				launchBomb();
		        				// The ball spawns 86.01 units from mMark along the base's
		        				// rotation, using sine for X and cosine for Y. A rotation of 0
		        				// puts it straight up the Y axis from the mark, and 90 puts it
		        				// along +X.
		        				addball((float)(86.01f*Math.sin(pRadians) + mMark.getX()),
		        	    						 (float)(86.01f*Math.cos(pRadians) + mMark.getY()),
		        	    						 vx,vy);
		        				
		        				// Restores the launcher, replaces the static ball's pulsing with
		        				// its reset animation and ends the drag.
		        				mLaunch.setScale(1);
		        				resetStaticBall();
		        				mDragReady=false;		        				 
     
	        				}
	        				return true;
		
	        		}
	        			else	        		
	        				{	
	        					float x = pSceneTouchEvent.getX();
	        					float y = pSceneTouchEvent.getY();
	        					
	        					if(pSceneTouchEvent.isActionDown())
	        					{ 
	        						// Starts an endless pulse on the waiting ball, cycling its
	        						// scale between 0.95 and 1.05 every 0.85 s, until
	        						// resetStaticBall replaces it at launch.
	        						mStaticBall.clearEntityModifiers();
	        						mStaticBall.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
	        								new ScaleModifier(0.85f,1.05f,0.95f),new ScaleModifier(0.85f,0.95f,1.05f))));

	        						if (!mDragReady)
	        						{
		        						launchpx=x;
		        						launchpy=y;
	        						}
	        						
	        						mDragReady=true;
	        						mLaunch.setVisible(true);	        						
	        				
	        					}
	        				}
	        		}
		return false;
	}
	
	/**
	 * Each bomb's old modifiers are cleared so that a new launch restarts the animation. Over 0.5
	 * s, all three bombs fly from one point above the base to the left, centre and right (20%, 50%
	 * and 80% of its width) while they spin, fade and shrink.
	 */
	private void launchBomb( ) {
	
	   	  mBombBomb0.clearEntityModifiers();
	   	  mBombBomb0.registerEntityModifier(new ParallelEntityModifier(
	   			  new AlphaModifier(0.8f, 0.7f, 0f,EaseCircularIn.getInstance()),
	   			  new RotationModifier(2f, -360,360,EaseQuadOut.getInstance()),
	   			  new ScaleModifier(1f,1.0f,0.2f, EaseSineOut.getInstance()),
	   	          new MoveModifier(0.5f,mBaseRectangle.getWidth()*0.5f,mBaseRectangle.getHeight()*1.66f+10,
	   	        		              mBaseRectangle.getWidth()*0.2f,mBaseRectangle.getHeight()*1.66f+55,
	   	        		              EaseCircularOut.getInstance())));
	   	  
	   	  mBombBomb1.clearEntityModifiers();
	   	  mBombBomb1.registerEntityModifier(new ParallelEntityModifier(
	   			  new AlphaModifier(0.8f, 0.8f, 0f, EaseCircularIn.getInstance()),
	   			  new RotationModifier(2f, -360,360,EaseQuadOut.getInstance()),
	   			  new ScaleModifier(1f,1.0f,0.3f, EaseSineOut.getInstance()),
	   			  new MoveModifier(0.5f,mBaseRectangle.getWidth()*0.5f,mBaseRectangle.getHeight()*1.66f+10,
	   	        		              mBaseRectangle.getWidth()*0.5f,mBaseRectangle.getHeight()*1.66f+75,
	   	        		              EaseCircularOut.getInstance())));
	   	  mBombBomb2.clearEntityModifiers();
	   	  mBombBomb2.registerEntityModifier(new ParallelEntityModifier(
	   			  new AlphaModifier(0.8f, 0.7f, 0f, EaseCircularIn.getInstance()),
	   			  new RotationModifier(2f, -360,360,EaseQuadOut.getInstance()),
	   			  new ScaleModifier(1f,1.0f,0.2f, EaseSineOut.getInstance()),
	   	          new MoveModifier(0.5f,mBaseRectangle.getWidth()*0.5f,mBaseRectangle.getHeight()*1.66f+10,
	   	        		              mBaseRectangle.getWidth()*0.8f,mBaseRectangle.getHeight()*1.66f+65,
	   	        		              EaseCircularOut.getInstance())));	   	  
	    }
	 
	/**
	 * Clears the pulse and, over 0.3 s, squashes the ball to 0.8 and grows it back to 1 while
	 * sliding it up 50 units to the base height × 1.51.
	 */
	private void resetStaticBall() 
	{
		mStaticBall.clearEntityModifiers();
		mStaticBall.registerEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f,0.8f,0.8f),
				new ScaleModifier(0.1f,0.8f,1.0f)),
		new MoveModifier(0.3f, mStaticBall.getX(),
				 mBaseRectangle.getHeight()*1.51f -50f, 
				 mStaticBall.getX(),
				 mBaseRectangle.getHeight()*1.51f)));
	}
	
	/**
	 * Returns degrees from the first point to the second with the Y difference negated. From (0,
	 * 0) to (10, 10) it gives atan(−1) = −45. To (−10, 10) it gives atan(1) = 45 plus 180, which
	 * is 225. A purely vertical target divides by zero, giving ±90 through atan of infinity.
	 */
	private float rotateFromPointToPoint(float fromx, float fromy, float tox, float toy)
	{ 
		float xdis=tox - fromx;
		float ydis=fromy - toy;
		float angle=(float)Math.atan(ydis/xdis);
		float degrees=(float) Math.toDegrees(angle);
		
		if(tox < fromx)
    	{
			degrees=(float) Math.toDegrees(angle) + 180;
    	}

		return degrees;
    } 
	
	private void addball(float x,float y,float vx,float vy){

		// The ball is staged in mBallsBuffer rather than mBalls, and updateBalls merges it later.
		BallSprite ball = BALL_POOL.obtainBallSprite(x,y);
		mBallsBuffer.add(ball);
		// createCircleBody measures the sprite while it is scaled to 0.8; the sprite returns to
		// full size only after its body and connector exist.
		ball.setScale(0.8f);
		final Body ballBody = PhysicsFactory.createCircleBody(
            mPhysicsWorld,
            ball,
            BodyDef.BodyType.DynamicBody,
            BALL_FIXTURE_DEF
		);
		
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
		ball.setScale(1f);

		
    	// An impulse, not a set velocity, so the speed the ball reaches is the impulse divided by
    	// the ball's mass. The pooled vector is recycled at once because applyLinearImpulse does
    	// not keep it.
    	final Vector2 vector = Vector2Pool.obtain(vx,vy);
		ballBody.applyLinearImpulse(vector, ballBody.getWorldCenter(), true);
		Vector2Pool.recycle(vector);	
		// Tags the body with a map whose "type" entry is "ball".
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "ball");
		ballBody.setUserData(userData);	
		
	}

	private void createBackground(){
		
		 // The asset base path is a static setting, so it also applies to every later
		 // createFromAsset call.
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

	     backgroundTextureAtlas = new BitmapTextureAtlas(
	            ResourcesManager.getInstance().activity.getTextureManager(), 800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        final ITextureRegion backgroundregion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, 
	        		"Chapter"+mChapter+"/back.png", 0, 0);
	        backgroundTextureAtlas.load();
	        
	        
	        backgroundTextureAtlas2 = new BitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(),800,480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// Layer factors 0, −4 and −2 against a change rate of 4 keep the chapter backdrop
			// still and scroll the two cloud strips at different speeds. The clouds share one 800
			// × 480 atlas at Y offsets 0 and 200.
			final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0,4);
			final ITextureRegion mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas2, activity, "cloud2.png", 0, 0);
			final ITextureRegion mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas2, activity, "cloud1.png", 0, 200);
			backgroundTextureAtlas2.load();
			
	        autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(400, 480*0.5f, backgroundregion, ResourcesManager.getInstance().vbom)));
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-4f, new Sprite(400, mParallaxLayerBack.getHeight()*0.5f, mParallaxLayerBack, ResourcesManager.getInstance().vbom)));
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-2.0f, new Sprite(400, mParallaxLayerMid.getHeight()*0.5f, mParallaxLayerMid, ResourcesManager.getInstance().vbom)));
			setBackground(autoParallaxBackground);
				
	}
	
	public void roundWon(){
		// The isover guard makes this run once per round and also stops the update loop.
		if(!isover){
			isover=true;
			 showMenuWithstar();
			 showStarEffect(mAttempts);
			 // The global level index is (chapter − 1) × levels per world + level. With 20 levels
			 // per world, chapter 2 level 3 is index 23. The next level unlocks only if that index
			 // equals the current frontier level.
			 GameData.sStats.saveLevel((mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS)+mLevel, mAttempts, mTime);
			 
		 	 ResourcesManager.getInstance().activity.saveStatsHandler.sendEmptyMessage(1);
		     if ((mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS)+mLevel==GameData.getInstance().getCurrentLevel())
		         GameData.getInstance().unlockNextLevel();	
		     
		     // Every fifth level shows an interstitial after a 0.8 s engine timer; other levels
		     // show the banner at once.
		     if (mLevel%5 == 0){
				   resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {    	
				       @Override
				       public void onTimePassed(final TimerHandler pTimerHandler) {
				    	   ResourcesManager.getInstance().activity.showInterstitialAds();
				    	   resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				       }
				   }));
		     }else
		     ResourcesManager.getInstance().activity.showBannerAds();
		     
		}
	}
	
	public void GameOver() {
		// The ismenushowed guard makes this run once. It freezes the scene's updates, hides the
		// HUD and the dark star slots, and shows the lose tile.
		if(!ismenushowed){

			resourcesManager.activity.savePreferences();
			SFXManager.playStar0(1, 1);
			ismenushowed = true;
			hud.setVisible(false);
			setIgnoreUpdate(true);

			blackstar1.setVisible(false);
			blackstar2.setVisible(false);
			blackstar3.setVisible(false);

			winMenu.setCurrentTileIndex(1);
		
			// The next button is offered on a loss only in debug builds and only for a level below
			// the player's frontier; otherwise it is hidden and taken out of touch handling.
			if (GameData.getInstance().getCurrentLevel() - (mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) > mLevel
					&& resourcesManager.activity.DEBUG) {
				nextMenu.setVisible(true);
				registerTouchArea(nextMenu);
			} else {
				nextMenu.setVisible(false);
				unregisterTouchArea(nextMenu);
			}
			boardMenu.setPosition(boardMenu.getWidth() * 0.5f, 240);
			boardMenu.setVisible(true);
			
			// nextInt(20) returns 0 to 19, so values 0, 1 and 2 give an interstitial on 3 losses
			// in 20 (15%).
			if(mRandom.nextInt(20) < 3){
				   resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {    	
				       @Override
				       public void onTimePassed(final TimerHandler pTimerHandler) {
				    	   ResourcesManager.getInstance().activity.showInterstitialAds();
				    	   resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				       }
				   }));
			}else
				ResourcesManager.getInstance().activity.showBannerAds();
		}

	}
	   
	public void resetGame() {
		// Clears engine handlers, saves preferences, then reloads this level through SceneManager.
		resourcesManager.engine.clearUpdateHandlers();
		resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadGameScene(engine);
	}
	
	/**
	 * An attempts value of 1 shows three stars, 2 shows two, and 3 or more shows one. The stars
	 * start 0.2 s apart, each falling 300 units and shrinking from 10x to 1x in 0.3 s. A burst and
	 * a camera shake follow when each one lands.
	 */
	private void showStarEffect(int attempts){
		if (attempts ==1) {
			SFXManager.playStar3(1, 1);

			float star1X=blackstar1.getX(),star1Y=blackstar1.getY();
			star1.registerEntityModifier(new ParallelEntityModifier(
			new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
				   addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(),						
							 	ResourcesManager.getInstance().mParticleStarRegion,
							    SceneManager.getInstance().getCurrentScene()); 
				   camera.shake(0.3f, 3); 
				   SFXManager.playBang(1, 0.5f);
				}
			},new MoveModifier(0.3f, star1X, 300+star1Y,star1X, star1Y,EaseExponentialOut.getInstance()),	
			new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance())));

			float star2X=blackstar2.getX(),star2Y=blackstar2.getY();
			star2.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					   addFlystar(blackstar2.getX(), blackstar2.getY(), blackstar2.getWidth(), blackstar2.getHeight(),						
								 	ResourcesManager.getInstance().mParticleStarRegion,
								    SceneManager.getInstance().getCurrentScene()); 		
					   camera.shake(0.3f, 3); 
					   SFXManager.playBang(1, 0.5f);
					}
				},					
				new DelayModifier(0.2f),
				new ParallelEntityModifier(new MoveModifier(0.3f,star2X,300+star2Y,star2X, star2Y, EaseExponentialOut.getInstance()),
				new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance()))));

			float star3X=blackstar3.getX(),star3Y=blackstar3.getY();
			star3.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					   addFlystar(blackstar3.getX(), blackstar3.getY(), blackstar3.getWidth(), blackstar3.getHeight(),						
								 	ResourcesManager.getInstance().mParticleStarRegion,
								    SceneManager.getInstance().getCurrentScene()); 		
					   camera.shake(0.3f, 3); 
					   SFXManager.playBang(1, 0.5f);
					}
				},					
				new DelayModifier(0.4f),
				new ParallelEntityModifier(new MoveModifier(0.3f,star3X,300+star3Y,star3X, star3Y, EaseExponentialOut.getInstance()),
				new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance()))));
			
		}
		if (attempts ==2) {
			SFXManager.playStar2(1, 1);

			float star1X=blackstar1.getX(),star1Y=blackstar1.getY();
			star1.registerEntityModifier(new ParallelEntityModifier(
			new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
				   addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(),						
							 	ResourcesManager.getInstance().mParticleStarRegion,
							    SceneManager.getInstance().getCurrentScene()); 
				   camera.shake(0.3f, 3); 
				   SFXManager.playBang(1, 0.5f);
				}
			},new MoveModifier(0.3f, star1X, 300+star1Y,star1X, star1Y,EaseExponentialOut.getInstance()),	
			new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance())));

			float star2X=blackstar2.getX(),star2Y=blackstar2.getY();
			star2.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					   addFlystar(blackstar2.getX(), blackstar2.getY(), blackstar2.getWidth(), blackstar2.getHeight(),						
								 	ResourcesManager.getInstance().mParticleStarRegion,
								    SceneManager.getInstance().getCurrentScene()); 		
					   camera.shake(0.3f, 3); 
					   SFXManager.playBang(1, 0.5f);
					}
				},					
				new DelayModifier(0.2f),
				new ParallelEntityModifier(new MoveModifier(0.3f,star2X,300+star2Y,star2X, star2Y, EaseExponentialOut.getInstance()),
				new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance()))));

		}
		
		// Any value of 3 or more lands here, including the 4 that updateBarStars(0) sets.
		if (attempts >=3) {
			SFXManager.playStar1(1, 1);

			float star1X=blackstar1.getX(),star1Y=blackstar1.getY();
			star1.registerEntityModifier(new ParallelEntityModifier(
			new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
				   addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(),						
							 	ResourcesManager.getInstance().mParticleStarRegion,
							    SceneManager.getInstance().getCurrentScene()); 
				   camera.shake(0.3f, 3); 
				   SFXManager.playBang(1, 0.5f);
				}
			},new MoveModifier(0.3f, star1X, 300+star1Y,star1X, star1Y,EaseExponentialOut.getInstance()),	
			new ScaleModifier(0.3f,10f,1.0f, EaseExponentialOut.getInstance())));
		}

	}
	
	/**
	 * Star burst for the win board, drawn with additive blending (GL_SRC_ALPHA, GL_ONE) so that
	 * overlapping particles brighten. It is attached to boardMenu at z-index 9, above the glow
	 * stars.
	 */
	private void addFlystar(float pX, float pY, float dx, float dy, ITextureRegion pTexture, Scene pScene) {
        final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY, dx, dy); 
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 60, 100, 200, pTexture, vbom);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-40, 40, 30, 60));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
        particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));
        
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 1.0f, 0.6f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 2f, 1.4f, 0.2f));
 
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 2.8f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 2f, 0.7f, 0.0f));
                  
		particleSystem.setZIndex(9);
		boardMenu.attachChild(particleSystem);
		sortChildren();
		
        // These timers sit on the engine rather than the scene, so they still fire while the
        // scene's own updates are ignored. Spawning stops at 0.2 s and the system is detached at 1
        // s.
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {    
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	particleSystem.setParticlesSpawnEnabled(false);
                resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);	
            }
        }));
        
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {      
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                 particleSystem.detachChildren();
                 particleSystem.detachSelf();
                 resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
            }
         }));      
	}
	
   /**
    * Win board: the dark star slots and the next button are shown. It does not call
    * setIgnoreUpdate, since isover already stops the update loop. The visibility check keeps a
    * second call from redoing the setup.
    */
   private void showMenuWithstar() {
	if(!boardMenu.isVisible()){
	  
	   ismenushowed=true;
	   hud.setVisible(false);
		    
	   blackstar1.setVisible(true);
	   blackstar2.setVisible(true);
	   blackstar3.setVisible(true);
	
	   winMenu.setCurrentTileIndex(0);	
	   
	   nextMenu.setVisible(true);
	   registerTouchArea(nextMenu);

 	   boardMenu.setPosition(boardMenu.getWidth()*0.5f, 240);
	   boardMenu.setVisible(true);

	  }
   }
	
   	/**
   	 * Pause board: freezes the scene's updates and physics, hides the star slots and shows tile 2.
   	 * The next button follows the same debug and frontier rule as GameOver.
   	 */
   	private void showMenu() {
	  
    	ismenushowed = true;
	 
	 	hud.setVisible(false);
	 	setIgnoreUpdate(true);
	    
	 	blackstar1.setVisible(false);
	 	blackstar2.setVisible(false);
	 	blackstar3.setVisible(false);
	
	 	winMenu.setCurrentTileIndex(2);	
	 	
	 if (GameData.getInstance().getCurrentLevel()-(mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS)>mLevel &&
	 		     resourcesManager.activity.DEBUG){
	 	nextMenu.setVisible(true);
	 	registerTouchArea(nextMenu);
	 }
	 else{
		nextMenu.setVisible(false);
		unregisterTouchArea(nextMenu);
	 }

    	boardMenu.setPosition(boardMenu.getWidth()*0.5f, 240);
    	boardMenu.setVisible(true);
	}
   	
    /**
     * Reverses showMenu: restores the HUD and scene updates and parks the board off-screen again.
     */
    private void hideMenu() {
	    ismenushowed = false;
	    
	    if (hud != null) hud.setVisible(true);
	    setIgnoreUpdate(false);
	    
		boardMenu.setPosition(1000,1000);
		boardMenu.setVisible(false);
	}
	/**
	 * The scene-level listener reports no area touch as handled; each button acts through its own
	 * onAreaTouched override.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}
}

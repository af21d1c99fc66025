/*
 * Builds the level picker: a background, a HUD with a title and a back button, and tiles laid out
 * by LevelSelector for the player's current level and the chapter stored in GameData. The back key
 * and the back button both hide the HUD and ask SceneManager for the world scene, which disposes
 * this scene and clears the camera HUD. The scene registers itself as both scene and area touch
 * listener, with front-to-back traversal and binding on action down.
 */
package com.ralverel.scene;

import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.levelselect.LevelSelector;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class LevelSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener
{
	
	//---------------------------------------------
    // variables
    //---------------------------------------------
	private static ArrayList<Sprite> mLevelLists;

	/**
	 * Static, and replaced each time the scene is created.
	 */
	private static LevelSelector levelSelector;

	private HUD mHud;
    
	//---------------------------------------------

    @Override
    public void createScene()
    {
    	/* set camera */
    	camera.setCenter(400, 240);
    	// The camera is centred on (400, 240), where the background sprite's centre is also
    	// placed.
    	createBackground();
    	createHud();
    	initLevelLists();
    	// mLevelLists is static and is only created in initLevelLists, so initLevelLists must run
    	// before this clear.
    	mLevelLists.clear();
        // Tiles depend on the player's current level and on the chapter that
        // SceneManager.LoadWorld stored in GameData.
        levelSelector = new LevelSelector(GameData.getInstance().getCurrentLevel(), GameData.getInstance().SelectedChapter, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, ResourcesManager.getInstance().engine);
        levelSelector.createTiles(ResourcesManager.getInstance().mLevelboxRegion, ResourcesManager.getInstance().mLevelSelectLockRegion, ResourcesManager.getInstance().mLevelSelectStarGlowRegion, ResourcesManager.getInstance().mLevelSelectStarDarkRegion, ResourcesManager.getInstance().font);
        levelSelector.show();    
                
        // Front-to-back traversal tests the topmost areas first; binding on action down sends
        // later moves and the release of a touch to the area where it started.
        this.setOnAreaTouchTraversalFrontToBack();
    	this.setOnSceneTouchListener(this);
        this.setOnAreaTouchListener(this);
        this.setTouchAreaBindingOnActionDownEnabled(true);
    }
    
    @Override
    public void disposeScene()
    {
    	detachChildren();
    	clearEntityModifiers();
    	clearUpdateHandlers();
    	clearTouchAreas();
    	dispose();
    }

    @Override
    public void onBackKeyPressed()
    {
    	// Does the same as the HUD back button, and also clears mLevelLists.
    	CleanList();
    	mHud.setVisible(false);
    	SceneManager.getInstance().loadWorldScene(engine);  
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        // Returns null, so SceneManager.getCurrentSceneType gives null while this scene is shown.
        return null;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	
    	// Reports every scene touch as handled.
    	return true;
    }
    
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    		ITouchArea pTouchArea, float pTouchAreaLocalX,
    		float pTouchAreaLocalY) {
    	// Returns false for every area touch that reaches this listener.
    	return false;
    }
    
    private void initLevelLists() {
    	mLevelLists = new ArrayList<Sprite>();				
    }
    
    private void CleanList() {
    	mLevelLists.clear();
    }
  
    // HUD with the title and a back button to the world selection
    private void createHud()
    {
    	mHud = new HUD();
    	
    	Sprite title = new Sprite(415, 410, ResourcesManager.getInstance().mLevelSelectRegion, vbom);
    	mHud.attachChild(title);
    	    	
    	// On release it restores the scale, hides the HUD and asks SceneManager for the world
    	// scene, which disposes this scene.
    	final Sprite backbutton = new Sprite(0, 0, ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom)
        {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	if(pSceneTouchEvent.isActionDown())
            		setScale(1.1f);
                if (pSceneTouchEvent.isActionUp())                                                                                                      
                {
                	setScale(1f); 
                	mHud.setVisible(false);
                	SceneManager.getInstance().loadWorldScene(engine);                    
                }
                return true;
            }
        };
        
        // Positions are centres, so the right edge sits 50 px left of x = 800 and the bottom 20 px
        // above y = 0; for a 100 × 60 image the centre is (700, 50).
        backbutton.setPosition(800 - backbutton.getWidth() * 0.5f - 50, backbutton.getHeight() * 0.5f + 20);
        
        // Registered on this scene even though it is attached to the HUD.
        registerTouchArea(backbutton);
        mHud.attachChild(backbutton);
        
        camera.setHUD(mHud);
    }

    private void createBackground()
    {
    	attachChild(new Sprite(400, 240, resourcesManager.mLevelSelectBackgroundRegion, vbom));
    }


   

}

/*
 * Builds the main menu: a background, a sound toggle, an optional share button, a rocking logo,
 * play and exit buttons, and a HUD holding an ad board placed below the screen. The toggle's frame
 * shows the audio state, and its first frame comes from the saved music switch. Play hands control
 * to SceneManager for world selection. Exit and the back key either end the process, when GameData
 * says the full ad was shown, or show the ad board. All scene state is torn down in disposeScene.
 */
package com.ralverel.scene;

import android.content.Intent;

import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener
{	
	private HUD hud;
	public Sprite logo;
	public Sprite playbutton;
	public Sprite exitbutton;
	public Sprite sharebutton;
	/**
	 * Assigned only in createHUD, the last step of createScene; the exit button and the back key
	 * use it.
	 */
	private ADboard mADboard;
	public AnimatedSprite soundMenu;
	    
    @Override
    public void createScene()
    {	
		// GameData is initialized before its switches and flags are read below.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
    	createBackground();
    	soundMenu = new AnimatedSprite(0, 0, resourcesManager.soundMenuRegion, vbom)
        {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if (pSceneTouchEvent.isActionUp())                                                                                                      
                {
                	// Frame 0 means sound on and 1 means muted; muting pauses the music, then
                	// saves both switches as off through SFXManager.
                	if(getCurrentTileIndex() == 0) {
                		setCurrentTileIndex(1);                 		
                		SFXManager.pauseMusic();
                		SFXManager.setSoundMuted(true);
                		SFXManager.setMusicMuted(true);
                	}
                	else {
                		// Unmuting clears both flags and saves them; setMusicMuted(false) already
                		// starts the track, and playMusic then calls play again.
                		setCurrentTileIndex(0);                   		
                		SFXManager.setSoundMuted(false);
                		SFXManager.setMusicMuted(false);
                		SFXManager.playMusic();
                	}
                }
                return true;
            }
        };
        
        // The right edge sits on x = 800 and the bottom edge 103 px above y = 0, since positions
        // are centres.
        soundMenu.setPosition(800 - soundMenu.getWidth() * 0.5f, soundMenu.getHeight() * 0.5f + 103);
        registerTouchArea(soundMenu);
        attachChild(soundMenu);
        // The starting frame follows only the saved music switch, not the sound switch.
        if(!GameData.getInstance().getmMusicSwitch()) {    			
			  soundMenu.setCurrentTileIndex(1);
			  SFXManager.pauseMusic();
		} 
		else 
			  soundMenu.setCurrentTileIndex(0);  
		// Shown only when GameData allows it, placed above the sound toggle and offset by the
		// toggle's width plus 5 px.
		if(GameData.getInstance().canshowsharebutton) {
			sharebutton = new Sprite(soundMenu.getX(), soundMenu.getY() + soundMenu.getWidth() + 5, resourcesManager.mShareButtonRegion, vbom)
	        {
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY)
	            {
	                if (pSceneTouchEvent.isActionDown()) {
	                	setScale(1.1f);
	                }
	                
	                if (pSceneTouchEvent.isActionUp()) {
	                	setScale(1f);                                                                                                       
	                	// A plain-text send Intent wrapped in a chooser, with
	                	// FLAG_ACTIVITY_NEW_TASK set; the text includes this app's package name.
	                	Intent share = new Intent(Intent.ACTION_SEND);
	    				share.setType("text/plain");
	    				share.putExtra(Intent.EXTRA_SUBJECT, "SHARE FUNNY GAME");
	    				share.putExtra(Intent.EXTRA_TEXT, " #Mushroom Shooting# \nComing to challenge me!\nhttps://play.google.com/store/apps/details?id=" + resourcesManager.activity.getApplicationContext().getPackageName());    				
	    				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				resourcesManager.activity.startActivity(Intent.createChooser(share, resourcesManager.activity.getTitle() + " SHARE"));	
	                }
	                return true;
	            }
	        };
	        
	        registerTouchArea(sharebutton);
	        attachChild(sharebutton);
		}		
    	
    	logo = new Sprite(400, 240 + 62.4f, resourcesManager.mLogoRegion, vbom); 
    	// Loops forever (count -1), rocking the logo from -2 to 2 degrees and back, 0.9 s each
    	// way.
    	logo.registerEntityModifier(new LoopEntityModifier(null, -1, null, 
    			new SequenceEntityModifier(new RotationModifier(0.9f, -2, 2),
    			new RotationModifier(0.9f, 2, -2))));
    	logo.setZIndex(9);
    	attachChild(logo);
    	// Sorting applies the logo's z-index 9 to the children attached so far; the buttons
    	// attached after it are not part of this sort.
    	sortChildren();
    	
        // Grows to 1.1 while pressed; on release it plays the click at normal rate and volume and
        // opens world selection, which disposes this menu.
        playbutton = new Sprite(312, 158.40001f, resourcesManager.mPlayButtonRegion, vbom)
        {                
                
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    if (pSceneTouchEvent.isActionDown()) {
                    	setScale(1.1f);
                    }
                    
                    if (pSceneTouchEvent.isActionUp())                                                                                                      
                    {
                    	setScale(1f);
                    	SFXManager.playClick(1.0f, 1.0f);
                        SceneManager.getInstance().loadWorldScene(engine);                    
                    }
                    return true;
                }
            };
            
        registerTouchArea(playbutton);
        attachChild(playbutton);
        
        // Placed at x = 488, which mirrors the play button at 312 around the centre line x = 400.
        exitbutton = new Sprite(400 + 88, 158.40001f, resourcesManager.mExitButtonRegion, vbom)
        {                
                
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    if (pSceneTouchEvent.isActionDown()) {
                    	setScale(1.1f);
                    }
                    
                    if (pSceneTouchEvent.isActionUp())                                                                                                      
                    {
                    	setScale(1f);                                                                                                       
                    	// When isfulladshowed is set the process ends; otherwise the ad board is
                    	// shown, the same as with the back key.
                    	if(GameData.getInstance().isfulladshowed)
                    		System.exit(0);
                    	else 
                    		mADboard.show();
                    }
                    return true;
                }
            };
            
        registerTouchArea(exitbutton);
        attachChild(exitbutton);
        
        createHUD();
    }
    
    private void createHUD()
    {
        hud = new HUD();  
        
        // An 800 × 128 board centred at y = -64, so with centre positions it lies just below the
        // bottom edge.
        mADboard = new ADboard(0, 0, 800, 128, vbom);
        mADboard.setPosition(400, -mADboard.getHeight()*0.5f);
        mADboard.init(hud);        
        hud.attachChild(mADboard);
        
        // Set on the shared camera; SceneManager clears this HUD before it builds a selection
        // scene.
        ResourcesManager.getInstance().camera.setHUD(hud);		
    }
   
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	
    	// Returns false, leaving scene touches unhandled.
    	return false;
    }
    
    @Override
    public void onBackKeyPressed()
    {
    	if(GameData.getInstance().isfulladshowed)
    		System.exit(0);
    	else 
    		mADboard.show();
    }

    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene()
    {
    	// The camera HUD is not touched here; SceneManager clears it when it loads a selection
    	// scene.
    	detachChildren(); 
    	
    	clearEntityModifiers();
    	clearUpdateHandlers();  
    	clearTouchAreas();
    	
    	dispose();
    	System.gc();
    }
    
    private void createBackground()
    {
    	attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom));
    }
}

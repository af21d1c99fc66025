/*
 * Lays out one row of four world tiles centred on the camera and handles taps on them. The
 * constructor turns the highest reached level into the highest unlocked world and works out the
 * row's left and top edges. createTiles then builds one LevelTile per world, adds it as a child
 * and registers it as a touch area on the scene. show attaches this entity to the scene the first
 * time and makes it visible. hide only makes it invisible, and tiles ignore touches while it is
 * hidden. Tapping an unlocked tile, or any tile in debug mode, hides the selector and asks
 * SceneManager to load that world.
 */
package com.ralverel.levelselect;

import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WorldSelector extends Entity {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private final Scene mScene;
    private final Engine mEngine;

    private final int mCameraWidth;
    private final int mCameraHeight;
    private boolean mHidden;
    private final float mInitialX;
    private final float mInitialY;
    private final int mMaxLevel;
    private final int COLUMNS  = 4;
    private final int ROWS = 1;
    private final int TILE_DIMENSION = 188;
    private final int TILE_PADDING = 8;

 
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public WorldSelector(int pMaxLevel, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine) {
        // The selector starts hidden, so tiles ignore touches until show is called.
        mHidden = true;       
        // Highest world to unlock: (pMaxLevel - 1) / 12 + 1, so level 1 gives 1, level 12 gives 1,
        // level 13 gives 2, level 25 gives 3.
        mMaxLevel = (pMaxLevel - 1)/(GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;
        mCameraWidth = pCameraWidth;
        mCameraHeight = pCameraHeight;
        mScene = pScene;
        mEngine = pEngine;
 
        // The row is 4 * 188 + 3 * 8 = 776 wide and 188 high.
        final int stage_width = COLUMNS * TILE_DIMENSION + (COLUMNS - 1) * TILE_PADDING;
        final int stage_height = ROWS * TILE_DIMENSION;
        // Left and top edges of the centred row; with an 800 camera, mInitialX is 400 - 388 = 12.
        mInitialX = mCameraWidth * 0.5f - stage_width * 0.5f;
        // The y axis points up here, so the top edge is the centre plus half the height. With a
        // 480-high camera this is 240 + 94 = 334.
        mInitialY = mCameraHeight * 0.5f + stage_height * 0.5f; 
    }
 
 
    //---------------------------------------------
    // LEVEL CREATION
    //---------------------------------------------

    public void createTiles(ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, ITextureRegion pStarGlowTextureRegion, ITextureRegion pStarDarkTextureRegion, Font pFont) {
        // Tile positions are centres: half a tile in from the left edge (12 + 94 = 106 with an 800
        // camera), and half a tile down from the top edge, then raised 20.
        float tileX = mInitialX + TILE_DIMENSION * 0.5f;
        float tileY = mInitialY - TILE_DIMENSION * 0.5f + 20;
        int currentTileLevel = 1;
        boolean islocked;
 		for (int i = 0; i < ROWS; i++) {
        	
			for(int o = 0; o < COLUMNS; o++)
			{
                
                // A world is locked when its number is above mMaxLevel. With mMaxLevel 2, worlds 1
                // and 2 are open and worlds 3 and 4 are locked.
                if(currentTileLevel <= mMaxLevel) islocked = false;
                else islocked = true;// check to see if the level is locked or not
                // create the level tile for level currentTileLevel
                final LevelTile levelTile = new LevelTile( tileX, tileY, islocked,
                                                           currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pStarGlowTextureRegion, pStarDarkTextureRegion, pFont);
                levelTile.attachText();
                // Touches reach onAreaTouched only because the tile is registered on mScene, even
                // though its parent is this entity.
                mScene.registerTouchArea(levelTile);
                this.attachChild(levelTile);
                // tile position will increase
                tileX = tileX + TILE_DIMENSION+ TILE_PADDING;
                // increase tile level
                currentTileLevel++;
			}
			// Resets the position for the next row. With ROWS at 1 the loop runs once and this has
			// no visible effect.
			tileX = mInitialX + TILE_DIMENSION * 0.5f; 
			// TILE_PADDING / 10f is 0.8, so rows would sit almost edge to edge.
			tileY = tileY - TILE_DIMENSION- TILE_PADDING/10f;
		}
       
 
    }
	/**
	 * The hasParent check lets show be called again after hide while attaching this entity only
	 * once.
	 */
	public void show() {
		mHidden = false;
		if (!hasParent()) {
			mScene.attachChild(this);
		}
		setVisible(true);
	}
	/**
	 * The tiles stay attached and registered as touch areas. Only mHidden stops them from
	 * reacting.
	 */
	public void hide() {
		mHidden = true;
		setVisible(false);
	}
    //---------------------------------------------
    // LEVEL CLASS
    //---------------------------------------------
    public class LevelTile extends Sprite {
 
        //---------------------------------------------
        // VARIABLES
        //---------------------------------------------
        private final boolean mIsLocked;
        private final int mLevelNumber;
        private Text mTileText;
        private final Font mFont;
        private final ITextureRegion mLockTextureRegion;
 
 
        //---------------------------------------------
        // CONSTRUCTOR
        //---------------------------------------------
        public LevelTile(float pX, float pY, boolean pIsLocked,
                int pLevelNumber, ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, ITextureRegion pStarGlowTextureRegion, ITextureRegion pStarDarkTextureRegion, Font pFont) {
            // The sprite is forced to a 188 by 188 square, whatever the size of the texture
            // region.
            super(pX, pY, TILE_DIMENSION, TILE_DIMENSION,pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());
            mFont = pFont;
            mIsLocked = pIsLocked;
            mLevelNumber = pLevelNumber;
            mLockTextureRegion = pLockTextureRegion;
        }
 
 
        //---------------------------------------------
        // GETTER & SETTER
        //---------------------------------------------
        public boolean isLocked() {
            return mIsLocked;
        }
        public int getLevelNumber() {
            return mLevelNumber;
        }
 
        public void attachText() {
            // The null check means repeated calls create the text and the lock sprite only once.
            if (mTileText == null) {
                // create a new text object with the level number
                final String tileTextString;
                if (mIsLocked) {
                    // A locked tile shows empty text with a lock sprite instead of the world
                    // number.
                    tileTextString = "";
                    Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, mEngine.getVertexBufferObjectManager());
                    // A loop count of -1 repeats forever. The lock rocks from -3 to 3 degrees and
                    // back, 0.7 s each way, so one full cycle takes 1.4 s.
                    LoopEntityModifier lockModifier = new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                                                         new RotationModifier(0.7f, -3, 3),
                                                              new RotationModifier(0.7f, 3, -3)
                                                              ));
                    lockSprite.registerEntityModifier(lockModifier);
                    // Child positions are local to the tile, so half the width and height puts the
                    // lock in the centre.
                    lockSprite.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
                    this.attachChild(lockSprite);
                } else tileTextString = String.valueOf(mLevelNumber);
                float textPositionX = TILE_DIMENSION * 0.5f;
                float textPositionY = textPositionX;
                // The text's capacity is exactly the length of the string: 1 character for "3",
                // and 0 for a locked tile.
                mTileText = new Text(textPositionX, textPositionY, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());
             
                // attach it to the level tile
                mTileText.setScale(0.7f);
                this.attachChild(mTileText);
            }
        }
 
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // While the selector is hidden, every touch goes straight to the superclass handler.
            if (!mHidden) {
                if (pSceneTouchEvent.isActionDown()) {
                    // A press enlarges the tile by 10% as feedback. The release restores it, plays
                    // the click and acts.
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1);
                    // touched
                    SFXManager.playClick(1.0f, 1.0f);
 
                    // is it locked?
                    if (!mIsLocked || ResourcesManager.getInstance().activity.DEBUG) {
                    	WorldSelector.this.hide();
                        // load the level
                        SceneManager.getInstance().LoadWorld(this.getLevelNumber());                   
                    }
 
                    // Every release is consumed here, locked or not. Down events fall through to
                    // the superclass result.
                    return true;
                }
            }
            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                                       pTouchAreaLocalY);
        }
 
    }
 
}

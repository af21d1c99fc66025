/*
 * Builds a 6 by 2 grid of tappable level tiles for one chapter and shows or hides it over a scene.
 * The constructor works out the grid's top-left corner from the camera size and the chapter's
 * first overall number. createTiles then places each LevelTile, decides whether it is locked,
 * registers it as a touch area and attaches it. show attaches the grid to the scene once and makes
 * it visible, and hide makes it invisible. Each tile reads the shared mHidden flag to ignore
 * touches while hidden, because hide leaves the touch areas registered.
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

/**
 * The level tiles of one chapter, MAXLEVELS / MAXWORLDS of them, numbered from 1. A tile is locked
 * while its overall number, (chapter - 1) * 12 + its number, is above the current level.
 */
public class LevelSelector extends Entity {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private final Scene mScene;
    private final Engine mEngine;

    /**
     * Every tile's onAreaTouched reads this; it stays true until show() is called.
     */
    private boolean mHidden;
    private final float mInitialX;
    private final float mInitialY;
    /**
     * Highest overall level reached, which each tile's overall number is compared against.
     */
    private final int mMaxLevel;
    private final int mChapterStart;
    /**
     * COLUMNS * ROWS fixes the number of tiles at 12, apart from the GameData ratio used for
     * mChapterStart.
     */
    private final int COLUMNS = 6;
    private final int ROWS = 2;
    private final int TILE_DIMENSION = 100;
    private final int TILE_PADDING = 20;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public LevelSelector(int pMaxLevel, int pChapter, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine) {
        mHidden = true;
        mMaxLevel = pMaxLevel;
        // Overall number of the level before this chapter's first: chapter 2 gives 12.
        mChapterStart = (pChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS);
        mScene = pScene;
        mEngine = pEngine;

        // 6 * 100 + 5 * 20 = 700 wide and 2 * 100 + 20 = 220 tall, centred on the camera.
        final int stage_width = COLUMNS * TILE_DIMENSION + (COLUMNS - 1) * TILE_PADDING;
        final int stage_height = ROWS * TILE_DIMENSION + (ROWS - 1) * TILE_PADDING;
        // Left edge and top edge of the grid, with y growing upward: on an 800 by 480 camera these
        // are 50 and 350.
        mInitialX = pCameraWidth * 0.5f - stage_width * 0.5f;
        mInitialY = pCameraHeight * 0.5f + stage_height * 0.5f;
    }

    //---------------------------------------------
    // LEVEL CREATION
    //---------------------------------------------

    public void createTiles(ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, ITextureRegion pStarGlowTextureRegion, ITextureRegion pStarDarkTextureRegion, Font pFont) {
        // Counts 1 to 12 across both rows, so the second row starts at 7.
        int currentTileLevel = 1;
        for (int i = 0; i < ROWS; i++) {
            // Tile centres step by 120 each way: on an 800 by 480 camera the first tile sits at
            // (100, 300), the sixth at (700, 300) and the seventh at (100, 180). Chapter 2 with a
            // max level of 13 opens only tile 1, since 12 + 1 = 13 is not above 13.
            for (int o = 0; o < COLUMNS; o++) {
                // Rows run left to right, the first one at the top.
                final LevelTile levelTile = new LevelTile(
                        mInitialX + TILE_DIMENSION * 0.5f + o * (TILE_DIMENSION + TILE_PADDING),
                        mInitialY - TILE_DIMENSION * 0.5f - i * (TILE_DIMENSION + TILE_PADDING),
                        mChapterStart + currentTileLevel > mMaxLevel, currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pFont);
                // Adds the lock or the number as the tile's children; a second call would add
                // nothing.
                levelTile.attachText();
                // Registered on the scene, so the tile keeps getting touches after hide().
                mScene.registerTouchArea(levelTile);
                this.attachChild(levelTile);
                currentTileLevel++;
            }
        }
    }

    public void show() {
        mHidden = false;
        // Only the first show attaches; later calls just clear mHidden and make the grid visible
        // again.
        if (!hasParent()) {
            mScene.attachChild(this);
        }
        setVisible(true);
    }

    /**
     * Tiles stay attached and registered, so mHidden is what stops them reacting.
     */
    public void hide() {
        mHidden = true;
        setVisible(false);
    }

    //---------------------------------------------
    // LEVEL CLASS
    //---------------------------------------------
    public class LevelTile extends Sprite {

        private final boolean mIsLocked;
        private final int mLevelNumber;
        private Text mTileText;
        private final Font mFont;
        private final ITextureRegion mLockTextureRegion;

        public LevelTile(float pX, float pY, boolean pIsLocked, int pLevelNumber, ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, Font pFont) {
            // LevelTile is an inner class: it reads the outer selector's mEngine and
            // TILE_DIMENSION and can only be created through a LevelSelector.
            super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());
            mFont = pFont;
            mIsLocked = pIsLocked;
            mLevelNumber = pLevelNumber;
            mLockTextureRegion = pLockTextureRegion;
        }

        public int getLevelNumber() {
            return mLevelNumber;
        }

        /**
         * A locked tile shows a rocking lock and no number; an open one shows its number.
         */
        public void attachText() {
            // Because of this guard, the lock and the text are created only once per tile.
            if (mTileText == null) {
                final String tileTextString;
                if (mIsLocked) {
                    // A locked tile still gets an empty Text, attached after the lock, so the lock
                    // is its first child and the text its last.
                    tileTextString = "";
                    Sprite lockSprite = new Sprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f, mLockTextureRegion, mEngine.getVertexBufferObjectManager());
                    // Rocks between -3 and 3 degrees, 0.7 s each way; the count of -1 makes it
                    // loop without end.
                    lockSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                            new RotationModifier(0.7f, -3, 3),
                            new RotationModifier(0.7f, 3, -3))));
                    this.attachChild(lockSprite);
                } else tileTextString = String.valueOf(mLevelNumber);
                // The capacity equals the string's length, so the text has no room for more
                // characters later.
                mTileText = new Text(TILE_DIMENSION * 0.5f, TILE_DIMENSION * 0.5f, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());
                this.attachChild(mTileText);
            }
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // While hidden, every touch goes to the parent implementation.
            if (!mHidden) {
                if (pSceneTouchEvent.isActionDown()) {
                    // The press only enlarges the tile; the event still falls through to the
                    // parent's result below.
                    this.setScale(1.1f);
                }
                // The click plays on release even for locked tiles; in DEBUG, locked levels open too.
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1);
                    SFXManager.playClick(1.0f, 1.0f);
                    if (!mIsLocked || ResourcesManager.getInstance().activity.DEBUG) {
                        LevelSelector.this.hide();
                        // Passes the tile's number within the chapter (1 to 12), not its overall
                        // number.
                        SceneManager.getInstance().LoadLevel(this.getLevelNumber());
                    }
                    // The release is consumed here whether or not a level opened.
                    return true;
                }
            }
            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}

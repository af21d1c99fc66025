/*
 * Keeps one reference per kind of scene, switches the engine's active scene, and records the
 * current scene and its type. Menu, splash, game, level-select and world-select scenes are built
 * by the create and load methods. Before building a level-select or world-select scene, it
 * disposes the menu and both selection scenes and removes the camera HUD. LoadWorld and LoadLevel
 * store the player's choice in GameData before building the next scene, which reads it.
 */
package com.ralverel.manager;

import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.LevelSelectScene;
import com.ralverel.scene.MainMenuScene;
import com.ralverel.scene.SplashScene;
import com.ralverel.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager 
{

	//---------------------------------------------
	// DEFS
	//---------------------------------------------
	
	private Engine engine = ResourcesManager.getInstance().engine;

	/**
	 * Only MENU, SPLASH, LOADING, TOOTH, LEVELSELECT and WORLDSELECT are mapped in
	 * setScene(SceneType).
	 */
	public enum SceneType 
	{
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_LOADING,
		SCENE_STORE,
		SCENE_ACCOMPLISH,
		SCENE_TOOTH,
		SCENE_LEVELSELECT,
		SCENE_WORLDSELECT
		
	}

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene loadingScene;
	private BaseScene levelSelectScene;
	private BaseScene worldSelectScene;
	private BaseScene gameScene;
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene currentScene;

	/**
	 * Built at class load, which also copies ResourcesManager's engine into the engine field, so
	 * that engine must already exist.
	 */
	private static final SceneManager INSTANCE = new SceneManager();

	//---------------------------------------------
	// SCENE SWITCHING LOGIC
	//---------------------------------------------

	public void setScene(BaseScene scene)
	{
		// The scene must be non-null; its type comes from the scene itself, and LevelSelectScene
		// returns null, so the type is null while that scene is shown.
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	public void setScene(SceneType sceneType)
	{
		// SCENE_TOOTH selects gameScene, while SCENE_GAME, SCENE_STORE and SCENE_ACCOMPLISH fall
		// to default and change nothing. The chosen field must already hold a scene, because the
		// inner setScene reads its type.
		switch (sceneType)
		{
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case SCENE_TOOTH:
			setScene(gameScene);
			break;
		case SCENE_LEVELSELECT:
			setScene(levelSelectScene);
			break;
		case SCENE_WORLDSELECT:
			setScene(worldSelectScene);
			break;
		default:
			break;
		}
	}

	//---------------------------------------------
	// CALLBACKS FOR SCENE CREATING AND MAIN GAME
	//---------------------------------------------

	// Call only when you just start your scene
	public void createMenuScene()
	{
		// Game resources are loaded here, ahead of the game scene that uses them.
		ResourcesManager.getInstance().loadMenuResources();
		ResourcesManager.getInstance().loadGameResources(); // Load game textures early
		menuScene = new MainMenuScene();
		getInstance().setScene(menuScene);
	}

	public void createMenuFromGameScene(Engine mEngine)
	{
		// No resources are loaded here, so menu resources must already be loaded.
		menuScene = new MainMenuScene();	
		setScene(menuScene);
	}
	
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		// The splash goes to the engine through the callback, not engine.setScene, and
		// currentSceneType keeps its SCENE_SPLASH start value.
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	private void disposeMenuScene()
	{
		// Callers check for null first, and clearing the field lets those checks see the scene as
		// gone.
		menuScene.disposeScene();
		menuScene = null;
	}
	
	private void disposeLevelSelectScene()
	{
		levelSelectScene.disposeScene();
		levelSelectScene = null;
	}
	
	private void disposeWorldSelectScene()
	{
		worldSelectScene.disposeScene();
		worldSelectScene = null;
	}

	public void loadGameScene(Engine mEngine)
	{
		// Any previous game scene is disposed first, so only one GameScene is kept.
		if (gameScene != null) {
			gameScene.disposeScene(); 
			gameScene = null;
		}
		gameScene = new GameScene();	
		setScene(gameScene);
	}

	public void loadMenuScene(Engine mEngine)
	{
		menuScene = new MainMenuScene();	
		setScene(menuScene);
	}
	
	public void loadlevelScene(Engine mEngine)
	{
				
		if (menuScene != null) disposeMenuScene();
		// The menu and level-select scenes set camera HUDs, and clearing the HUD here keeps the
		// old one from showing over the new scene.
		if (mEngine.getCamera().getHUD() != null) mEngine.getCamera().setHUD(null);
		// An existing level-select scene is also disposed, so each call builds a new one.
		if (levelSelectScene != null) disposeLevelSelectScene();
		if (worldSelectScene != null) disposeWorldSelectScene();
		levelSelectScene = new LevelSelectScene();
						
		setScene(levelSelectScene);
	}
	
	public void LoadLevel(int LevelNumber) {
		
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// SelectedLevel is stored before the game scene is built, which happens last.
		GameData.getInstance().SelectedLevel = LevelNumber;
		ResourcesManager.getInstance().activity.loadInterstitialAds();
		loadGameScene(engine);
	}
	
	public void LoadWorld(int worldNumber) {
		
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// The chapter must be stored before loadlevelScene, because LevelSelectScene reads
		// SelectedChapter when it builds its tiles.
		GameData.getInstance().SelectedChapter = worldNumber;
		
		loadlevelScene(engine);
	}
	
	public void loadWorldScene(Engine mEngine)
	{
		// Same teardown as loadlevelScene: the menu, the HUD and both selection scenes are cleared
		// before a new WorldSelectScene is built.
		if (menuScene != null) disposeMenuScene();
		if (mEngine.getCamera().getHUD() != null) mEngine.getCamera().setHUD(null);
		if (levelSelectScene != null) disposeLevelSelectScene();
		if (worldSelectScene != null) disposeWorldSelectScene();
		worldSelectScene = new WorldSelectScene();	
		setScene(worldSelectScene);
	}
	
	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}

	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}

	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
}

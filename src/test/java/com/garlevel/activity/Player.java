package com.garlevel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.tiledmap.ADboard;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts GameActivity as a new process would and plays it: frames pass on the main looper, and
 * touches go to the game's window in scene coordinates (800 x 480, y up).
 */
public class Player {
	public ActivityController<GameActivity> controller;
	public GameActivity activity;

	/**
	 * The game's singletons outlive an activity in one test JVM; a new process starts them empty,
	 * so they are emptied here first.
	 */
	public static Player start() {
		set(GameData.class, null, "INSTANCE", null);
		GameData.gamePreferences = null;
		GameData.editor = null;
		GameData.sStats = null;
		ADboard.isexitmenushowed = false;
		SceneManager scenes = SceneManager.getInstance();
		for (String field : new String[] { "splashScene", "menuScene", "levelSelectScene", "worldSelectScene", "gameScene", "currentScene" }) {
			set(SceneManager.class, scenes, field, null);
		}
		Player player = new Player();
		player.controller = Robolectric.buildActivity(GameActivity.class).setup();
		player.activity = player.controller.get();
		set(SceneManager.class, scenes, "engine", ResourcesManager.getInstance().engine);
		GameData.getInstance().init(player.activity);
		SFXManager.getInstance().mSoundsMuted = !GameData.getInstance().getmSoundSwitch();
		SFXManager.getInstance().mMusicMuted = !GameData.getInstance().getmMusicSwitch();
		return player;
	}

	/** Leaves the game as a player pressing home would; the process is not ended. */
	public void leave() {
		controller.pause().stop();
	}

	public void wait(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	public void touch(int pAction, float pX, float pY) {
		View content = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX / 800 * content.getWidth(), (1 - pY / 480) * content.getHeight(), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		wait(0.02f);
	}

	/** Presses and releases at the point. */
	public void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Drags from the middle of the screen by (dx, dy) and lets go, as a shot in a level. */
	public void shoot(float pDx, float pDy) {
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		touch(MotionEvent.ACTION_MOVE, 400 + pDx, 240 + pDy);
		touch(MotionEvent.ACTION_UP, 400 + pDx, 240 + pDy);
	}

	/** Taps the centre of an entity, wherever it is in the scene. */
	public void tap(Entity pEntity) {
		float[] center = pEntity.getSceneCenterCoordinates();
		tap(center[0], center[1]);
	}

	/** Presses the back key. */
	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Reads a field that the game keeps private (null object for a static one). */
	public static Object get(Class<?> pClass, Object pObject, String pField) {
		try {
			Field field = pClass.getDeclaredField(pField);
			field.setAccessible(true);
			return field.get(pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Class<?> pClass, Object pObject, String pField, Object pValue) {
		try {
			Field field = pClass.getDeclaredField(pField);
			field.setAccessible(true);
			field.set(pObject, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

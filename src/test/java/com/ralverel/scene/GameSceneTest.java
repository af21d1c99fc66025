/*
 * Plays whole levels through Player (taps, touches, shots and timed waits) and asserts on
 * GameScene state. It covers winning and unlocking the next level, building every map of chapters
 * 1 to 4, the launcher drag and shot impulse, the time bar's stars, balls dying and expiring, wind
 * zones, moving paths, and the pause board's buttons. Private entities and sounds are fetched by
 * field name through Player.get, and bodies are found through the physics connector of their
 * entity. Each test starts its own Player and waits 0.15 s before acting.
 */
package com.ralverel.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.garlevel.activity.GameActivity;
import com.garlevel.activity.Player;
import com.ralverel.base.BaseScene;
import com.ralverel.base.GameData;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.tiledmap.BallSprite;

import java.util.HashMap;
import java.util.HashSet;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	private Player player;

	private static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** Starts a level as the level select does. */
	private GameScene level(int pChapter, int pLevel) {
		// LoadLevel takes only the level number, so the chapter must be stored first. After 0.05 s
		// the current scene is cast, which assumes the level has replaced the menu by then.
		GameData.getInstance().SelectedChapter = pChapter;
		SceneManager.getInstance().LoadLevel(pLevel);
		player.wait(0.05f);
		return (GameScene) scene();
	}

	private static Sound sound(String pName) {
		return (Sound) Player.get(SFXManager.class, null, pName);
	}

	private static Entity board(GameScene pGame, String pName) {
		return (Entity) Player.get(GameScene.class, pGame, pName);
	}

	private static Body body(GameScene pGame, Entity pShape) {
		// The entity must be connected to a body, or the lookup finds no connector to read.
		return pGame.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape).getBody();
	}

	@Test
	public void aNewPlayerWinsLevelOneWithOneShotAndLevelTwoOpens() {
		// Robolectric then runs AsyncTasks inline on the caller, so work started by these taps
		// completes before the next step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		player = Player.start();
		player.wait(0.15f);
		// Play opens the world select. The first button of its last child opens chapter 1's level
		// select, and that screen's first button starts level 1.
		player.tap(((MainMenuScene) scene()).playbutton);
		player.tap(scene().getLastChild().getFirstChild());
		player.tap(scene().getLastChild().getFirstChild());
		GameScene game = (GameScene) scene();
		assertEquals(1, game.mLevel);

		int hits = sound("mHit").getPlayCount();
		win(game);
		assertEquals(0, game.mGoalNum);
		assertTrue(sound("mHit").getPlayCount() > hits);
		assertTrue(board(game, "boardMenu").isVisible());
		// Tile 0 of winMenu is the board shown after a win. A timeout shows tile 1 and a pause
		// shows tile 2, as the later tests assert.
		assertEquals(0, ((AnimatedSprite) board(game, "winMenu")).getCurrentTileIndex());
		float shaken = 0;
		// Seventy frames of 1/60 s cover about 1.17 s. shaken records the largest distance of the
		// camera centre from (400, 240), added over x and y, so the camera must have moved and
		// then come back exactly to centre.
		for (int frame = 0; frame < 70; frame++) {
			player.wait(1 / 60f);
			shaken = Math.max(shaken, Math.abs(ResourcesManager.getInstance().camera.getCenterX() - 400) + Math.abs(ResourcesManager.getInstance().camera.getCenterY() - 240));
		}
		assertTrue(shaken > 0);
		assertEquals(400, ResourcesManager.getInstance().camera.getCenterX(), 0);
		assertEquals(240, ResourcesManager.getInstance().camera.getCenterY(), 0);
		for (String star : new String[] { "1", "2", "3" }) {
			// Each earned star must have dropped to the height of its black star, within 0.01.
			assertEquals(board(game, "blackstar" + star).getY(), board(game, "star" + star).getY(), 0.01f);
		}
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		// After winning level 1 the current level is 2, so level 2 is unlocked.
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		// Chapter 2 level 1 is also won so that an attempt is stored outside chapter 1.
		win(level(2, 1));

		// Leaving and starting again proves the attempts were saved. Index 13 is the one the test
		// expects for chapter 2 level 1, just past chapter 1's 12 levels.
		player.leave();
		player = Player.start();
		assertEquals(1, GameData.sStats.getAttempts(1));
		assertEquals(1, GameData.sStats.getAttempts(13));
		player.wait(0.15f);
		player.tap(((MainMenuScene) scene()).playbutton);
		player.tap(scene().getLastChild().getFirstChild());
		// Button index 1 of the level select is level 2, which opens now that it is unlocked.
		player.tap(scene().getLastChild().getChildByIndex(1));
		assertEquals(2, ((GameScene) scene()).mLevel);
	}

	@Test
	public void everyMapBuildsItsLevelWithItsBodies() {
		player = Player.start();
		player.wait(0.15f);
		HashSet<String> types = new HashSet<String>();
		boolean wheels = false;
		// There are 4 chapters of 12 levels, 48 maps in all, each loaded in turn from the previous
		// level. Types are collected from all of them, so each of the nine named types needs to
		// appear in only one map.
		for (int chapter = 1; chapter <= 4; chapter++) {
			for (int number = 1; number <= 12; number++) {
				GameScene game = level(chapter, number);
				assertEquals(number, game.mLevel);
				assertNotNull(game.mMark);
				assertEquals("LV " + number, game.mLevelText.getText().toString());
				assertTrue(game.mGoalNum > 0);
				assertEquals(game.mGoals.size(), game.mGoalNum);
				// At least one map must hold wheels.
				wheels |= !game.mWheels.isEmpty();
				Array<Body> bodies = new Array<Body>();
				game.mPhysicsWorld.getWorld().getBodies(bodies);
				for (Body body : bodies) {
					if (body.getUserData() != null) {
						// Body user data is read as a HashMap keyed by "type". Appending "" turns
						// a missing type into the string "null" instead of throwing.
						types.add(((HashMap<?, ?>) body.getUserData()).get("type") + "");
					}
				}
			}
		}
		assertTrue(wheels);
		for (String type : new String[] { "wall", "bucket", "stone", "pentagon", "circle", "reel", "triangle", "mark", "base" }) {
			assertTrue(type, types.contains(type));
		}
	}

	@Test
	public void aDragArmsTurnsAndStretchesTheLauncherAndTheReleaseShootsWithTheDragAsImpulse() {
		player = Player.start();
		player.wait(0.15f);
		GameScene game = level(1, 1);
		int shots = sound("mShoot").getPlayCount();

		// The touch at (400, 240) only arms the launcher. The moves that follow measure the drag
		// from this point.
		player.touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertTrue(game.mLaunch.isVisible());
		player.touch(MotionEvent.ACTION_MOVE, 400, 240);
		// A move that does not change the point leaves the launcher at 45 degrees. A drag of 100
		// to the right turns it to 90 and gives scale 2. Drags of 10 and of 50 (the 30, 40 step)
		// keep the scale at 1.
		assertEquals(45, game.mBaseRectangle.getRotation(), 0);
		player.touch(MotionEvent.ACTION_MOVE, 500, 240);
		assertEquals(90, game.mBaseRectangle.getRotation(), 0.01f);
		assertEquals(2, game.mLaunch.getScaleX(), 0.01f);
		player.touch(MotionEvent.ACTION_MOVE, 410, 240);
		assertEquals(1, game.mLaunch.getScaleX(), 0.01f);
		player.touch(MotionEvent.ACTION_MOVE, 430, 280);
		assertEquals(1, game.mLaunch.getScaleX(), 0.01f);
		player.touch(MotionEvent.ACTION_UP, 430, 280);
		assertEquals(shots + 1, sound("mShoot").getPlayCount());
		assertFalse(game.mLaunch.isVisible());
		Body ball = lastBall(game);
		// The impulse is mass times velocity, 30 × 2.2 = 66, which is the x part of the (30, 40)
		// drag times 2.2.
		assertEquals(30 * 2.2f, ball.getLinearVelocity().x * ball.getMass(), 0.01f);

		player.touch(MotionEvent.ACTION_DOWN, 100, 240);
		player.touch(MotionEvent.ACTION_MOVE, 700, 240);
		// A drag of 600 is held at scale 3.
		assertEquals(3, game.mLaunch.getScaleX(), 0.01f);
		player.touch(MotionEvent.ACTION_UP, 700, 240);
		ball = lastBall(game);
		// At the cap the impulse is the launcher height × 3 × 2.2, not the 600-pixel drag.
		assertEquals(game.mLaunch.getHeight() * 3 * 2.2f, ball.getLinearVelocity().x * ball.getMass(), 0.01f);
	}

	@Test
	public void theTimeBarDropsAStarAt66And33PercentAndEndsTheRoundAtZero() {
		player = Player.start();
		player.wait(0.15f);
		GameScene game = level(1, 5);
		// Level 5 of chapter 1 gives 60 s.
		assertEquals(60, game.mLevelTotalTime, 0);
		int gameOvers = sound("mStar0").getPlayCount();

		// Remaining time is set directly to 67% of 60, which is 40.2 s. After 0.5 s the bar's y
		// scale equals the remaining share, star 2 has turned (tile 1) and star 1 has not.
		game.mLevelTime = 0.67f * 60;
		player.wait(0.5f);
		assertEquals(game.mLevelTime / 60, game.mBarTime.getScaleY(), 0.001f);
		assertEquals(1, game.mBarStar2.getCurrentTileIndex());
		assertEquals(0, game.mBarStar1.getCurrentTileIndex());
		// At 34%, or 20.4 s, star 1 turns while star 0 stays, and the round goes on.
		game.mLevelTime = 0.34f * 60;
		player.wait(0.5f);
		assertEquals(1, game.mBarStar1.getCurrentTileIndex());
		assertEquals(0, game.mBarStar0.getCurrentTileIndex());
		assertFalse(board(game, "boardMenu").isVisible());

		// With 0.3 s left, a 0.5 s wait must clamp the time to 0. Star 0 turns, the lost board
		// (tile 1) shows, updates stop and the mStar0 sound plays once.
		game.mLevelTime = 0.3f;
		player.wait(0.5f);
		assertEquals(0, game.mLevelTime, 0);
		assertEquals(1, game.mBarStar0.getCurrentTileIndex());
		assertTrue(board(game, "boardMenu").isVisible());
		assertEquals(1, ((AnimatedSprite) board(game, "winMenu")).getCurrentTileIndex());
		assertTrue(game.isIgnoreUpdate());
		assertEquals(gameOvers + 1, sound("mStar0").getPlayCount());
	}

	@Test
	public void aBallDiesOnAWheelAndOneLivesTwelveSecondsUnlessItTouchedAGoal() {
		player = Player.start();
		player.wait(0.15f);
		int wheelSounds = sound("mWheel").getPlayCount();
		GameScene game = level(3, 1);
		// This drag sends the ball into a wheel. The loop gives it up to 180 frames (3 s) and
		// stops as soon as the first ball is dead.
		player.shoot(9, 25);
		for (int frame = 0; frame < 180 && (game.mBalls.isEmpty() || !game.mBalls.get(0).isDead()); frame++) {
			player.wait(1 / 60f);
		}
		BallSprite ball = game.mBalls.get(0);
		assertTrue(ball.isDead());
		assertFalse(ball.isVisible());
		assertFalse(body(game, ball).isActive());
		assertEquals(wheelSounds + 1, sound("mWheel").getPlayCount());
		// After 0.6 s more, the dead ball has been removed from mBalls.
		player.wait(0.6f);
		assertTrue(game.mBalls.isEmpty());

		// On chapter 3 level 6 the (22, 21) shot reaches a goal and leaves one goal, while the (5,
		// 30) shot misses.
		game = level(3, 6);
		player.shoot(22, 21);
		player.wait(3f);
		assertEquals(1, game.mGoalNum);
		BallSprite scorer = game.mBalls.get(0);
		player.shoot(5, 30);
		player.wait(3f);
		BallSprite miss = game.mBalls.get(1);
		assertFalse(miss.isTouchedGoal());
		// The miss has now lived 3 + 9.6 = 12.6 s, past 12 s, so it is removed and hidden. The
		// older scorer stays because it touched a goal.
		player.wait(9.6f);
		assertTrue(game.mBalls.contains(scorer));
		assertFalse(game.mBalls.contains(miss));
		assertFalse(miss.isVisible());
	}

	@Test
	public void aWindForceZonePushesTheBallsInsideItAndPathsMoveWallsAndBuckets() {
		player = Player.start();
		player.wait(0.15f);
		GameScene game = level(3, 4);
		player.shoot(15, 24);
		Body ball = null;
		// Waits up to 60 frames for the ball's body to exist and gain damping, which marks it
		// entering the wind zone.
		for (int frame = 0; frame < 60 && (ball == null || ball.getLinearDamping() == 0); frame++) {
			player.wait(1 / 60f);
			ball = game.mBalls.isEmpty() ? null : body(game, game.mBalls.get(0));
		}
		// Inside the zone the damping is 0.2, and one more frame must raise the x velocity.
		assertEquals(0.2f, ball.getLinearDamping(), 0);
		float speed = ball.getLinearVelocity().x;
		player.wait(1 / 60f);
		assertTrue(ball.getLinearVelocity().x > speed);

		game = level(3, 5);
		HashMap<Entity, Float> start = new HashMap<Entity, Float>();
		// Records the x of every child of the scene's first child before the paths run.
		for (int i = 0; i < game.getFirstChild().getChildCount(); i++) {
			start.put(game.getFirstChild().getChildByIndex(i), game.getFirstChild().getChildByIndex(i).getX());
		}
		player.wait(5f);
		int moved = 0;
		for (Entity entity : start.keySet()) {
			if (entity.getX() != start.get(entity)) {
				moved++;
				// Each moved entity's x must equal its body's x times 32, within 0.5.
				assertEquals(entity.getX(), body(game, entity).getPosition().x * 32, 0.5f);
			}
		}
		// Exactly two of those entities move in 5 s.
		assertEquals(2, moved);
	}

	@Test
	public void theBackKeyPausesAndTheBoardRestartsGoesOnOrExitsRightAfterAWin() {
		player = Player.start();
		player.wait(0.15f);
		// Level 12 is the last of chapter 1.
		GameScene game = level(1, 12);
		// Back opens the pause board (tile 2) without its next button. The level time must not
		// change during the 0.5 s wait, and a second back resumes it.
		player.back();
		assertTrue(board(game, "boardMenu").isVisible());
		assertEquals(2, ((AnimatedSprite) board(game, "winMenu")).getCurrentTileIndex());
		assertFalse(board(game, "nextMenu").isVisible());
		float time = game.mLevelTime;
		player.wait(0.5f);
		assertEquals(time, game.mLevelTime, 0);
		player.back();
		assertFalse(board(game, "boardMenu").isVisible());
		player.wait(0.5f);
		assertTrue(game.mLevelTime < time);

		// Restart gives a new GameScene. The old scene's two background atlases must be unloaded
		// and the new scene's loaded.
		player.back();
		player.tap(board(game, "restartMenu"));
		GameScene again = (GameScene) scene();
		assertNotSame(game, again);
		for (String atlas : new String[] { "backgroundTextureAtlas", "backgroundTextureAtlas2" }) {
			assertFalse(((BitmapTextureAtlas) Player.get(GameScene.class, game, atlas)).isLoadedToHardware());
			assertTrue(((BitmapTextureAtlas) Player.get(GameScene.class, again, atlas)).isLoadedToHardware());
		}
		assertEquals(12, again.mLevel);
		player.shoot(22, 21);
		player.wait(3f);
		// Next after winning level 12 leads to the world select rather than another level.
		player.tap(board(again, "nextMenu"));
		assertTrue(scene() instanceof WorldSelectScene);

		game = level(1, 1);
		player.shoot(22, 21);
		player.wait(3f);
		player.tap(board(game, "nextMenu"));
		// Next after winning level 1 opens level 2.
		assertEquals(2, ((GameScene) scene()).mLevel);
		game = (GameScene) scene();
		win(game);
		player.wait(0.8f);
		player.tap(board(game, "exitMenu"));
		assertTrue(scene() instanceof LevelSelectScene);
		// Button index 2 of the level select is level 3, unlocked by the win on level 2, which is
		// current 1.5 s later.
		player.tap(scene().getLastChild().getChildByIndex(2));
		player.wait(1.5f);
		assertEquals(3, ((GameScene) scene()).mLevel);
	}

	/** Shoots the drag that wins most maps and waits, at most 3 s, until every goal is reached. */
	private void win(GameScene pGame) {
		player.shoot(22, 21);
		// The loop ends early once mGoalNum reaches 0, so a map this drag does not win simply
		// returns after 180 frames.
		for (int frame = 0; frame < 180 && pGame.mGoalNum > 0; frame++) {
			player.wait(1 / 60f);
		}
	}

	/** The body of the ball shot last: its connector is the newest. */
	private static Body lastBall(GameScene pGame) {
		PhysicsConnectorManager connectors = pGame.mPhysicsWorld.getPhysicsConnectorManager();
		// size() - 1 is the connector added last, so this holds only while nothing registers a
		// connector after the shot.
		return connectors.get(connectors.size() - 1).getBody();
	}
}

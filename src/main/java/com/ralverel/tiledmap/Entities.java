/*
 * Turns each map object into scene sprites and Box2D bodies for a GameScene. addEntity picks a
 * builder by the object's type string. Most builders take a texture region from ResourcesManager,
 * convert the map position with TransferPosition, attach the sprite to the scene's first or last
 * child layer, build a box, circle or shape-library body and bind sprite and body with a
 * PhysicsConnector. The builders share static scratch fields, above all body and userData, which
 * addEntity resets before each builder runs and reads after it returns. Path objects must be
 * loaded before any wall or bucket that names them, since those names are looked up in the scene's
 * path map.
 */
package com.ralverel.tiledmap;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.scene.GameScene;
import com.ralverel.scene.LinkedSprite;
import com.garlevel.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Holds only static members; each builder writes its results into the GameScene passed in and into
 * the shared static fields below.
 */
public class Entities {
	/**
	 * The type names are declared as Object but hold String values, so pType.equals(...) compares
	 * text; a map object's type must match one exactly, case included.
	 */
	public static final Object LEVEL_TYPE_WALL = "wall";
	public static final Object LEVEL_TYPE_PATH = "path";
	public static final Object LEVEL_TYPE_BASE = "base";
	public static final Object LEVEL_TYPE_BUCKET = "bucket";
	public static final Object LEVEL_TYPE_STONE = "stone";
	public static final Object LEVEL_TYPE_PENTAGON = "pentagon";
	public static final Object LEVEL_TYPE_CIRCLE = "circle";
	public static final Object LEVEL_TYPE_WHEEL = "wheel";
	public static final Object LEVEL_TYPE_REEL = "reel";
	public static final Object LEVEL_TYPE_GRASS = "grass";
	public static final Object LEVEL_TYPE_TRIANGLE = "triangle";
	public static final Object LEVEL_TYPE_WIND = "wind";
	public static final Object LEVEL_TYPE_WINDFORCE = "windforce";

	/**
	 * Scratch state for walls and buckets that follow a path: the split path names, the path being
	 * built and the current path point.
	 */
	private static String[] paths;
	private static Vector2 vector;
	private static PathModifier.Path path;
	/**
	 * Set by whichever builder makes the object's main body; addEntity reads it afterward to
	 * attach the type tag.
	 */
	private static Body body;
	/**
	 * A fresh map is made on each addEntity call, so each tagged body keeps its own map; addBase
	 * puts the mark tag in this one before making another.
	 */
	private static HashMap<String, String> userData;
	/**
	 * The sprite built most recently, shared so that the path and joint steps can work on it after
	 * the tag branches.
	 */
	private static LinkedSprite objectSprite;

	/**
	 * Entry point for one map object. pX and pY are map pixels with y pointing down, pWidth and
	 * pHeight give the object's size, and pProperties holds its custom properties.
	 */
	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			String pType, Float mapWidth, Float mapHeight, final HashMap<String, String> pProperties) {
		// An empty type builds nothing and leaves body and userData as they were. A type that
		// matches no constant falls through every branch, so body stays null and nothing is
		// tagged.
		if (!pType.equals("")) {
			// Cleared so that only a body built during this call gets the type tag below. Objects
			// that build no body, such as path, wheel, grass, wind and windforce, are never tagged;
			// base tags its own two bodies "mark" and "base".
			body = null;
			userData = new HashMap<String, String>();
			if (pType.equals(LEVEL_TYPE_WALL))
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_PATH))
				addPath(pScene, pProperties.get("name"), pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_BASE))
				addBase(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_BUCKET))
				addBucket(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_STONE))
				addStone(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_PENTAGON))
				addPentagon(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_CIRCLE))
				addCircle(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_WHEEL))
				addWheel(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_REEL))
				addReel(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_GRASS))
				addGrass(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_TRIANGLE))
				addTriangle(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_WIND))
				addWind(pScene, pX, pY, pWidth, pHeight, pProperties);
			else if (pType.equals(LEVEL_TYPE_WINDFORCE))
				addWindForce(pScene, pX, pY, pWidth, pHeight, pProperties);
			// Example: a "stone" object with tag gray0 leaves body set, so its body gets the map
			// {type=stone}. A stone without a tag builds no body and is skipped here.
			if (body != null) {
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}

	// Moves a map object from its top-left, y-down position to a centered, y-up scene position.
	private static void TransferPosition(Entity entity) {
		// Example: with CAMERA_HEIGHT 480, an entity at (100, 250) of size 40x50 moves to (120,
		// 205). Half the width is added to x, and y is flipped and then lowered by half the
		// height.
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,
				ResourcesManager.CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);
	}

	/**
	 * A wall with a tag is a textured LinkedSprite whose body is sized from its image, and it can
	 * be moved along a path through a mouse joint. A wall without a tag is an invisible static box
	 * the size of the map rectangle.
	 */
	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The defaults are a static body with the static fixture; only tag 4 switches both, to a
		// dynamic body with the object fixture.
		BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
		FixtureDef fixtureDef = GameScene.STATIC_FIXTURE_DEF;
		if (properties.containsKey("tag")) {
			boolean isConnectedBody = true;
			Vector2 firstPoint = null;
			MouseJointDef mouseJointDef = new MouseJointDef();
			// A default BodyDef gives a static body with no fixtures. It only serves as the fixed
			// end of the mouse joint when a path is set.
			Body anchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
			if (properties.get("tag").equals("0")) {
				// The map y is taken as the object's bottom edge, so subtracting the image height
				// gives the top edge that TransferPosition expects. Example: pY 300, image height
				// 50 and CAMERA_HEIGHT 480 give y 250 and a center at 205, so the bottom edge sits
				// at 180 = 480 - 300.
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWallRegion0.getHeight(),
						ResourcesManager.getInstance().mWallRegion0, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				// The sprite is scaled down only while the body is built below, so the collision
				// box is 95% of the image; the scale goes back to 1 right after.
				objectSprite.setScale(0.95f);
			} else if (properties.get("tag").equals("1")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWallRegion1.getHeight(),
						ResourcesManager.getInstance().mWallRegion1, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				objectSprite.setScale(0.95f);
			} else if (properties.get("tag").equals("3")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWallRegion3.getHeight(),
						ResourcesManager.getInstance().mWallRegion3, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				objectSprite.setScale(0.95f);
			} else if (properties.get("tag").equals("4")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWallRegion4.getHeight(),
						ResourcesManager.getInstance().mWallRegion4, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				// Tag 4 is not scaled, so its box matches the full image.
				bodyType = BodyDef.BodyType.DynamicBody;
				fixtureDef = GameScene.OBJECT_FIXTURE_DEF;
			} else if (properties.get("tag").equals("5")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWallRegion5.getHeight(),
						ResourcesManager.getInstance().mWallRegion5, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				objectSprite.setScale(0.95f);
			}
			// createBoxBody sizes the box from the sprite's current size and scale and places it
			// at the sprite's center.
			body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, objectSprite, bodyType, fixtureDef);
			objectSprite.setScale(1.0f);
			// With both flags true, the connector copies the body's position and rotation onto the
			// sprite on every step, so the sprite follows the physics.
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
			pScene.getFirstChild().attachChild(objectSprite);
			// The rotate property is in degrees. The body is turned in radians and the connector
			// then turns the sprite to match; for example, 90 becomes about 1.5708.
			if (properties.containsKey("rotate"))
				body.setTransform(body.getPosition(),
						(float) Math.toRadians(Float.parseFloat(properties.get("rotate"))));
			if (properties.containsKey("path")) {
				// The path property is a comma-separated list of names. Each is looked up in the
				// scene's path map that addPath fills, so those path objects must already be
				// loaded.
				paths = properties.get("path").split(",");
				path = new PathModifier.Path(paths.length);
				for (String pathName : paths) {
					vector = pScene.mPaths.get(pathName);
					// Taken once, on the first name: it is the sprite's current center converted
					// from pixels to meters by the library ratio, not the first path point. The
					// anchor body is moved there.
					if (firstPoint == null) {
						firstPoint = Vector2Pool.obtain(objectSprite.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
								objectSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
						anchorBody.setTransform(firstPoint, 0.0f);
					}
					// Points are in scene pixels with y up, as addPath stores them, and the path
					// visits them in the listed order.
					path = path.to(vector.x, vector.y);
				}
				// Seconds for one pass along the path. The property must be an integer string or
				// parseInt throws.
				int duration = 20;
				if (properties.containsKey("duration"))
					duration = Integer.parseInt(properties.get("duration"));
				// The loop modifier restarts the pass each time it ends, and the sine easing slows
				// the sprite at both ends of every pass.
				objectSprite.registerEntityModifier(new LoopEntityModifier(
						new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
				// Only a wall with a path gets the mouse joint below.
				isConnectedBody = false;
			}
			if (!isConnectedBody) {
				objectSprite.setBody(body);
				// The joint pulls the body toward its target like a stiff spring, at 60 Hz with
				// damping 0.95. Its force is capped at 200 times the body's mass; for example, a
				// mass of 2 gives a cap of 400.
				mouseJointDef.bodyA = anchorBody;
				mouseJointDef.bodyB = body;
				mouseJointDef.dampingRatio = 0.95f;
				mouseJointDef.frequencyHz = 60;
				mouseJointDef.maxForce = (200.0f * body.getMass());
				mouseJointDef.collideConnected = true;
				// The target starts at the body's own position, so the joint applies no pull when
				// it is created. set copies the components, so the pooled vector can be recycled
				// on the next line.
				mouseJointDef.target.set(firstPoint);
				Vector2Pool.recycle(firstPoint);
				objectSprite.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
			}
		} else {
			// Untagged walls use the map rectangle as given, with y as its top edge, so no image
			// height is subtracted.
			Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
			TransferPosition(wall);
			wall.setVisible(false);
			body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody,
					GameScene.STATIC_FIXTURE_DEF);
			pScene.getFirstChild().attachChild(wall);
			// A static body never moves, so the connector updates neither position nor rotation.
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall, body, false, false));
		}
	}

	/**
	 * Stores the center of a path rectangle in scene pixels with y up, keyed by the object's name;
	 * a later path with the same name replaces the earlier one. Example: x 100, y 40 and size
	 * 20x20 with CAMERA_HEIGHT 480 give (110, 430).
	 */
	private static void addPath(GameScene pScene, String name, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		pScene.mPaths.put(name,
				new Vector2(pX + pWidth * 0.5f, ResourcesManager.CAMERA_HEIGHT - pY - pHeight * 0.5f));
	}

	/**
	 * Builds the base group. This is the mark sprite; a hidden rectangle carrying the tilted
	 * launcher group of base, ball, launch and three bomb sprites; the level timer; the mark and
	 * base bodies; and a side bar with level text, time bar and three stars. Each piece is stored
	 * in a field of the scene.
	 */
	private static void addBase(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The mark goes on the scene's last child layer; the rectangle carrying the launcher goes
		// on the first.
		pScene.mMark = new Sprite(pX, pY - ResourcesManager.getInstance().mMarkRegion.getHeight(),
				ResourcesManager.getInstance().mMarkRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mMark);
		pScene.getLastChild().attachChild(pScene.mMark);
		Rectangle objectRectangle = new Rectangle(pScene.mMark.getX(), pScene.mMark.getY(),
				pScene.mMark.getWidth(), pScene.mMark.getHeight(), ResourcesManager.getInstance().vbom);
		objectRectangle.setAlpha(0.0f);
		pScene.getFirstChild().attachChild(objectRectangle);
		// Child positions are relative to the parent rectangle, so this rectangle sits centered
		// horizontally, at 90% of the mark's height above the parent's bottom-left corner.
		pScene.mBaseRectangle = new Rectangle(pScene.mMark.getWidth() * 0.5f, pScene.mMark.getHeight() * 0.9f,
				pScene.mMark.getWidth(), pScene.mMark.getHeight(), ResourcesManager.getInstance().vbom);
		// The rotation pivots at 20% of the rectangle's height, so the whole launcher group tilts
		// about a point near its base.
		pScene.mBaseRectangle.setRotationCenter(0.5f, 0.2f);
		pScene.mBaseRectangle.setAlpha(0.0f);
		objectRectangle.attachChild(pScene.mBaseRectangle);
		pScene.mBase0 = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f, pScene.mBaseRectangle.getHeight() * 0.6f,
				ResourcesManager.getInstance().mBaseRegion0, ResourcesManager.getInstance().vbom);
		pScene.mStaticBall = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f,
				pScene.mBaseRectangle.getHeight() * 1.51f, ResourcesManager.getInstance().mBallRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mLaunch = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f, pScene.mBaseRectangle.getHeight() * 1.66f,
				ResourcesManager.getInstance().mLaunchRegion, ResourcesManager.getInstance().vbom);
		// Anchored at its bottom edge so the sprite extends upward from the launch point; it
		// starts hidden.
		pScene.mLaunch.setAnchorCenterY(0.0f);
		pScene.mLaunch.setVisible(false);
		pScene.mBaseRectangle.attachChild(pScene.mStaticBall);
		pScene.mBaseRectangle.attachChild(pScene.mBase0);
		pScene.mBaseRectangle.attachChild(pScene.mLaunch);
		// Three bomb sprites share one region and one position. Each is made fully transparent,
		// with a grey tint and standard source-alpha blending.
		pScene.mBombBomb0 = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f,
				pScene.mBaseRectangle.getHeight() * 1.66f, ResourcesManager.getInstance().mBombBombRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBombBomb1 = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f,
				pScene.mBaseRectangle.getHeight() * 1.66f, ResourcesManager.getInstance().mBombBombRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBombBomb2 = new Sprite(pScene.mBaseRectangle.getWidth() * 0.5f,
				pScene.mBaseRectangle.getHeight() * 1.66f, ResourcesManager.getInstance().mBombBombRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBaseRectangle.attachChild(pScene.mBombBomb0);
		pScene.mBaseRectangle.attachChild(pScene.mBombBomb1);
		pScene.mBaseRectangle.attachChild(pScene.mBombBomb2);
		pScene.mBombBomb0.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pScene.mBombBomb1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pScene.mBombBomb2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pScene.mBombBomb0.setColor(0.78039217f, 0.78039217f, 0.78039217f);
		pScene.mBombBomb1.setColor(0.78039217f, 0.78039217f, 0.78039217f);
		pScene.mBombBomb2.setColor(0.78039217f, 0.78039217f, 0.78039217f);
		pScene.mBombBomb0.setAlpha(0.0f);
		pScene.mBombBomb1.setAlpha(0.0f);
		pScene.mBombBomb2.setAlpha(0.0f);
		// The default tilt is 45; a mark on the right side is mirrored to 315 below.
		pScene.mBaseRectangle.setRotation(45.0f);
		// The time property is parsed as a float. Without it the level gets 120, and the remaining
		// time starts at the total.
		if (properties.containsKey("time"))
			pScene.mLevelTotalTime = Float.parseFloat(properties.get("time"));
		else
			pScene.mLevelTotalTime = 120.0f;
		pScene.mLevelTime = pScene.mLevelTotalTime;
		// The mark body takes the fresh map that addEntity made and is tagged mark. A new map is
		// then needed for the base body, since putting base into the same map would retag the mark
		// too.
		Body markBody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, pScene.mMark, BodyDef.BodyType.StaticBody,
				GameScene.STATIC_FIXTURE_DEF);
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pScene.mMark, markBody, false, false));
		userData.put("type", "mark");
		markBody.setUserData(userData);
		// The base sprite is scaled to 0.6 only while its circle body is sized from it, and is
		// then restored.
		pScene.mBase0.setScale(0.6f);
		Body baseBody = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, pScene.mBase0, BodyDef.BodyType.StaticBody,
				GameScene.STATIC_FIXTURE_DEF);
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pScene.mBase0, baseBody, false, false));
		userData = new HashMap<String, String>();
		userData.put("type", "base");
		baseBody.setUserData(userData);
		pScene.mBase0.setScale(1.0f);
		// A 38 by 130 bar placed 55 pixels to the left of the mark's center and 35 pixels above
		// it.
		pScene.mBarRectangle = new Rectangle(pScene.mMark.getX() - 55.0f, pScene.mMark.getY() + 35.0f, 38.0f, 130.0f,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.setAlpha(0.0f);
		pScene.getLastChild().attachChild(pScene.mBarRectangle);
		// When the mark lies right of x 480.00003, the bar moves to the mark's right side and the
		// launcher tilts to 315, mirroring the left-side layout.
		if (pScene.mMark.getX() > 480.00003f) {
			pScene.mBarRectangle.setPosition(pScene.mMark.getX() + 55.0f, pScene.mMark.getY() + 35.0f);
			pScene.mBaseRectangle.setRotation(315.0f);
		}
		// The text shows LV followed by the scene's level number, with room for at most 10
		// characters.
		pScene.mLevelText = new Text(pScene.mBarRectangle.getWidth() * 0.5f, pScene.mBarRectangle.getHeight() * 1.2f,
				ResourcesManager.getInstance().font2, "LV " + pScene.mLevel, 10,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.attachChild(pScene.mLevelText);
		pScene.mBarTimeBack = new Sprite(pScene.mBarRectangle.getWidth() * 0.5f,
				pScene.mBarRectangle.getHeight() * 0.5f, ResourcesManager.getInstance().mBarTimeBackRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.attachChild(pScene.mBarTimeBack);
		pScene.mBarTime = new Sprite(pScene.mBarRectangle.getWidth() * 0.5f, pScene.mBarRectangle.getHeight() * 0.5f,
				ResourcesManager.getInstance().mBarTimeRegion, ResourcesManager.getInstance().vbom);
		// Scaling about the top edge means a vertical scale below 1 keeps the bar's top fixed
		// while its bottom edge moves up.
		pScene.mBarTime.setScaleCenterY(1.0f);
		pScene.mBarRectangle.attachChild(pScene.mBarTime);
		// Three stars are stacked at 95%, 65% and 35% of the bar height, all sharing one tiled
		// region.
		pScene.mBarStar0 = new AnimatedSprite(pScene.mBarRectangle.getWidth() * 0.5f,
				pScene.mBarRectangle.getHeight() * 0.95f, ResourcesManager.getInstance().mBarStarsRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.attachChild(pScene.mBarStar0);
		pScene.mBarStar1 = new AnimatedSprite(pScene.mBarRectangle.getWidth() * 0.5f,
				pScene.mBarRectangle.getHeight() * 0.65f, ResourcesManager.getInstance().mBarStarsRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.attachChild(pScene.mBarStar1);
		pScene.mBarStar2 = new AnimatedSprite(pScene.mBarRectangle.getWidth() * 0.5f,
				pScene.mBarRectangle.getHeight() * 0.35f, ResourcesManager.getInstance().mBarStarsRegion,
				ResourcesManager.getInstance().vbom);
		pScene.mBarRectangle.attachChild(pScene.mBarStar2);
		// Each star starts on tile 0.
		pScene.mBarStar0.setCurrentTileIndex(0);
		pScene.mBarStar1.setCurrentTileIndex(0);
		pScene.mBarStar2.setCurrentTileIndex(0);
	}

	/**
	 * The tag property must be present and be 0, 1 or 2 to pick the goal image. A bucket without a
	 * path uses the goal0_0 body shape; one with a path uses goal1_0 and a mouse joint, as walls
	 * do.
	 */
	private static void addBucket(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		String shapeName = "goal0_0";
		boolean isConnectedBody = true;
		Vector2 firstPoint = null;
		MouseJointDef mouseJointDef = new MouseJointDef();
		Body anchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
		if (properties.get("tag").equals("0"))
			objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalRegion0_0.getHeight(),
					ResourcesManager.getInstance().mGoalRegion0_0,
					ResourcesManager.getInstance().vbom);
		else if (properties.get("tag").equals("1"))
			objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalRegion1_0.getHeight(),
					ResourcesManager.getInstance().mGoalRegion1_0,
					ResourcesManager.getInstance().vbom);
		else if (properties.get("tag").equals("2"))
			objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGoalRegion2_0.getHeight(),
					ResourcesManager.getInstance().mGoalRegion2_0,
					ResourcesManager.getInstance().vbom);
		// The same bottom-edge conversion as for walls.
		TransferPosition(objectSprite);
		// Scaling about the bottom edge means vertical scaling keeps the bucket's base in place.
		objectSprite.setScaleCenterY(0.0f);
		// An invisible 2 by 2 goal marker, centered horizontally at 40% of the bucket's height in
		// sprite coordinates. The scene's goal list and goal count each grow by one per bucket.
		GoalSprite goalRectangle = new GoalSprite(objectSprite.getWidth() * 0.5f, objectSprite.getHeight() * 0.4f, 2,
				2, ResourcesManager.getInstance().vbom);
		goalRectangle.setAlpha(0.0f);
		objectSprite.attachChild(goalRectangle);
		pScene.mGoals.add(goalRectangle);
		pScene.mGoalNum++;
		// Z-index 3 places the sprite above lower-indexed children of the first layer whenever
		// that layer is sorted.
		objectSprite.setZIndex(3);
		pScene.getFirstChild().sortChildren();
		if (properties.containsKey("path")) {
			shapeName = "goal1_0";
			paths = properties.get("path").split(",");
			path = new PathModifier.Path(paths.length);
			for (String pathName : paths) {
				vector = pScene.mPaths.get(pathName);
				// As for walls, the first point is the sprite's center in meters, and the anchor
				// is moved there.
				if (firstPoint == null) {
					firstPoint = Vector2Pool.obtain(objectSprite.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							objectSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					anchorBody.setTransform(firstPoint, 0.0f);
				}
				path = path.to(vector.x, vector.y);
			}
			int duration = 20;
			if (properties.containsKey("duration"))
				duration = Integer.parseInt(properties.get("duration"));
			objectSprite.registerEntityModifier(new LoopEntityModifier(
					new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
			isConnectedBody = false;
		}
		// The body is built only after the path step, so the shape name chosen there is the one
		// used.
		body = pScene.physicsEditorShapeLibrary.createBody(shapeName, objectSprite, pScene.mPhysicsWorld);
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
		pScene.getFirstChild().attachChild(objectSprite);
		// The joint settings match those for walls: the target is at the body's start, and the
		// force cap is 200 times its mass.
		if (!isConnectedBody) {
			objectSprite.setBody(body);
			mouseJointDef.bodyA = anchorBody;
			mouseJointDef.bodyB = body;
			mouseJointDef.dampingRatio = 0.95f;
			mouseJointDef.frequencyHz = 60;
			mouseJointDef.maxForce = (200.0f * body.getMass());
			mouseJointDef.collideConnected = true;
			mouseJointDef.target.set(firstPoint);
			Vector2Pool.recycle(firstPoint);
			objectSprite.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
		}
	}

	/**
	 * Stones need a tag. The gray tags make static bodies with STONE_FIXTURE_DEF, while the yellow
	 * tags keep the dynamic type and switch to STONE_FIXTURE_DEF2. Without a tag nothing is built.
	 */
	private static void addStone(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
		FixtureDef fixtureDef = GameScene.STONE_FIXTURE_DEF;
		if (properties.containsKey("tag")) {
			if (properties.get("tag").equals("biggray0")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegbRegion0.getHeight(),
						ResourcesManager.getInstance().mStonegbRegion0, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("biggray1")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegbRegion1.getHeight(),
						ResourcesManager.getInstance().mStonegbRegion1, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("gray0")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegRegion0.getHeight(),
						ResourcesManager.getInstance().mStonegRegion0, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("gray1")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegRegion1.getHeight(),
						ResourcesManager.getInstance().mStonegRegion1, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("gray2")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegRegion2.getHeight(),
						ResourcesManager.getInstance().mStonegRegion2, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("gray3")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStonegRegion3.getHeight(),
						ResourcesManager.getInstance().mStonegRegion3, ResourcesManager.getInstance().vbom);
				bodyType = BodyDef.BodyType.StaticBody;
			} else if (properties.get("tag").equals("bigyellow0")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneybRegion0.getHeight(),
						ResourcesManager.getInstance().mStoneybRegion0, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			} else if (properties.get("tag").equals("bigyellow1")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneybRegion1.getHeight(),
						ResourcesManager.getInstance().mStoneybRegion1, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			} else if (properties.get("tag").equals("yellow0")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneyRegion0.getHeight(),
						ResourcesManager.getInstance().mStoneyRegion0, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			} else if (properties.get("tag").equals("yellow1")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneyRegion1.getHeight(),
						ResourcesManager.getInstance().mStoneyRegion1, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			} else if (properties.get("tag").equals("yellow2")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneyRegion2.getHeight(),
						ResourcesManager.getInstance().mStoneyRegion2, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			} else if (properties.get("tag").equals("yellow3")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mStoneyRegion3.getHeight(),
						ResourcesManager.getInstance().mStoneyRegion3, ResourcesManager.getInstance().vbom);
				fixtureDef = GameScene.STONE_FIXTURE_DEF2;
			}
			TransferPosition(objectSprite);
			// The box is built at 95% of the image, and then the sprite returns to full size.
			objectSprite.setScale(0.95f);
			body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, objectSprite, bodyType, fixtureDef);
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
			objectSprite.setScale(1.0f);
			pScene.getFirstChild().attachChild(objectSprite);
		}
	}

	/**
	 * Tags 0 to 2 each pick both the image and the same-numbered shape from the shape library,
	 * which supplies the body. Without a tag nothing is built.
	 */
	private static void addPentagon(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		if (properties.containsKey("tag")) {
			if (properties.get("tag").equals("0")) {
				objectSprite = new LinkedSprite(pX,
						pY - ResourcesManager.getInstance().mPentagonRegion0.getHeight(),
						ResourcesManager.getInstance().mPentagonRegion0,
						ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				body = pScene.physicsEditorShapeLibrary.createBody("pentagon0", objectSprite, pScene.mPhysicsWorld);
			} else if (properties.get("tag").equals("1")) {
				objectSprite = new LinkedSprite(pX,
						pY - ResourcesManager.getInstance().mPentagonRegion1.getHeight(),
						ResourcesManager.getInstance().mPentagonRegion1,
						ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				body = pScene.physicsEditorShapeLibrary.createBody("pentagon1", objectSprite, pScene.mPhysicsWorld);
			} else if (properties.get("tag").equals("2")) {
				objectSprite = new LinkedSprite(pX,
						pY - ResourcesManager.getInstance().mPentagonRegion2.getHeight(),
						ResourcesManager.getInstance().mPentagonRegion2,
						ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				body = pScene.physicsEditorShapeLibrary.createBody("pentagon2", objectSprite, pScene.mPhysicsWorld);
			}
			pScene.getFirstChild().attachChild(objectSprite);
			// The connector makes the sprite follow the body's position and rotation.
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
		}
	}

	/**
	 * Circles are always dynamic, with the stone fixture. The body's radius comes from the sprite
	 * scaled to 0.8, so a 50 pixel wide image gets a 20 pixel radius.
	 */
	private static void addCircle(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		if (properties.containsKey("tag")) {
			if (properties.get("tag").equals("0"))
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircleRegion0.getHeight(),
						ResourcesManager.getInstance().mCircleRegion0, ResourcesManager.getInstance().vbom);
			else if (properties.get("tag").equals("1"))
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircleRegion1.getHeight(),
						ResourcesManager.getInstance().mCircleRegion1, ResourcesManager.getInstance().vbom);
			else if (properties.get("tag").equals("2"))
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircleRegion2.getHeight(),
						ResourcesManager.getInstance().mCircleRegion2, ResourcesManager.getInstance().vbom);
			TransferPosition(objectSprite);
			pScene.getFirstChild().attachChild(objectSprite);
			objectSprite.setScale(0.8f);
			body = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, objectSprite, BodyDef.BodyType.DynamicBody,
					GameScene.STONE_FIXTURE_DEF);
			objectSprite.setScale(1.0f);
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
		}
	}

	/**
	 * Decoration with no body: the sprite spins a full turn every 2 seconds, forever. A hidden 60
	 * by 60 rectangle at its center is added to the scene's wheel list, and body stays null, so
	 * nothing is tagged.
	 */
	private static void addWheel(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWheelRegion.getHeight(),
				ResourcesManager.getInstance().mWheelRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(objectSprite);
		pScene.getFirstChild().attachChild(objectSprite);
		Rectangle wheelArea = new Rectangle(objectSprite.getX(), objectSprite.getY(), 60, 60,
				ResourcesManager.getInstance().vbom);
		pScene.getFirstChild().attachChild(wheelArea);
		wheelArea.setVisible(false);
		objectSprite.clearEntityModifiers();
		objectSprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(2, 0, 360)));
		pScene.mWheels.add(wheelArea);
	}

	/**
	 * A reel is a shape-library body pinned at its center by a motor joint to a static anchor with
	 * no fixtures, so it spins in place.
	 */
	private static void addReel(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mReelRegion.getHeight(),
				ResourcesManager.getInstance().mReelRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(objectSprite);
		pScene.getFirstChild().attachChild(objectSprite);
		body = pScene.physicsEditorShapeLibrary.createBody("reel", objectSprite, pScene.mPhysicsWorld);
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
		Body anchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
		// This local vector shadows the static field. It holds the sprite's center in meters and
		// is recycled once the anchor has been moved there.
		Vector2 vector = Vector2Pool.obtain(objectSprite.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				objectSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		anchorBody.setTransform(vector, 0.0f);
		Vector2Pool.recycle(vector);
		RevoluteJointDef reelJointDef = new RevoluteJointDef();
		reelJointDef.collideConnected = false;
		// The anchor has no fixtures, so its world center is its position, which is the reel's
		// center; that point becomes the joint's pivot.
		reelJointDef.initialize(anchorBody, body, anchorBody.getWorldCenter());
		reelJointDef.enableMotor = true;
		// Only the presence of the backward key matters, not its value: present gives -5 radians
		// per second and absent gives 5, with the motor torque capped at 40.
		if (properties.containsKey("backward"))
			reelJointDef.motorSpeed = -5.0f;
		else
			reelJointDef.motorSpeed = 5.0f;
		reelJointDef.maxMotorTorque = 40.0f;
		pScene.mPhysicsWorld.createJoint(reelJointDef);
	}

	/**
	 * Grass is image only and has no body, so addEntity tags nothing. A grass object without a tag
	 * builds nothing.
	 */
	private static void addGrass(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		if (properties.containsKey("tag")) {
			if (properties.get("tag").equals("0"))
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGrassRegion0.getHeight(),
						ResourcesManager.getInstance().mGrassRegion0, ResourcesManager.getInstance().vbom);
			else if (properties.get("tag").equals("1"))
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mGrassRegion1.getHeight(),
						ResourcesManager.getInstance().mGrassRegion1, ResourcesManager.getInstance().vbom);
			TransferPosition(objectSprite);
			pScene.getFirstChild().attachChild(objectSprite);
		}
	}

	/**
	 * Tag 0 uses the t0 image and shape, and any other tag value uses t1. Without a tag nothing is
	 * built.
	 */
	private static void addTriangle(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		if (properties.containsKey("tag")) {
			if (properties.get("tag").equals("0")) {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mTRegion0.getHeight(),
						ResourcesManager.getInstance().mTRegion0, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				pScene.getFirstChild().attachChild(objectSprite);
				body = pScene.physicsEditorShapeLibrary.createBody("t0", objectSprite, pScene.mPhysicsWorld);
			} else {
				objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mTRegion1.getHeight(),
						ResourcesManager.getInstance().mTRegion1, ResourcesManager.getInstance().vbom);
				TransferPosition(objectSprite);
				pScene.getFirstChild().attachChild(objectSprite);
				body = pScene.physicsEditorShapeLibrary.createBody("t1", objectSprite, pScene.mPhysicsWorld);
			}
			pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(objectSprite, body, true, true));
		}
	}

	/**
	 * Decoration only, spinning one full turn per second. It applies no force; addWindForce is
	 * what pushes balls.
	 */
	private static void addWind(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		objectSprite = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mWindRegion.getHeight(),
				ResourcesManager.getInstance().mWindRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(objectSprite);
		pScene.getFirstChild().attachChild(objectSprite);
		objectSprite.clearEntityModifiers();
		objectSprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
	}

	/**
	 * dx and dy come from the properties as the force vector and default to 0 each. The area uses
	 * the map rectangle with y as its top edge, like an untagged wall. It sits hidden on the last
	 * layer, but its update still runs every frame.
	 */
	private static void addWindForce(final GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float dx, dy;
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		else
			dx = 0;
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		else
			dy = 0;
		final float forceX = dx;
		final float forceY = dy;
		Rectangle forceRectangle = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Every frame, each ball in the scene's ball list is tested against this area. A
				// ball inside gets the force at its center of mass, which also wakes its body,
				// plus a linear damping of 0.2; a ball outside has its damping reset to 0.
				for (BallSprite ballSprite : pScene.mBalls) {
					if (this.collidesWith(ballSprite)) {
						PhysicsConnector physicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(ballSprite);
						// Balls with no registered connector are skipped in both branches.
						if (physicsConnector != null) {
							Body ballBody = physicsConnector.getBody();
							// The pooled vector goes back to the pool right after use; applyForce
							// reads its components during the call.
							Vector2 force = Vector2Pool.obtain(forceX, forceY);
							ballBody.applyForce(force, ballBody.getWorldCenter(), true);
							Vector2Pool.recycle(force);
							ballBody.setLinearDamping(0.2f);
						}
					} else {
						PhysicsConnector physicsConnector = pScene.mPhysicsWorld.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(ballSprite);
						if (physicsConnector != null)
							physicsConnector.getBody().setLinearDamping(0.0f);
					}
				}
				// Calling the superclass last keeps the rectangle's own modifiers and children
				// updating.
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Converted like the other map rectangles; the force area is never scaled or rotated.
		TransferPosition(forceRectangle);
		forceRectangle.setVisible(false);
		pScene.getLastChild().attachChild(forceRectangle);
	}
}

/*
 * Checks WorldContact's two helpers without a game. isTouching is tested on a real Box2D contact
 * between two unit circles, and findUserData on plain maps.
 */
package com.ralverel.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldContactTest {
	/**
	 * Both constructor arguments are null, since only the helpers that take their inputs as
	 * arguments are used here.
	 */
	private final WorldContact contacts = new WorldContact(null, null);

	/** The one contact between two unit circles this far apart, after a step. */
	private static Contact contact(float pDistance) {
		// Box2D.init loads the native library, which must be done before any World is made.
		Box2D.init();
		World world = new World(new Vector2(0, 0), false);
		circle(world, BodyDef.BodyType.DynamicBody, 0);
		// The circles have radius 1, so they overlap at a distance under 2. At 1.5 they touch. At
		// 2.05 they are 0.05 apart, and Box2D still lists a contact because its padded bounding
		// boxes overlap, but that contact is not touching.
		circle(world, BodyDef.BodyType.StaticBody, pDistance);
		// One step is needed before Box2D creates the contact, so the count can be checked.
		world.step(1 / 60f, 8, 3);
		assertEquals(1, world.getContactCount());
		return world.getContactList().first();
	}

	private static void circle(World pWorld, BodyDef.BodyType pType, float pX) {
		BodyDef def = new BodyDef();
		def.type = pType;
		def.position.set(pX, 0);
		Body body = pWorld.createBody(def);
		CircleShape shape = new CircleShape();
		shape.setRadius(1);
		body.createFixture(shape, 1);
		// libGDX lets a shape be disposed once its fixture has been created.
		shape.dispose();
	}

	@Test
	public void isTouchingMatchesThePairInEitherOrderOnlyWhileTouching() {
		Contact touching = contact(1.5f);
		// The second and fourth arguments name the wanted pair and the first and third the values
		// found. Swapping the first and third still matches. A null, a value outside the pair, or
		// a contact not touching gives false.
		assertTrue(contacts.isTouching(touching, "ball", "ball", "wheel", "wheel"));
		assertTrue(contacts.isTouching(touching, "wheel", "ball", "ball", "wheel"));
		assertFalse(contacts.isTouching(touching, "ball", "ball", "goal", "wheel"));
		assertFalse(contacts.isTouching(touching, null, "ball", "wheel", "wheel"));
		assertFalse(contacts.isTouching(touching, "ball", "ball", null, "wheel"));
		assertFalse(contacts.isTouching(contact(2.05f), "ball", "ball", "wheel", "wheel"));
	}

	@Test
	public void findUserDataPrefersAThenB() {
		HashMap<String, String> a = new HashMap<String, String>(), b = new HashMap<String, String>();
		a.put("type", "ball");
		b.put("type", "wheel");
		b.put("tag", "1");
		// A key found in the first map wins. The second map is used only when the first lacks the
		// key, and null comes back when neither has it.
		assertEquals("ball", contacts.findUserData(a, b, "type"));
		assertEquals("1", contacts.findUserData(a, b, "tag"));
		assertNull(contacts.findUserData(a, b, "path"));
	}
}

/*
 * Box2D contact listener that plays a hit sound when two bodies meet fast enough, judged by their
 * relative velocity at a contact point. It also offers two helpers over body user data kept as
 * string maps: a lookup that checks one map and then the other, and a test that a contact joins
 * two named bodies in either order. Only beginContact does any work; the other three callbacks are
 * empty.
 */
package com.ralverel.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.ralverel.manager.SFXManager;
import com.garlevel.activity.GameActivity;

import java.util.HashMap;

public class WorldContact implements ContactListener {
	protected final GameActivity mParent;
	protected final GameScene mGame;

	public WorldContact(GameActivity pParent, GameScene game) {
		this.mParent = pParent;
		this.mGame = game;
	}

	/**
	 * True only when the actual names match the expected pair in either order and Box2D reports
	 * the contact as touching. For example, actual A "goal" and B "ball" against expected A "ball"
	 * and B "goal" matches through the swapped test. A null actual name returns false before any
	 * equals call is made.
	 */
	public boolean isTouching(Contact pContact, String pActualA,
			String pExpectedA, String pActualB, String pExpectedB) {

		boolean lIsTouching = false;

		if (pActualA == null || pActualB == null) {
			// Do not check , it will throw error
		} else {
			lIsTouching = ((pActualB.equals(pExpectedA) && pActualA
					.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB
					.equals(pExpectedB)))
					&& pContact.isTouching();
		}

		return lIsTouching;
	}

	/**
	 * Map A wins when both maps hold the key. The result is null when neither map has the key.
	 */
	public String findUserData(HashMap<String, String> pA,
			HashMap<String, String> pB, String pKey) {

		String lValue = null;

		if (pA.containsKey(pKey)) {
			lValue = pA.get(pKey);
		} else if (pB.containsKey(pKey)) {
			lValue = pB.get(pKey);
		}

		return lValue;
	}

	@Override
	public void beginContact(Contact contact) {
		HashMap<String, String> lA;
		HashMap<String, String> lB;

		lA = (HashMap<String, String>) contact.getFixtureA().getBody()
				.getUserData();
		lB = (HashMap<String, String>) contact.getFixtureB().getBody()
				.getUserData();

		// The speed check below uses only the first point of the world manifold.
		mScratchVector1 = contact.getWorldManifold().getPoints()[0];

		// relative velocity of the two bodies at the contact point
		mScratchVector2 = contact.getFixtureA().getBody()
				.getLinearVelocityFromWorldPoint(mScratchVector1);
		mScratchVector2.sub(contact.getFixtureB().getBody()
				.getLinearVelocityFromWorldPoint(mScratchVector1));

		// A relative speed above 10 Box2D velocity units plays the hit sound, so slow or resting
		// contacts stay silent.
		if (mScratchVector2.len() > 10.0f) {
			SFXManager.playHit(1, 0.4f);
		}
	}

	/**
	 * These hold the contact point and the relative velocity during beginContact, and only that
	 * method reads them.
	 */
	private Vector2 mScratchVector1;
	private Vector2 mScratchVector2;

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}
}

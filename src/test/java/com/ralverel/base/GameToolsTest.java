/*
 * Checks GameTools' arithmetic on small inputs with known answers.
 */
package com.ralverel.base;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameToolsTest {
	@Test
	public void distancesRoundingAnglesAndPositionsFollowTheirComments() {
		GameTools tools = new GameTools();
		// Points (1, 1) and (4, 5) are 3 and 4 apart, so the distance is 5.
		assertEquals(5, tools.DistanceFromOneToOne(1, 1, 4, 5), 0.0001f);
		assertEquals(5, tools.getDistance(new Vector2(1, 1), new Vector2(4, 5)), 0.0001f);
		// 3.14159 must become exactly 3.14; no tolerance is allowed.
		assertEquals(3.14f, tools.KeepTwoDecimals(3.14159f), 0);
		// Angles of 45, 135 and 225 degrees from the x axis come back negated: -45, -135 and -225.
		assertEquals(-45, tools.rotateFromPointToPoint(0, 0, 1, 1), 0.001f);
		assertEquals(-135, tools.rotateFromPointToPoint(0, 0, -1, 1), 0.001f);
		assertEquals(-225, tools.rotateFromPointToPoint(0, 0, -1, -1), 0.001f);

		Entity entity = new Entity(0, 0, 100, 100);
		// An entity of size 100 at (0, 0) ends up at (50, 750).
		tools.TransferPosition(entity);
		assertEquals(50, entity.getX(), 0);
		assertEquals(750, entity.getY(), 0);
	}
}

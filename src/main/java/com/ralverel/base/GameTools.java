/*
 * Holds stateless geometry helpers for placing sprites on an 800-high camera. They compute
 * distances between points, round a value to two decimals, find the angle from one point to
 * another, and turn a top-left, y-down position into a centred, y-up one.
 */
package com.ralverel.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;

public class GameTools  {
	
 	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;

	public float DistanceFromOneToOne(float x1, float y1, float x2, float y2)
	{
		
		return (float) Math.sqrt( (x1-x2)*(x1-x2) + (y1-y2)*(y1-y2) );
	}
	public float KeepTwoDecimals(float number)
	{
		// For example, 3.14159 becomes round(314.159) = 314, then 3.14.
		return (float)Math.round(number*100)/100;
	}
	public float rotateFromPointToPoint(float fromx,float fromy,float tox,float toy)
	{
		float k1 = toy - fromy; float k2 = tox -fromx;
		float tan =  k1/k2;float rotation = (float)Math.atan( tan );rotation = (float) Math.toDegrees(rotation);
		// atan only returns angles from -90 to 90 degrees, so a target to the left gets 180 added.
		// From (0,0) to (-1,0): atan(-0) = 0, plus 180 gives 180, and the method returns -180.
		if(tox < fromx){ rotation =(float) Math.toDegrees( (float)Math.atan( k1/k2) );rotation+=180;}
		return -rotation;
	}
	public float getDistance(Vector2 src,Vector2 des)
	{
		return (float) Math.sqrt( (des.x-src.x)*(des.x-src.x) + (des.y-src.y)*(des.y-src.y) );
	}
	
	public void TransferPosition(Entity entity) {
		// For an entity at (0,0) that is 100 wide and 50 high, the result is (50, 800 - 0 - 25) =
		// (50, 775).
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,
				CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);

	}
	
}

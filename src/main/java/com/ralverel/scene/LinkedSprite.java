/*
 * A sprite that drags a Box2D body along with it. Once a joint and a body are set, each
 * setPosition also moves the joint target and the body to the new spot, converted from pixels to
 * metres, and stops the body's motion. Only the joint is checked, so setBody must be called
 * whenever setJoint gets a non-null joint.
 */
package com.ralverel.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LinkedSprite extends Sprite
{
	private MouseJoint mJoint = null;
	private Body mBody;

    public LinkedSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
        if (mJoint != null) {
            // mX and mY already hold the new position; with the default 32 px per metre, (320,
            // 160) becomes (10, 5). Pool vectors are returned after each use.
            Vector2 v = Vector2Pool.obtain(mX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
                    mY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            mJoint.setTarget(v);
            mBody.setTransform(v, 0);
            Vector2Pool.recycle(v);

            v = Vector2Pool.obtain(0, 0);
            mBody.setLinearVelocity(v);
            Vector2Pool.recycle(v);
            mBody.setAngularVelocity(0);
        }
    }

    public void setBody(Body pBody ) {
        mBody = pBody;
    }

    public void setJoint(MouseJoint pJoint ) {
        mJoint = pJoint;
    }
}

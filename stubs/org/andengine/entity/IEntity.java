// Stand-in for AndEngine: what modifiers, the camera and physics connectors ask of an entity.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	float[] getSceneCenterCoordinates();
}

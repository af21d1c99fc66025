package com.ralverel.manager;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.debug.Debug;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Body shapes exported by the PhysicsEditor tool: each body has a name, is dynamic or static, and
 * holds fixtures of convex polygons with density, friction, restitution and filter bits. Vertices
 * are in pixels from the sprite's centre, y up.
 */
public class PhysicsEditorShapeLibrary {
	private final HashMap<String, Boolean> mDynamic = new HashMap<String, Boolean>();
	private final HashMap<String, ArrayList<FixtureDef>> mFixtures = new HashMap<String, ArrayList<FixtureDef>>();
	private final HashMap<String, ArrayList<Vector2[]>> mPolygons = new HashMap<String, ArrayList<Vector2[]>>();

	/**
	 * Reads every body of the file. A file that can't be read is only logged, so later createBody
	 * calls find no body.
	 */
	public void open(Context pContext, String pAssetPath) {
		try {
			InputStream in = pContext.getAssets().open(pAssetPath);
			NodeList bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("body");
			in.close();
			for (int i = 0; i < bodies.getLength(); i++) {
				Element body = (Element) bodies.item(i);
				ArrayList<FixtureDef> fixtureDefs = new ArrayList<FixtureDef>();
				ArrayList<Vector2[]> polygonVertices = new ArrayList<Vector2[]>();
				NodeList fixtures = body.getElementsByTagName("fixture");
				for (int f = 0; f < fixtures.getLength(); f++) {
					Element fixture = (Element) fixtures.item(f);
					NodeList polygons = fixture.getElementsByTagName("polygon");
					for (int p = 0; p < polygons.getLength(); p++) {
						FixtureDef fixtureDef = new FixtureDef();
						fixtureDef.density = Float.parseFloat(fixture.getAttribute("density"));
						fixtureDef.friction = Float.parseFloat(fixture.getAttribute("friction"));
						fixtureDef.restitution = Float.parseFloat(fixture.getAttribute("restitution"));
						fixtureDef.isSensor = Boolean.parseBoolean(fixture.getAttribute("isSensor"));
						fixtureDef.filter.categoryBits = Short.parseShort(fixture.getAttribute("filter_categoryBits"));
						fixtureDef.filter.maskBits = (short) Integer.parseInt(fixture.getAttribute("filter_maskBits"));
						fixtureDef.filter.groupIndex = Short.parseShort(fixture.getAttribute("filter_groupIndex"));
						NodeList vertexes = ((Element) polygons.item(p)).getElementsByTagName("vertex");
						Vector2[] vertices = new Vector2[vertexes.getLength()];
						for (int v = 0; v < vertices.length; v++) {
							Element vertex = (Element) vertexes.item(v);
							vertices[v] = new Vector2(Float.parseFloat(vertex.getAttribute("x")) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
									Float.parseFloat(vertex.getAttribute("y")) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
						}
						fixtureDefs.add(fixtureDef);
						polygonVertices.add(vertices);
					}
				}
				mDynamic.put(body.getAttribute("name"), Boolean.parseBoolean(body.getAttribute("dynamic")));
				mFixtures.put(body.getAttribute("name"), fixtureDefs);
				mPolygons.put(body.getAttribute("name"), polygonVertices);
			}
		} catch (Exception e) {
			Debug.e(e);
		}
	}

	/**
	 * Builds the named body at the shape's centre in scene coordinates, turned as the shape is.
	 */
	public Body createBody(String pName, Entity pShape, PhysicsWorld pPhysicsWorld) {
		float[] center = pShape.getSceneCenterCoordinates();
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = mDynamic.get(pName) ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
		bodyDef.position.set(center[0] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				center[1] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = (float) Math.toRadians(-pShape.getRotation());
		Body body = pPhysicsWorld.createBody(bodyDef);
		ArrayList<FixtureDef> fixtureDefs = mFixtures.get(pName);
		for (int i = 0; i < fixtureDefs.size(); i++) {
			// Box2D copies the polygon into the fixture, so the shape is freed right after.
			PolygonShape polygonShape = new PolygonShape();
			polygonShape.set(mPolygons.get(pName).get(i));
			fixtureDefs.get(i).shape = polygonShape;
			body.createFixture(fixtureDefs.get(i));
			fixtureDefs.get(i).shape = null;
			polygonShape.dispose();
		}
		return body;
	}
}

/*
 * Stand-in for AndEngine, not AndEngine: written from the game's own calls. The bodies are
 * libGDX Box2D bodies, placed in metres (PhysicsWorld.PIXELS_PER_METRE) from the shapes' pixels.
 */
package org.andengine.extension.physics.box2d;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.Shape;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Builds fixtures and bodies from the game's shapes: a box or a circle around a shape's middle,
 * turned as the shape is, or a static edge along a line.
 */
public final class PhysicsFactory {

	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() / 2 / PhysicsWorld.PIXELS_PER_METRE, pShape.getHeight() / 2 / PhysicsWorld.PIXELS_PER_METRE);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() / 2 / PhysicsWorld.PIXELS_PER_METRE);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
	}

	/** A static body at the origin whose edge runs between the line's end points. */
	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
		final EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX1() / PhysicsWorld.PIXELS_PER_METRE, pLine.getY1() / PhysicsWorld.PIXELS_PER_METRE,
				pLine.getX2() / PhysicsWorld.PIXELS_PER_METRE, pLine.getY2() / PhysicsWorld.PIXELS_PER_METRE);
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		return createBody(pPhysicsWorld, bodyDef, pFixtureDef, edge);
	}

	/** A body on the shape's middle, turned as the shape is. */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pOutline) {
		final float[] centre = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(centre[0] / PhysicsWorld.PIXELS_PER_METRE, centre[1] / PhysicsWorld.PIXELS_PER_METRE);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		return createBody(pPhysicsWorld, bodyDef, pFixtureDef, pOutline);
	}

	/** Creates the body with one fixture of the outline, then frees the outline. */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final BodyDef pBodyDef, final FixtureDef pFixtureDef,
			final com.badlogic.gdx.physics.box2d.Shape pOutline) {
		final Body body = pPhysicsWorld.mWorld.createBody(pBodyDef);
		pFixtureDef.shape = pOutline;
		body.createFixture(pFixtureDef);
		pOutline.dispose();
		return body;
	}
}

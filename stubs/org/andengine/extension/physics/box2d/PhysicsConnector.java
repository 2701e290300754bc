/*
 * Stand-in for AndEngine, not AndEngine: written from the game's own calls.
 */
package org.andengine.extension.physics.box2d;

import org.andengine.entity.shape.Shape;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Ties a shape to a body: once registered with a PhysicsWorld, each update moves the shape so that
 * its middle sits on the body and, when asked, turns it to the body's angle.
 */
public class PhysicsConnector {

	private final Shape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	void update() {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PhysicsWorld.PIXELS_PER_METRE - this.mShape.getWidth() / 2,
					position.y * PhysicsWorld.PIXELS_PER_METRE - this.mShape.getHeight() / 2);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
		}
	}
}

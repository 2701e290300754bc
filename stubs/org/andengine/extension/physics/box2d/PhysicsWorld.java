/*
 * Stand-in for AndEngine, not AndEngine: written from the game's own calls. The physics is done
 * by libGDX's Box2D World, which this class wraps.
 */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A Box2D world that is also an update handler: each update steps the world by the seconds given,
 * then puts every registered connector's shape on its body.
 */
public class PhysicsWorld implements IUpdateHandler {

	/** Screen pixels in one Box2D metre. */
	static final float PIXELS_PER_METRE = 32;

	static {
		Box2D.init();
	}

	final World mWorld;
	private final int mVelocityIterations;
	private final int mPositionIterations;
	private final ArrayList<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		for (final PhysicsConnector connector : this.mConnectors) {
			connector.update();
		}
	}

	@Override
	public void reset() {
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mConnectors.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mConnectors.clear();
	}

	/** The game unregisters the body's connector itself, right after. */
	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}
}

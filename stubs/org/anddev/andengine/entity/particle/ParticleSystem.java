/* Stand-in for the 2D engine the game was written on (no registry serves it): only what the game calls. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Keeps its settings; no particle is drawn. */
public class ParticleSystem extends Shape {
	private final PointParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<Object> mInitializers = new ArrayList<Object>();
	private final ArrayList<Object> mModifiers = new ArrayList<Object>();
	private boolean mParticlesSpawnEnabled = true;

	public ParticleSystem(final PointParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		super(0, 0, 0, 0);
		this.mEmitter = pEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(final Object pParticleInitializer) {
		mInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final Object pParticleModifier) {
		mModifiers.add(pParticleModifier);
	}

	/**
	 * Only stored; this stub never spawns a particle, unlike AndEngine's ParticleSystem, which
	 * spawns at a rate between the minimum and maximum while enabled.
	 */
	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}
}

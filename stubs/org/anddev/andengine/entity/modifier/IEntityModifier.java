/* Stand-in for the 2D engine the game was written on (no registry serves it): only what the game calls. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public interface IEntityModifier {
	/** Changes the entity for this much time; true once the modifier has run its whole time. */
	boolean onUpdate(float pSecondsElapsed, Entity pEntity);
}

// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/**
	 * @return true once the modifier has finished.
	 */
	public boolean onUpdate(final float pSecondsElapsed, final IEntity pEntity);
}

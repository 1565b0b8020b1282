// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	/**
	 * The sprite is ignored; AndEngine draws it behind the scene.
	 */
	public SpriteBackground(final Sprite pSprite) {
	}
}

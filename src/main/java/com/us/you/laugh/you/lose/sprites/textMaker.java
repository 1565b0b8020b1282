package com.us.you.laugh.you.lose.sprites;

import com.us.you.laugh.you.lose.manager.resourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * A text of the game scene that keeps whether it may still be changed; the scene attaches it
 * where it wants it.
 */
public class textMaker extends Text {

    private boolean changeable;

    /**
     * Starts with no text, using resourceManager's vbo. The scene sets the position.
     */
    public textMaker(float pX, float pY, Scene scene, int n, boolean changeable, Font font) {
        super(pX, pY, font, "", resourceManager.getInstance().vbo);
        this.changeable = changeable;
    }

    /**
     * The flag is only stored here.
     */
    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }
}

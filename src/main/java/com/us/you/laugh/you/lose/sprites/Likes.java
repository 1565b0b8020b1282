/*
 * Sprite placed at a given position with a texture region and the resource manager's vertex
 * buffer, carrying an object id string that callers read back unchanged.
 */
package com.us.you.laugh.you.lose.sprites;

import com.us.you.laugh.you.lose.manager.resourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Likes extends Sprite {

    private String objectId;

    public Likes(float pX, float pY, ITextureRegion pTextureRegion, resourceManager res, String objectId) {
        super(pX, pY, pTextureRegion, res.vbo);
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}

/*
 * Abstract AndEngine Scene that game screens extend: each subclass inherits protected references
 * to the engine, activity, resource manager, vertex buffer manager and camera, and must supply
 * back-key handling, its sceneManager type and disposal.
 */
package com.us.you.laugh.you.lose;

import android.app.Activity;

import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected Engine engine;
    /**
     * No constructor here assigns these fields, so they stay null until a subclass or caller sets
     * them.
     */
    protected Activity activity;
    protected resourceManager rManager;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;
   
    //---------------------------------------------
    // METHODS
    //---------------------------------------------
    public abstract void onBackKeyPressed();
    public abstract sceneManager.sceneType getSceneType();
    public abstract void disposeScene();

}

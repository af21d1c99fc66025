/*
 * Gives every game scene the same set of shared engine objects. The constructor copies the engine,
 * activity, vertex buffer manager and camera from the ResourcesManager singleton into protected
 * fields, then calls createScene. Subclasses supply the scene building, back-key handling, scene
 * type and disposal.
 */
package com.ralverel.base;

import android.app.Activity;

import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SceneManager;
import com.garlevel.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected ShakeCamera camera;
 
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public BaseScene()
    {
        // These are reference copies taken once, so the manager must hold its objects before any
        // scene is built. If the manager later replaces one, this scene keeps the old one.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // This runs inside the superclass constructor, before any subclass field initialisers or
        // constructor body. createScene can rely on the fields above but not on the subclass's own
        // fields.
        createScene();
    }

    
 
    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    public abstract void createScene();
    public abstract void onBackKeyPressed();
    public abstract SceneManager.SceneType getSceneType();
    public abstract void disposeScene();
}

/*
 * Tracks which scene is showing through one shared instance, a name string and a current-scene
 * reference. createMenuScene loads menu resources, builds the menu and hands it to the engine's
 * creation callback. loadMenuScene then makes that menu current, so createMenuScene must run
 * first. loadAndCreateGameScene loads game resources, stores the level and, after a one-second
 * timer, builds the game scene for that level and switches the engine to it.
 */
package com.us.you.laugh.you.lose.manager;

import com.us.you.laugh.you.lose.BaseScene;
import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.scenes.menuScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class sceneManager
{
	public static final sceneManager sManager = new sceneManager();
	menuScene mMenuScene;
	gameScene mGameScene;
	BaseScene currentScene;
	/**
	 * Defaults to 1. loadAndCreateGameScene overwrites it, and the timer callback reads it only
	 * when it fires, so a second call before then changes the level that the pending build uses.
	 */
	int level = 1;
	public String nameScene;
	
	public enum sceneType{SCENE_MENU, SCENE_LEVEL, SCENE_MAINGAME}
	
	public void createMenuScene(IGameInterface.OnCreateSceneCallback sceneCallBack)
	{	
		resourceManager.getInstance().loadMenuResources();
		mMenuScene = new menuScene();
		sceneCallBack.onCreateSceneFinished(mMenuScene);
	}
	
	public void loadMenuScene()
	{
		nameScene = "Menu";
		currentScene = mMenuScene;
		resourceManager.getInstance().mEngine.setScene(mMenuScene);
	}
	
	public void loadAndCreateGameScene(int level)
	{

		resourceManager.getInstance().loadGameResources();
		// Stored in a field rather than captured, because the callback reads
		// sceneManager.this.level.
		this.level = level;
		
		// The handler unregisters itself once it has fired; calling this method twice registers
		// two timers.
		final TimerHandler time = new TimerHandler(1f,new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				resourceManager.getInstance().mEngine.unregisterUpdateHandler(pTimerHandler);
				nameScene = "Game";
				mGameScene = new gameScene(sceneManager.this.level);//dichiaro game scene
				currentScene = mGameScene;
				resourceManager.getInstance().mEngine.setScene(mGameScene);//setto attuale scena a game
				
			}
		});
		resourceManager.getInstance().mEngine.registerUpdateHandler(time);
		
	}
	
	/**
	 * Returns null until loadMenuScene or the game-scene timer has run.
	 */
	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
	
	public String getNameScene()
	{
		return nameScene;
	}
	
	public void setNameScene(String name)
	{
		nameScene = name;
	}
	
	public static final sceneManager getSceneInstance()
	{
		return sManager;
	}
}

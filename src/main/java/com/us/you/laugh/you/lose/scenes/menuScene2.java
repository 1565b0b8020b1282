/*
 * Menu scene with swinging play buttons. Before the buttons work, it shows a house-ad overlay, or
 * waits five seconds and may show a survey overlay offering ad removal. The constructor draws the
 * background and buttons, then picks a path from the activity's houseAds flag: showHouseAds covers
 * the menu with a dark panel and OK and close buttons, while the other path waits and then either
 * calls PollFish or just enables the buttons. Each overlay unregisters the menu buttons first, and
 * its closing method (removeHouseAds or removeSurveyAdvice) registers them again, so touches reach
 * only the layer on top.
 */
package com.us.you.laugh.you.lose.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pollfish.main.PollFish;
import com.us.you.laugh.you.lose.BaseScene;
import com.us.you.laugh.you.lose.R;
import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;
import com.us.you.laugh.you.lose.network.AdNetwork;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class menuScene2 extends BaseScene
{
	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();
	/**
	 * Scene size of 800 by 480; w/2, h/2 gives 400, 240, the centre used for the background and
	 * for every full-screen overlay.
	 */
	private int w = 800;
	private int h = 480;
	private Rectangle rct;
	private Rectangle rct_houseAds;
	private Rectangle ok;
	private Rectangle close;
	private Rectangle no;
	private Rectangle yes;
	private Text yesTxt;
	private Text noTxt;
	
	private Sprite sRemoveAds;
	private Sprite sMediumPlay;
	private Sprite sHardPlay;
	private String link;
		
	/**
	 * Both fields are read from the activity once, before the constructor body runs, so later
	 * changes to the activity's values do not affect this instance.
	 */
	boolean showHouseAds = res.activity.houseAds;

	AdNetwork houseAds = res.activity.gethouseAdsNetwork();
	
	/**
	 * Shared by the onManagedUpdate of every button sprite, so when one sprite flips it the others
	 * change direction too.
	 */
	boolean rotationPositive = true;
	
	private TimerHandler countdown;
	
	public menuScene2()
	{
		defineBackground();
		defineButtons();
		
		if(showHouseAds)
			showHouseAds(houseAds);
		else
		{
			countdown = new TimerHandler(5f,new ITimerCallback()
			{
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) 
				{
					// Removes the timer from the scene once it has fired.
					unregisterUpdateHandler(countdown);
					// When a survey is available, PollFish shows its panel and takes over the
					// touch areas. Otherwise only the play and more-games buttons are enabled.
					if(res.activity.surveyReceived)
						PollFish();
					else
						registerTouchAreas();
				}
			});
			registerUpdateHandler(countdown);
		}
		
		
	}
	
	public void defineBackground()
	{
		setBackground(new SpriteBackground( new Sprite(400, 240, res.backgroundTxte,res.vbo))); 
	}

	public void defineButtons()
	{
		new Sprite(660,380,res.playTxte,res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				// Pressing enlarges the sprite to 1.5 times its size; releasing starts level 1 and
				// restores the scale.
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.5f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{
					scene.loadAndCreateGameScene(1);
					setScale(1f);
				}
				
				return true;
			}
			
			@Override
			public void onManagedUpdate(float pSecondsElapsed)
			{
				super.onManagedUpdate(pSecondsElapsed);
				// Swings by 0.04 degrees per frame up to 11 and back down below -11; from 0,
				// reaching 11 takes 11 / 0.04 = 275 frames.
				if(getRotation() < 11 && rotationPositive)
				{
					setRotation(getRotation() + 0.04f);
				}
				else
				{
					rotationPositive = false;
					setRotation(getRotation() - 0.04f);
					
					if(getRotation() < -11)
						rotationPositive = true;
				}
			}
		
		};
		sMediumPlay = new Sprite(660,240,res.playTxte,res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.5f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{
					// Asks sceneManager for level 2; the actual switch happens one second later on
					// its timer.
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				
				return true;
			}
			
			@Override
			public void onManagedUpdate(float pSecondsElapsed)
			{
				super.onManagedUpdate(pSecondsElapsed);
				if(getRotation() < 10 && rotationPositive)
				{
					setRotation(getRotation() + 0.04f);
				}
				else
				{
					rotationPositive = false;
					setRotation(getRotation() - 0.04f);
					
					// Sets the flag to true once rotation drops below -10, so on the next frame
					// the first branch climbs again; otherwise it keeps the flag false.
					if(getRotation() < -10)
						rotationPositive = true;
					else
						rotationPositive = false;
				}
			}
		
		};
		sHardPlay = new Sprite(350,100,res.playTxte,res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.5f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1f);
					
				}
				
				return true;
			}
			
			@Override
			public void onManagedUpdate(float pSecondsElapsed)
			{
				super.onManagedUpdate(pSecondsElapsed);
				if(getRotation() < 9 && rotationPositive)
				{
					setRotation(getRotation() + 0.04f);
				}
				else
				{
					rotationPositive = false;
					setRotation(getRotation() - 0.04f);
					
					if(getRotation() < -9)
						rotationPositive = true;
					else
						rotationPositive = false;
				}
			}
		
		};
		sRemoveAds = new Sprite(660,100,res.playTxte,res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.5f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1f);
					// Opens the survey panel on release, whatever the value of surveyReceived.
					PollFish();
					
				}
				
				return true;
			}
			
			@Override
			public void onManagedUpdate(float pSecondsElapsed)
			{
				super.onManagedUpdate(pSecondsElapsed);
				if(getRotation() < 9 && rotationPositive)
				{
					setRotation(getRotation() + 0.04f);
				}
				else
				{
					rotationPositive = false;
					setRotation(getRotation() - 0.04f);
					
					if(getRotation() < -9)
						rotationPositive = true;
					else
						rotationPositive = false;
				}
			}
		
		};
		
		
		
		attachChild(sMediumPlay);
		attachChild(sHardPlay);	
			
		// The labels sit at the centre of each sprite in its local coordinates. The sHardPlay
		// label uses sMediumPlay's size, which matches because both sprites use playTxte.
		sMediumPlay.attachChild(new Text(sMediumPlay.getWidth()/2, sMediumPlay.getHeight()/2, res.menuFont, "play", res.vbo));
		sHardPlay.attachChild(new Text(sMediumPlay.getWidth()/2, sMediumPlay.getHeight()/2, res.menuFont, "more games", res.vbo));

	}

	@Override
	public void onBackKeyPressed()
	{
		// Only shows an enlarged "closing" sprite at the 400, 240 centre; this method does not
		// close the scene.
		Sprite exit = new Sprite(w/2, h/2, res.playTxte, res.vbo);
		exit.attachChild(new Text(exit.getWidth()/2, exit.getHeight()/2, res.menuFont, "closing . . .", res.vbo));
		attachChild(exit);
		exit.setScale(2f);
	}

	@Override
	public sceneManager.sceneType getSceneType()
	{	
		return null;
	}

	@Override
	public void disposeScene()
	{
		
	}
	
	public void showHouseAds(AdNetwork houseAdsNetwork)
	{
		
		// The hasParent check stops sRemoveAds and its label from being attached twice, since
		// PollFish can also attach it.
		if(!sRemoveAds.hasParent() && res.activity.surveyReceived == true)
		{
			attachChild(sRemoveAds);
			registerTouchArea(sRemoveAds);	
			sRemoveAds.attachChild(new Text(sRemoveAds.getWidth()/2, sRemoveAds.getHeight()/2, res.menuFont, "remove ads", res.vbo));
		}
		
		// With the push flag set, the link opens at once, before the overlay is built. The engine
		// runs scene code off the Android UI thread, and both startActivity and Toast are posted
		// to that thread.
		if(houseAdsNetwork.getPush())
		{
			res.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						res.activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(houseAdsNetwork.getLink())));
					}catch(ActivityNotFoundException e)
					{
						Toast.makeText(res.activity, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		
		
			
		// The menu buttons stop responding while the overlay covers them.
		unRegisterTouchAreas();//rimuovo le aree dalla scena madre
		rct_houseAds = new Rectangle(w/2, h/2, w, h, res.vbo);
		rct_houseAds.setColor(0,0,0, 0.9f);
		
		link = houseAdsNetwork.getLink();
		// nextInt(3) + 1 gives 1, 2 or 3 with equal chance, so OK opens the link, img or img2.
		switch(new Random().nextInt(3) + 1)
		{
		case 1:	link = houseAdsNetwork.getLink();break;
		case 2:	link = houseAdsNetwork.getImg();break;
		case 3:	link = houseAdsNetwork.getImg2();break;
		}
		Text welcome = new Text(w/2, h-90, res.menuFont, res.activity.getResources().getString(R.string.welcome), res.vbo);
		Text appName = new Text(w/2, h-120, res.menuFont, res.activity.getResources().getString(R.string.app_name), res.vbo);
		appName.setColor(1,0.5f,1);
		Text info = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);
		rct_houseAds.attachChild(welcome);
		rct_houseAds.attachChild(appName);
		rct_houseAds.attachChild(info);
		
		// Its y of 480 / 11.2 is about 42.9, which puts OK near the bottom edge of the panel.
		ok = new Rectangle(w/2, rct_houseAds.getHeight()/11.2f, 250, 100, res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					ok.setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					ok.setScale(1f);
					res.activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								// Reads link when tapped, so it uses the value chosen when the
								// overlay was built.
								res.activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(link)));
							}catch(ActivityNotFoundException e)
							{
								Toast.makeText(res.activity, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
							}
						}
					});
				}
				
				return true;
			}
			
		};
		Text yesTxt = new Text(ok.getWidth()/2, ok.getHeight()/2, res.menuFont, "OK", res.vbo);
		yesTxt.setScale(0.6f);
		ok.attachChild(yesTxt);
		ok.setColor(1,0.5f,0);
		
		close = new Rectangle(w-50, h-50, 30, 30, res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					// Also clears the activity's houseAds flag, so a menuScene2 built later takes
					// the timer path; then opens the survey panel if one was received.
					removeHouseAds();
					res.activity.houseAds = false;
					if(res.activity.surveyReceived)
						PollFish();
				}
				
				return true;
			}
			
		};
		Text noTxt = new Text(close.getWidth()/2,close.getHeight()/2, res.menuFont, "X", res.vbo);
		noTxt.setScale(0.6f);
		close.attachChild(noTxt);
		close.setColor(1,0.5f,0);
		
		// The panel is attached before the buttons so that OK and close draw on top of it.
		attachChild(rct_houseAds);
		attachChild(ok);
		attachChild(close);
		registerTouchArea(ok);
		registerTouchArea(close);
	}
	
	/**
	 * Also unregisters sRemoveAds, which is only registered once attached; removeHouseAds restores
	 * just the other two buttons.
	 */
	private void unRegisterTouchAreas()
	{
		unregisterTouchArea(sMediumPlay);
		unregisterTouchArea(sHardPlay);
		unregisterTouchArea(sRemoveAds);
	}
	
	private void removeHouseAds()
	{
		detachChild(rct_houseAds);
		detachChild(ok);
		detachChild(close);
		unregisterTouchArea(ok);
		unregisterTouchArea(close);
		registerTouchArea(sMediumPlay);
		registerTouchArea(sHardPlay);
	}
	
	private void PollFish()
	{
		if(!sRemoveAds.hasParent())
		{
			attachChild(sRemoveAds);
			registerTouchArea(sRemoveAds);	
			sRemoveAds.attachChild(new Text(sRemoveAds.getWidth()/2, sRemoveAds.getHeight()/2, res.menuFont, "remove ads", res.vbo));
		}
		// Every menu button, sRemoveAds included, stops responding while the survey panel shows.
		unRegisterTouchAreas();//rimuovo le aree dalla scena madre
		rct = new Rectangle(w/2, h/2, w, h, res.vbo);
		rct.setColor(0,0,0, 0.8f);
		Text info = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
		info.setScale(1.2f);
		rct.attachChild(info);
		
		yes = new Rectangle(w/2, 50, 250, 100, res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					// The overlay comes down first, then the survey opens on the Android UI
					// thread.
					removeSurveyAdvice();
					res.activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							PollFish.show();
						}

					});
					
				}
				
				return true;
			}
			
		};
		Text yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, "REMOVE ADS", res.vbo);
		yes.attachChild(yesTxt);
		yes.setColor(1,0.5f,0);
		
		// A small close box at 750, 430, in the top-right corner of the panel.
		no = new Rectangle(w-50, rct.getHeight()-50, 30, 30, res.vbo)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					removeSurveyAdvice();
				}
				
				return true;
			}
			
		};
		Text noTxt = new Text(no.getWidth()/2,no.getHeight()/2, res.menuFont, "X", res.vbo);
		no.attachChild(noTxt);
		no.setColor(1,0.5f,0);
		
		attachChild(rct);
		attachChild(yes);
		attachChild(no);
		registerTouchArea(yes);
		registerTouchArea(no);
	}
	
	private void removeSurveyAdvice()
	{
		detachChild(rct);
		
		// yes moves to the top left corner, where it stays as the remove-ads shortcut.
		yes.setPosition(10, h - yes.getHeight()/2);
		yes.setAlpha(0.6f);
		
		detachChild(no);
		
		// Only no loses its touch area. yes stays attached and registered, so tapping it later
		// runs removeSurveyAdvice again and reopens the survey.
		unregisterTouchArea(no);
		
		// Restores all three buttons, including sRemoveAds, which removeHouseAds leaves out.
		registerTouchArea(sMediumPlay);
		registerTouchArea(sHardPlay);
		registerTouchArea(sRemoveAds);
	}
	
	/**
	 * sRemoveAds is left out here; it gets a touch area only when showHouseAds or PollFish
	 * attaches it.
	 */
	private void registerTouchAreas()
	{
		registerTouchArea(sMediumPlay);
		registerTouchArea(sHardPlay);
	}
}

package com.us.you.laugh.you.lose.scenes;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.parse.ConfigCallback;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pollfish.main.PollFish;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.us.you.laugh.you.lose.BaseScene;
import com.us.you.laugh.you.lose.DataBase;
import com.us.you.laugh.you.lose.R;
import com.us.you.laugh.you.lose.fivestars.FiveStarsDialog;
import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;
import com.us.you.laugh.you.lose.sprites.Likes;
import com.us.you.laugh.you.lose.sprites.pictures;
import com.us.you.laugh.you.lose.sprites.preguntas;
import com.us.you.laugh.you.lose.sprites.textMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener{

	/**
	 * Shared resource manager singleton; it supplies the activity, the vertex buffer object, the
	 * fonts and textures, and the cross-scene flags read throughout this scene.
	 */
	resourceManager res;
	/**
	 * Local database; every use is wrapped in open()/close(), and it holds the levels (idP values)
	 * already reached, which decide where the next video download resumes.
	 */
	private DataBase db;
	sceneManager sce;
	
	private textMaker currentText;
	private textMaker name;
	private textMaker surname;
	private textMaker profession_1;
	private textMaker profession_2;
	private textMaker destined_1;
	private textMaker destined_2;
	private textMaker op1;
	private textMaker op2;
	private textMaker static_text_1;
	/**
	 * Item being shown now; it is removed from listOfQuestions as soon as it is chosen, so this
	 * field is the only reference the scene keeps to it.
	 */
	private pictures currentPicture;
	/**
	 * Number of Likes buttons stored in likeList for the current comments panel; showComments
	 * resets it to zero and newComment increments it.
	 */
	private int counterLikeList;
	private textMaker [] TextToShow;
	private Sprite currentPictureSprite;
	
	private Sprite addComment;
	private Rectangle inputTextComment;
	private Text inputText;
	private Text addCommentTxt;
	private Rectangle rctAddComment;
	private Rectangle rctPhoto;
	
	private int maxItems;
	private int count;
	
	private IEntity currentEntity;
	private Rectangle no;

	private Rectangle hate;

	private Sprite  s1 ,s2, rctInfo, rctImage, rctLicense;
	private Text closeLogin;
	private Sprite login;
	private boolean multiTouch = false;
	private Rectangle rctPreAdLoading;
	private Text  preAdLoading;
	private Sprite nextQ;
	private Rectangle closeNative, removeAds, next_rct;
	private Sprite lose, laugh,loseLabel, laughLabel;
	private Text didyou, you;
	String mCurrentPhotoPath;
	private String adverstisingId, realPath, crossText, crossLink, crossLinkBack;
	private int i = 0, maxNumber;
	/**
	 * Scene coordinate space of 800 by 480; nearly every position and size below is derived from
	 * these two values rather than from the device screen.
	 */
	private float w = 800, h = 480;
	private int currentImage = 0;
	private boolean landscape = false;
	private Sprite blueButton, blueCheck, redButton, redCheck;
	private boolean multiTouchA = false, multiTouchB = false, moreIsExpanded = false, isTextSelected = false;
	/**
	 * currentQuestionNo drives the ad cadence checked in showComments, and
	 * currentQuestionNoFiveStars drives the rating dialog in attachLaughOrLose; both start at 1
	 * and rise once per nextQuestion call.
	 */
	private int index = 0 , numberOfText = 0, indexOfText = 0, r = 0, g = 0, b = 0, indexEntities = 0, currentQuestionNo = 1, firstTimeAdsNumber, numberOfQuestionsForFiveStars = 10, currentQuestionNoFiveStars = 1, commentsCounter = 0, countNumberOfComments = 0;
	private AdColonyV4VCAd ad;
	/**
	 * Pending items keyed by idP (or by the "id" column in the saved-questions branch). It is
	 * filled from Parse download callbacks and read and pruned from touch code, so it is a
	 * concurrent map; playback order comes from sorted TreeMap copies, not from the map itself.
	 */
	private Map<Integer, pictures> listOfQuestions = new ConcurrentHashMap<Integer, pictures>();

	private float countPercentage1 = 0, countPercentage2 = 0;
	
	private Text loadingTxt, loadingComments, yesTxt, skip, loadMoreCommentsTxt;

	private Sprite currentSprite[];
	/**
	 * timer, timerA and timerB are reused by more than one feature: showIntro cycles all three,
	 * activateTimer replaces timer, and the percentage animations replace timerA and timerB, so
	 * each new assignment drops the reference to the previous handler.
	 */
	private TimerHandler timer, timerA, timerB, timerVideos, preAdTimer, timerSkip, initialTimerSkip, reducingSize, toAlpha;
	/**
	 * timerEnabled is set by activateTimer on the first option tap and cleared only in
	 * onSceneTouchEvent when advancing, so later taps on op1_rct or op2_rct do not count again;
	 * questionSelected stops the skip button from advancing after a choice.
	 */
	private boolean timerEnabled = false, questionSelected = false;
	private ParseQuery<ParseObject> queryComms;
	
	IEntity[] entities;
	/**
	 * Seconds passed to the one-shot handler in activateTimer; both option sprites set it to 2
	 * before calling activateTimer.
	 */
	private float timerTime = 3.0f;
	private Rectangle rctCommentsLineTop, rctCommentsLineBottom;
	private Rectangle mid;
	private Sprite op1_rct, op2_rct;
	private Rectangle rct;
	private Text report, reportButton, grammarButton, skipButton, noTxt, showMoreCommentsTxte, okButton, okButtonDesc;
	private Rectangle rctSkip, rctOptions, rctReportButton, rctGrammarButton, rctSkipButton, rctComments;
	private Sprite rctOk;
	private Sprite or, info, pass, smash, rateUs, yes;
	/**
	 * initialY is the scene Y of the first ActionDown of a gesture; the comments-panel drag in
	 * onSceneTouchEvent compares each move event against it.
	 */
	private float initialY=0, initialDistanceBetweenPointers = 0,pointer0LastX = 0, pointer0LastY = 0, pointer1LastX = 0, pointer1LastY = 0, lastScale = 1,lastX = 0, lastY = 0;
	private float editText4OriginalY = 0.0f;
	
	private Sprite noAds;
	public Text premiumText;
	/**
	 * Defaults for the native-ad and rewarded-video settings; the "params" query overwrites them,
	 * and videoLeft is reset from initialVideoLeft there as well.
	 */
	private int questionsToShowNative = 8,  questionsToShowNativeClose = 1, questionsToHideNative = 4, videoLeft = 3, initialVideoLeft = videoLeft;
	public boolean nativeEnabled = true, originalNativeEnabled = true;
	private boolean firstTimeAds = true;
	public boolean bannerEnabled = true, offerIsActive = false, commentsShown = false;
	private boolean nextQuestion = false, showMoreOptionsEnabled = false, timerIsEnabled = false, 
			picturesLoaded=false, isIntroActive = false, isInitialY = false;
	
	private boolean showAdMobInterstitial = true;
	private boolean moreComments = false;
	/**
	 * yComm is the running vertical offset of the next comment row inside rctComments;
	 * nextQuestion resets it to 0 and newComment adds 100 plus 20 per extra wrapped line.
	 */
	private float xComm = 100, yComm = 0;
	/**
	 * Allows one comment like per video: the first Likes tap sets it and nextQuestion clears it.
	 */
	private boolean hasVoted = false;
	/**
	 * Written by addLineBreaks as a side effect and read by newComment; because Java evaluates
	 * arguments before the call, the value always belongs to the comment being added.
	 */
	private int numLinesComment =0;

	/**
	 * Rotation angle of the loading sprite; the nextQ update handler adds 0.9 degrees per frame
	 * while isLoading is true.
	 */
	private float scaleLoading = 0;

	public ScreenGrabber screenCapture;
	private boolean inAppPurchaseEnabled = true;
	private boolean nextQUp = false;
	/**
	 * Scale of the pulsing next-question sprite, swinging between about 0.6 and 1.0;
	 * scaleFactorRateUs drives the rate-us sprite the same way but ten times more slowly.
	 */
	private float scaleFactor = 1;
	private float scaleFactorRateUs = 1;
	/**
	 * Shared by doAnimation, which raises it to fade the vote buttons in, and doAction, which sets
	 * it to 1 and lowers it to shrink them.
	 */
	private float alphaCounter = 0;
	private Text op2Votes, op1Votes, op1Percentage, op2Percentage;
	private float pGoal1 = 0, pGoal2 = 0;
    public Bitmap crossIcon;
    public VideoView video;
	private boolean questionsAvailable = true;
	private boolean adsEnabled = true;
    public boolean staticCrossEnabled = false;
    public boolean crossEnabled;
	private LinkedList<preguntas> preguntasCollection;
	private Rectangle borderInApp;
	/**
	 * True while a video is being prepared; it keeps the loading sprite spinning and is cleared
	 * once the player reports the video size.
	 */
	private boolean isLoading = true;
	private boolean infoIsShown = false;
	/**
	 * Percentage from the remote config used by IsFromPartner to route an ad slot to the partner
	 * network.
	 */
	private int partnerShare = 0;
	private preguntas currentQuestion;

	private Sprite loading, logoLoading;
	private Bitmap crossIconBack;
	private ITextureRegion crossIconBackTxte;
	private Sprite crossIconTexture;
	private String gender;
	public Supersonic mMediationAgent;
	private Sprite[] likeList;

	private int showAdsEvery = 5;
	/**
	 * Incremented from Parse download callbacks and polled by timerVideos on the engine side,
	 * hence volatile.
	 */
	public volatile int numberOfPicsLoaded = 0;
	private boolean isLoadingAnimation = false;

	/**
	 * Videos seen in this scene, starting at 1; registerFabricEvent logs an analytics event when
	 * it reaches exactly 5, 10, 15 or 20.
	 */
	private int seenVideosNumber = 1;
	
    private boolean showRateUs = true;
	private float countSkip = 0;
	
    private Text numberOfComments;
	private Rectangle rctMore;
	private boolean showCrossPromoImage = false;
	/**
	 * Set first thing in onBackKeyPressed so timerVideos neither starts playback nor keeps running
	 * after the player leaves.
	 */
	private boolean onBackPressed = false;

	private boolean showComments = true;

	private boolean moderateRequestMode = false;
	/**
	 * Report budget for this scene instance, shared by the inappropriate and bad-grammar buttons;
	 * each report spends one, and at zero only a toast is shown.
	 */
	private int reportsLeft = 20;
	
	
	/**
	 * Builds the scene in order: register with the resource manager so other code can reach it,
	 * route scene touches to onSceneTouchEvent, hide the banner during loading, create the
	 * background and all sprites (which also starts the video download), then fetch the native-ad
	 * parameters, request an interstitial and load the remote config.
	 */
	public gameScene(int level){

		res = resourceManager.getInstance();
		
		res.gameSceneOn = true;
		db =   new DataBase(res.activity);
		res.setGameScene(this);
		sce = sceneManager.getSceneInstance();
		setOnSceneTouchListener(this);
		// The banner stays hidden while the loading screen is up; the config callback and
		// hideIntro are the places that request it again.
		setAdInvisible();

		defineBackground();
		defineButtons();

		getQuestionsToShowNative();
		createAds();

		// The config arrives asynchronously, so any defaults already read by defineButtons (for
		// example showRateUs or crossEnabled) may change after the first video is on screen.
		getConfig();
    }
	
	/**
	 * Loads the remote config in the background and, on success, overwrites the ad,
	 * cross-promotion, rating and moderation flags. With cross-promotion on it downloads two
	 * images: the in-game icon, which becomes the bottom sprite through createStaticCross, and the
	 * back-navigation image, which becomes crossIconBackTxte for showCross. Failures leave the
	 * defaults in place.
	 */
	private void getConfig(){
		ParseConfig.getInBackground(new ConfigCallback() {

		  public void done(ParseConfig config, ParseException e) {
		    if(e==null){

		    	crossLink = config.getString("CrossPromotionIconGameScreenLink");
		    	crossLinkBack = config.getString("CrossPromotionLink");
		    	
		    	crossEnabled = config.getBoolean("crossPromotionEnabled");
		    	adsEnabled = config.getBoolean("adsEnabled");
		    	partnerShare = config.getInt("partnerShare");
		    	firstTimeAdsNumber = config.getInt("firstTimeAdsNumber");
		    	numberOfQuestionsForFiveStars = config.getInt("numberOfQuestionsForFiveStars");
		    	showAdsEvery = config.getInt("showAdsEvery");
		    	bannerEnabled = config.getBoolean("bannerEnabled_WYRChallenge");
		    	moderateRequestMode = config.getBoolean("moderateRequestMode");
		    	showRateUs = config.getBoolean("showRateUs");
		    	showCrossPromoImage = config.getBoolean("showCrossPromoImage");
		    	
			    // The banner is requested only when ads are enabled and cross-promotion is off;
			    // the banner visibility itself is still controlled separately by setAdVisible and
			    // setAdInvisible.
			    if(adsEnabled && !crossEnabled)	res.activity.loadMoPubBanner();
		    	if(crossEnabled){
		        		Log.e("crossEnabled",String.valueOf(crossEnabled));                    
		            	ParseFile parseFile3 = (ParseFile) config.get("CrossPromotionIconGameScreen");
		        		// Runs when the icon bytes arrive; if the bytes do not decode, crossIcon
		        		// stays null and createStaticCross falls back to the menu scene's icon.
		        		parseFile3.getDataInBackground(new GetDataCallback() {
		        		  public void done(byte[] data, ParseException e) {
		        		    if (e == null) {
		        		        crossIcon = BitmapFactory.decodeByteArray(data, 0, data.length);
		        		        createStaticCross();	        		        
		        		    } else {
		        		        // something went wrong
		        		        Log.i("info",e.getMessage());
		        		    }
		        		  }
		        		});

		        		ParseFile parseFile4 = (ParseFile) config.get("CrossPromotionIcon");
		        		parseFile4.getDataInBackground(new GetDataCallback() {
		        		  public void done(byte[] data, ParseException e) {
		        		    if (e == null) {
		        		        crossIconBack = BitmapFactory.decodeByteArray(data, 0, data.length);

		        		        if(crossIconBack!=null){

			        		        try{
				        				// The bitmap is wrapped in an 805 by 512 texture atlas at
				        				// the origin and loaded into GL; any exception here is
				        				// swallowed, so crossIconBackTxte simply stays as it was.
				        				BitmapTextureSource b2= new BitmapTextureSource(crossIconBack);	        			
					        			if(res.activity.getTextureManager()!=null){
											BitmapTextureAtlas atlas = new BitmapTextureAtlas(res.activity.getTextureManager(),805, 512);
											atlas.addTextureAtlasSource(b2, 0, 0);
											atlas.load();
											crossIconBackTxte = TextureRegionFactory.createFromSource(atlas,b2, 0, 0);
					        			}
			        		        }catch (Exception e2){
			        		        }
		        		        }
		        		        
		        		    } else {
		        		        // something went wrong
		        		        Log.i("info",e.getMessage());
		        		    }
		        		  }
		        		});	        
		    	}
		    }
		  }
		});
	}

	/**
	 * Reads every row of the "params" class in the background and copies its native-ad, video,
	 * ad-timing, rating and comment settings into fields. Each row overwrites the previous one, so
	 * with several rows the last returned row wins; on error the defaults stay.
	 */
	private void getQuestionsToShowNative() {
		ParseQuery<ParseObject> queryCat = ParseQuery.getQuery("params");
		queryCat.findInBackground(new FindCallback<ParseObject>() {
          public void done(List<ParseObject> Messages, ParseException e) {
              if (e == null) {

            	for (final ParseObject msg : Messages) { 
            		questionsToShowNative = msg.getInt("questionsToShowNativeV2");
            		questionsToShowNativeClose = msg.getInt("questionsToShowNativeClose");
            		questionsToHideNative = msg.getInt("questionsToHideNative");
            		originalNativeEnabled = msg.getBoolean("nativeEnabled");
            		moderateRequestMode = msg.getBoolean("moderateRequestMode");
            		initialVideoLeft = msg.getInt("videoLeft");
            		// The remaining rewarded-video count restarts from the freshly fetched initial
            		// value each time the params load.
            		videoLeft=initialVideoLeft;
            		firstTimeAdsNumber = msg.getInt("firstTimeAdsNumber");
            		showAdMobInterstitial = msg.getBoolean("showAdMobInterstitial");
            		numberOfQuestionsForFiveStars = msg.getInt("numberOfQuestionsForFiveStars");
            		showComments =  msg.getBoolean("showComments");
    	            	}                
              } else {
                  // something went wrong
                  Log.d("score", "Error: " + e.getMessage());
              }
          }
		});	  
       // This line runs immediately, before the query callback fires, so it passes the current
       // nativeEnabled value, not the nativeEnabled flag read from "params", which goes into
       // originalNativeEnabled.
       res.setNativeEnabled(nativeEnabled);
	}
	
	
	private void defineBackground(){
		setBackground(new SpriteBackground(new Sprite(w/2,  h/2, res.background2Txte, res.vbo)));
	}

	/**
	 * Creates every sprite that lives for the whole scene, shows the loading screen, starts the
	 * per-frame pulse animation, and then starts loading content: either the "videos" stream above
	 * the stored level or, when res.getMyQuestions() is true, the saved picture list from the
	 * local ranking table.
	 */
	private void defineButtons(){

		logoLoading = new Sprite(w/2 - 10, h/2 + 70, res.logoTxte, res.vbo);
		attachChild(logoLoading);
		logoLoading.setScale(1.5f);
		loading = new Sprite(w/2, h/2 - 50, res.loadingTxte, res.vbo);
		loadingTxt = new Text(w/2 + 15, h/2 - 120, res.menuFont, "Loading . . .", res.vbo);
		loadingTxt.setScale(1.2f);
		loadingTxt.setColor(0.2f, 0.2f, 0.2f);
		// isLoadingAnimation records that the loading view and texts are showing, so
		// createVideoView removes them exactly once and nextQuestion adds them back only when they
		// are gone.
		res.activity.showLoadingView();
		isLoadingAnimation=true;
		attachChild(loadingTxt);
		loadingTxt.setScale(1.2f);
		
		rateUs = new Sprite(w/2, h/2, res.rateUsTxte, res.vbo);
		
		// On release the sprite detaches itself and its touch area, sets nextQuestion and forwards
		// the same event to onSceneTouchEvent; the flag has to be set before forwarding, because
		// the ActionUp branch there is what advances to the next video.
		nextQ = new Sprite(w - 55, h/2 + 200, res.nextQuestionTxte, res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.2f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1f);
					unregisterTouchArea(this);
					detachSelf();
					nextQuestion = true;
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
				}
				return true;
			}
		};
		// spins the loading image and pulses the next / rate-us buttons
		nextQ.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset()	{
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed)	{
				loading.setRotation(scaleLoading);
				if (isLoading) scaleLoading = scaleLoading + 0.9f;
				// Pulse cycle: while nextQUp is set the scale rises 0.009 per frame until it
				// reaches 1.0; otherwise it falls 0.009 per frame and flips back once below 0.6,
				// so one downward swing from 1.0 takes about 45 frames. The rate-us scale is
				// scaleFactorRateUs minus 0.5 and moves only 0.0009 per frame, so it stays near
				// 0.5.
				if(scaleFactor<1.0f && nextQUp){
					
					nextQ.setScale(scaleFactor) ;
					rateUs.setScale(scaleFactorRateUs- 0.5f) ;
					scaleFactor = scaleFactor + 0.009f;
					scaleFactorRateUs = scaleFactorRateUs +0.0009f;

				}	else{
					nextQUp = false;
					nextQ.setScale(scaleFactor) ;
					rateUs.setScale(scaleFactorRateUs- 0.5f) ;
					scaleFactor = scaleFactor -0.009f;
					scaleFactorRateUs = scaleFactorRateUs - 0.0009f;
					nextQ.setScale(scaleFactor) ;
					rateUs.setScale(scaleFactorRateUs - 0.5f) ;
					if(scaleFactor< 0.6f) nextQUp = true;
				}
			}
		});
		// Registering the sprite itself with the engine makes its update handler run every frame
		// even while nextQ is detached, which keeps the spinner and pulse going; onBackKeyPressed
		// and both scene-reload paths unregister it.
		res.activity.getEngine().registerUpdateHandler(nextQ);
		
		
		
		info = new Sprite(750, h - 45, res.infoTxte, res.vbo)
				{
				    @Override
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY)
				    {
				       if(pTouchEvent.isActionDown())
				       {
				    	   setScale(1f);
				       }
				       if(pTouchEvent.isActionUp())
				       {
				    		setScale(0.8f);
				    		// The details card needs currentPicture for its author and links, and
				    		// infoIsShown prevents a second card from being stacked on the first.
				    		if(!infoIsShown && currentPicture!=null){
				    			showInfo();
				    		}
				    }
				    return true;
				}
				};

			
				MoveXModifier notPressedImage = new  MoveXModifier(0.8f, 550, 70);

				redButton = new  Sprite(150,h - 35,  res.noAdsTxte, res.vbo);
				premiumText = new Text(165, h - 35,  res.houseAdsFont, "        ", res.vbo);

				// Tapping the no-ads button hides the banner and opens the premium purchase panel
				// built by showInApp.
				redButton = new  Sprite(150,h - 35,  res.noAdsTxte, res.vbo) 
				{
				    @Override 
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) 
				    {
				       if(pTouchEvent.isActionDown()) { 
				    	   setScale(1.2f); 
				    	   redButton.setScale(1.2f);
				    } 
				       if(pTouchEvent.isActionUp()) {
				    	   setScale(1f);
				    	   redButton.setScale(1f);				    	   
				    	   setAdInvisible();
				    	   showInApp();
				    	   }
				       return true;
				    }
				 }; 				
			
				premiumText.setColor(Color.WHITE);
				premiumText.setScale(1f);

				currentText = new textMaker(w/2, h/2, this, 40, false, resourceManager.getInstance().houseAdsFont);
				
			   	TextToShow = new textMaker[10];

				entities = new IEntity[20];
				
				preguntasCollection= new LinkedList<preguntas>();
			

				new Sprite(w/2,  h/2, res.background2Txte, res.vbo);
				static_text_1 = new textMaker(w/2, h - 35, this, 2, false, resourceManager.getInstance().houseAdsFont2);
				static_text_1.setText(res.activity.getResources().getString(R.string.death));

				Rectangle topWhiteBorder = new Rectangle(400, h-80, w, 2, res.vbo);
				
				attachChild(topWhiteBorder);
				topWhiteBorder.setColor(0.2f, 0.2f, 0.2f);
				
				textMaker str = new textMaker(w/2, 30, this, 1, false, resourceManager.getInstance().houseAdsFont);
				str.setScale(0.7f);
				
				op1 = new textMaker(w/2, h/2, this, 1, true, resourceManager.getInstance().menuFontPlay);
				op2 = new textMaker(w/2, h/2, this, 1, true, resourceManager.getInstance().menuFontPlay);
				
				 
				blueButton = new Sprite(740, h - 35, res.blueButtonTxte, res.vbo);
				blueButton.setAlpha(0.7f);
				blueButton.setScale(0.6f);
					
				report = new Text(740,h - 25, res.menuFont, "   . . .   ", res.vbo) 
				{
				    @Override 
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) 
				    {
				       if(pTouchEvent.isActionDown()) {
				    	blueButton.setScale(0.8f);   
				    	setScale(1.2f); 
				    } 
				       if(pTouchEvent.isActionUp()) {
				    	   setScale(1f);
				    	   blueButton.setScale(0.6f);
				    	   showMoreOptions();
				    	   }
				       return true;
				    }
				 }; 

				report.setScale(1f);
				report.setColor(Color.WHITE);
				
				// Report button: on release it closes the options overlay and, if reports remain,
				// spends one, confirms with a toast, and increments the "reported" column of the
				// current question in the table for the current language.
				rctReportButton = new Rectangle(650,h - 100, 200,40, res.vbo)
				{
					@Override 
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
					   if(pTouchEvent.isActionDown()) {
						   setScale(1.5f);
					    } 
					   if(pTouchEvent.isActionUp()) {
						   hideMoreOptions();
						   setScale(1f);
						   if(reportsLeft > 0){
							   reportsLeft--;
							   // Android views and toasts must be used from the UI thread, so the
							   // confirmation is posted there.
							   res.activity.runOnUiThread(new Runnable() {

								   @Override
								   public void run() {
									   Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();                	 
								   }
							   });
							   // res.language values 1 to 6 select a per-language question table;
							   // any other value falls back to "preguntasEN".
							   ParseQuery<ParseObject> query;
							   switch (res.language){
							   case 1:
								   query = ParseQuery.getQuery("preguntas");
								   break;
							   case 2:
								   query = ParseQuery.getQuery("preguntasEN");
								   break;
							   case 3:
								   query = ParseQuery.getQuery("preguntasPT");
								   break;
							   case 4:
								   query = ParseQuery.getQuery("preguntasDE");
								   break;
							   case 5:
								   query = ParseQuery.getQuery("preguntasFR");
								   break;
							   case 6:
								   query = ParseQuery.getQuery("preguntasIT");
								   break;
							   default:
								   query = ParseQuery.getQuery("preguntasEN");
								   break;
							   }
							   // Nothing is sent unless a current question is set; the new value
							   // is the locally held report count plus one, written over whatever
							   // the server row holds.
							   if(currentQuestion!=null){
								   query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
									   public void done(final ParseObject preguntas, ParseException e) {
										   if (e == null) { 
											   preguntas.put("reported", (currentQuestion.getReported()+1));
											   preguntas.saveInBackground();
										   }
									   }
								   });			
							   }

						   }else{
							   res.activity.runOnUiThread(new Runnable() {

								   @Override
								   public void run() {
									   Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();
								   }
							   });			
						   }
					    }
					   return true;
				}};
				reportButton = new Text(rctReportButton.getWidth()/2, rctReportButton.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.inapropiate), res.vbo) ;
				reportButton.setScale(1.2f);
				reportButton.setColor(Color.BLACK);

				// Same flow as the report button, but it increments the "badgrammar" column
				// instead of "reported".
				rctGrammarButton = new Rectangle(650,h - 160, 200,40, res.vbo)
				{
					@Override 
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
					   if(pTouchEvent.isActionDown()) {
						   setScale(1.5f);

					    } 
					   if(pTouchEvent.isActionUp()) {
						   hideMoreOptions();
						   setScale(1f);
						   if(reportsLeft > 0){
							   reportsLeft--;
							   res.activity.runOnUiThread(new Runnable() {

								   @Override
								   public void run() {
									   Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();                	 
								   }
							   });
							   ParseQuery<ParseObject> query;
							   switch (res.language){
							   case 1:
								   query = ParseQuery.getQuery("preguntas");
								   break;
							   case 2:
								   query = ParseQuery.getQuery("preguntasEN");
								   break;
							   case 3:
								   query = ParseQuery.getQuery("preguntasPT");
								   break;
							   case 4:
								   query = ParseQuery.getQuery("preguntasDE");
								   break;
							   case 5:
								   query = ParseQuery.getQuery("preguntasFR");
								   break;
							   case 6:
								   query = ParseQuery.getQuery("preguntasIT");
								   break;
							   default:
								   query = ParseQuery.getQuery("preguntasEN");
								   break;
							   }

							   if(currentQuestion!=null){
								   query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
									   public void done(final ParseObject preguntas, ParseException e) {
										   if (e == null) { 
											   preguntas.put("badgrammar", (currentQuestion.getBadGrammar()+1));
											   preguntas.saveInBackground();
										   }
									   }
								   });	
							   }
						   }else{
							   res.activity.runOnUiThread(new Runnable() {

								   @Override
								   public void run() {
									   Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();
								   }
							   });			
						   }

					    }
					   return true;
				}};
				grammarButton = new Text(rctGrammarButton.getWidth()/2, rctGrammarButton.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.badgrammar), res.vbo) ;
				grammarButton.setScale(1.2f);
				grammarButton.setColor(Color.BLACK);

				// Skip option: it closes the overlay and, only when no option has been chosen yet,
				// sets nextQuestion before forwarding the touch so onSceneTouchEvent advances.
				rctSkipButton = new Rectangle(650,h - 220, 200,40, res.vbo)
				{
					@Override 
				    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
					   if(pTouchEvent.isActionDown()) {
						   setScale(1.5f);

					    } 
					   if(pTouchEvent.isActionUp()) {
						   setScale(1f);
						   hideMoreOptions();
						   if(!questionSelected) nextQuestion = true;
						   onSceneTouchEvent(gameScene.this, pTouchEvent);
					    }
					   return true;
				}};
				skipButton = new Text(rctSkipButton.getWidth()/2, rctSkipButton.getHeight()/2, res.houseAdsFont, "Skip question", res.vbo) ;
				skipButton.setScale(1.2f);
				skipButton.setColor(Color.BLACK);

				name = new textMaker(210, h - 100, this, 1, true, resourceManager.getInstance().houseAdsFont);
				surname = new textMaker(400, h - 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
				profession_1 = new textMaker(600, h - 100,this, 1, true, resourceManager.getInstance().houseAdsFont2);
				profession_2 = new textMaker(400, h/2 + 10, this, 1, true, resourceManager.getInstance().houseAdsFont2);
				destined_1 = new textMaker(400, 100,this, 1, true, resourceManager.getInstance().houseAdsFont2);
				destined_2 = new textMaker(400, 100,this, 1, true, resourceManager.getInstance().houseAdsFont2);
							
				// Tapping the separator opens the same options overlay as the report dots; the
				// empty timerEnabled block has no effect.
				or = new Sprite(1.5f + w/2, h/2, res.orTxte, res.vbo){
					public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
						if(pTouchEvent.isActionDown()) {
							setScale(1.1f);
					    } 
						if(pTouchEvent.isActionUp())
						{
							setScale(1f);
							if(!timerEnabled){
							}
							showMoreOptions();
						}
						return true;
				}};
				
				// The dark skip strip is a child of the separator, positioned in the separator's
				// local coordinates, and starts fully transparent.
				rctSkip = new Rectangle (or.getWidth()/2, or.getHeight()/2, or.getWidth()-20 ,50, res.vbo);
				rctSkip.setColor(0.16078432f, 0.16078432f, 0.16078432f);
				rctSkip.setAlpha(0f);
				skip = new Text (or.getWidth()/2, or.getHeight()/2, res.houseAdsFont2, "SKIP", res.vbo);
				or.attachChild(rctSkip);
				
				mid = new Rectangle(w/2, h/2, 15,340, res.vbo);
				mid.setColor(0.12156863f, 0.12156863f, 0.12156863f);
				
				// First option: the first release while timerEnabled is false counts a vote on
				// currentQuestion (errors ignored), starts the two-second lock through
				// activateTimer and shows the red check; every release is then forwarded to
				// onSceneTouchEvent.
				op1_rct = new Sprite(w/2, h/2, res.op1, res.vbo) {
			    	@Override
			    	public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
			    		if(pTouchEvent.isActionDown())
			    		{
			    	    setScale(1.01f);
			    	    }
			    	    if(pTouchEvent.isActionUp())
			    	    {
			    	    	setScale(1f);
			    	    	questionSelected = true;
			    	    	if(!timerEnabled){
			    	    		timerTime = 2f;
			    	    		try{
			    	    			currentQuestion.incrementOp1_votes();
			    	    		}catch(Exception e){
			    	    		}
			    	    		activateTimer();
			    	    		if(!redCheck.hasParent()) op1_rct.attachChild(redCheck);
			    	    	}		
			    	    	onSceneTouchEvent(gameScene.this, pTouchEvent);
			    	    }
			    	    return true;
			    	}
			    };
			    op2_rct = new Sprite(600, h/2, res.op2, res.vbo) {
			    	@Override
			    	public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
			    		if(pTouchEvent.isActionDown())
			    		{
			    	    setScale(1.01f);
			    	    }
			    	    if(pTouchEvent.isActionUp())
			    	    {
			    	    	setScale(1f);
			    	    	questionSelected = true;
			    	    	if(!timerEnabled){
			    	    		timerTime = 2f;
			    	    		try{
			    	    			currentQuestion.incrementOp2_votes();
			    	    		}catch(Exception e){
			    	    		}
			    	    		activateTimer();
			    	    		if(!blueCheck.hasParent()) op2_rct.attachChild(blueCheck);
			    	    	}
			    	    	onSceneTouchEvent(gameScene.this, pTouchEvent);
			    	    		    
			    	    }
			    	    return true;
			    	}
			    };
			    // The check marks are placed from op1_rct's position at creation time, so they
			    // must be built after op1_rct; they are later attached as children of the option
			    // sprites.
			    blueCheck = new Sprite (op1_rct.getX() - 155, op1_rct.getY() + 50, res.blueCheckTxte, res.vbo);
			    redCheck = new Sprite (op1_rct.getX() + 155, op1_rct.getY() + 50, res.redCheckTxte, res.vbo);
			    // op1 and op2 are rebuilt here centred inside the option sprites, replacing the
			    // instances created earlier in this method.
			    op1 = new textMaker (op2_rct.getWidth()/2, op2_rct.getHeight()/2, this, 1, true, resourceManager.getInstance().questionsFont);
			    op2 = new textMaker (op2_rct.getWidth()/2, op2_rct.getHeight()/2, this, 1, true, resourceManager.getInstance().questionsFont);
			    op1_rct.attachChild(op1);
			    op2_rct.attachChild(op2);
			    op1_rct.setAlpha(0.8f);
			    op2_rct.setAlpha(0.8f);
			    redCheck.setAlpha(0.6f);
			    blueCheck.setAlpha(0.6f);

			    // Video mode: the highest stored level decides where downloading resumes; the
			    // saved-questions mode is the else branch below.
			    if(!res.getMyQuestions()){
			    	db.open();
					maxNumber = db.getMaxLevel();
					db.close();
					// maxNumber becomes the stored maximum plus one; for example a stored level of
					// 12 gives 13, and the query below then asks for idP greater than 12.
					maxNumber++;
					Log.e("maxNumber", "maxnumber is: " + String.valueOf(maxNumber));					

	            	// When res.gender is "m" and the next level would be above 44 (a stored level
	            	// of 44 or more), progress is wiped and a fresh game scene with argument 2 is
	            	// loaded; nextQ is unregistered first so its per-frame handler stops.
	            	if((res.gender.contentEquals("m") && maxNumber > 44)){
	            		db.open();
						db.deleteLevel();
						db.close();
	        			Log.e("deleting", "Deleting Levels");
	            		res.activity.getEngine().unregisterUpdateHandler(nextQ);
	            		sce.loadAndCreateGameScene(2);
						
					}

					// starts playing once more than two videos have been downloaded
					timerVideos =   new TimerHandler(10, true, new ITimerCallback() 
					{
					    public void onTimePassed(final TimerHandler pTimerHandler) 
					    {
					    // Checked every ten seconds: playback starts once more than two items (at
					    // least three) have downloaded and the player has not gone back. For
					    // example, if the third download lands at 12 seconds, play starts at the
					    // 20-second tick.
					    if(picturesLoaded==false && numberOfPicsLoaded>2 && !onBackPressed){ 
					    	picturesLoaded=true;
					    	startQuestions();
					    	createVideoView();
					    	
					    }
					    	// The timer removes itself once playback has started or the scene has
					    	// been left, so it runs at most until one of those happens.
					    	if(picturesLoaded || onBackPressed) res.activity.getEngine().unregisterUpdateHandler(timerVideos);
						}
					    
					}); 
					res.activity.getEngine().registerUpdateHandler(timerVideos);
					// Asks for up to 500 "videos" rows above the stored level, oldest idP first.
					ParseQuery<ParseObject> query = ParseQuery.getQuery("videos");
					query.whereGreaterThan("idP", (maxNumber-1));
					query.orderByAscending("idP");
					query.setLimit(500);
					query.findInBackground(new FindCallback<ParseObject>() {

						@Override
						public void done(List<ParseObject> Messages, ParseException e) {
							 if (e == null) {		            	 
					            	for (final ParseObject msg : Messages) {
											 
					            		final ParseFile parseFile = (ParseFile) msg.get("video");
					            		// Each row's file downloads separately and the callbacks
					            		// can finish in any order, which is why items are keyed by
					            		// idP and later picked by the lowest key rather than by
					            		// arrival.
					            		parseFile.getDataInBackground(new GetDataCallback() {
					            			public void done(byte[] data, ParseException e) {
					            				if (e == null && data !=null) {
					            					// The "video" file bytes are decoded as a bitmap for
					            					// the item, while the playable source passed to the
					            					// constructor is the row's "videoPath" string.
					            					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										            Log.e("Video Received", String.valueOf(msg.getInt("idP"))+msg.getString("title"));
										            
										            // The row's laugh and lose counts fill the slots
										            // that the saved-questions branch fills from likes
										            // and dislikes.
										            pictures p = new pictures(msg.getObjectId() , bitmap, msg.getInt("laugh"), msg.getInt("lose"), msg.getString("author"), msg.getString("videoPath"), msg.getString("license"), msg.getString("title"), msg.getInt("idP"));		            
										            
									            	int  i = maxNumber;
													listOfQuestions.put(msg.getInt("idP"), p);
													maxNumber++;	
					            					// This counter is what timerVideos polls; it only
					            					// rises on successful downloads with non-null data.
					            					numberOfPicsLoaded++;
													 Log.e("err", "count " +String.valueOf(numberOfPicsLoaded));																					
													Log.e("Image retrieved", "Image retrieved");

					            				} else {
					            					Log.i("info",e.getMessage());	            					
					            				}
					            			}
					            		});					            				
									}
							  } else {
								  Log.d("score", "Error: " + e.getMessage());
							  }
						}
					});
			    }
			    else {
			    	// Saved-questions mode: each ranking row's first column is a "pictures" object
			    	// id, fetched one by one and stored under its "id" column.
			    	db.open();
					Cursor mCursor = db.getRanking();
					// maxItems is the cursor's row count; it is the target that the fetch
					// callbacks compare count against.
					while (mCursor.moveToNext()) {
						maxItems = mCursor.getCount();
							switch (res.language){
							case 1:
								ParseQuery.getQuery("preguntas");
								break;
							case 2:
								ParseQuery.getQuery("preguntasEN");
								break;
							case 3:
								ParseQuery.getQuery("preguntasPT");
								break;
							case 4:
								ParseQuery.getQuery("preguntasDE");
								break;
							case 5:
								ParseQuery.getQuery("preguntasFR");
								break;
							case 6:
								ParseQuery.getQuery("preguntasIT");
								break;
							default:
								ParseQuery.getQuery("preguntasEN");
								break;
							}
								    
						// The fetch uses the id string read from the cursor at this point, so the
						// callback does not depend on the cursor, which is closed right after the
						// loop.
						ParseQuery<ParseObject> query = ParseQuery.getQuery("pictures");		
						query.getInBackground( mCursor.getString(0)							
							, new GetCallback<ParseObject>() {
							  public void done(final ParseObject object, ParseException e) {
								  if (e == null) {
									  
										// Only successful fetches raise count, so startQuestions
										// runs only after every one of the maxItems rows has
										// loaded.
										count++;
										Bitmap bitmap = null;												
										
										pictures p = new pictures(object.getObjectId(), bitmap,  object.getInt("likes"),  object.getInt("dislikes"), object.getString("author"),object.getString("cc"), object.getString("ccLink"), object.getString("name"), object.getInt("idP"));		            									
										int i1 = object.getInt("id");
										
										listOfQuestions.put(i1, p);
										
										if(count==maxItems){ 
			    		    				startQuestions();
										}

								  }
							  }
						});
					}	
					mCursor.close();
					db.close();
		    }
	}

	/**
	 * Intro overlay that blinks the option buttons in a three-step cycle of one second each:
	 * timerB hides them and starts timerA, timerA shows the report dots and starts timer, timer
	 * shows the option rectangles and starts timerB again. hideIntro stops all three.
	 */
	@SuppressWarnings("unused")
	private void showIntro(){
		report.setScale(0);
		rctReportButton.setAlpha(0);
		rctGrammarButton.setAlpha(0);
		rctSkipButton.setAlpha(0);

		// timer, timerA and timerB blink the option buttons in turn
		timer =   new TimerHandler(1, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	rctReportButton.setAlpha(1);
				rctGrammarButton.setAlpha(1);
				rctSkipButton.setAlpha(1);
				res.activity.getEngine().registerUpdateHandler(timerB);
				res.activity.getEngine().unregisterUpdateHandler(timer);
			}
		    
		}); 
				    
		timerA =   new TimerHandler(1, true, new ITimerCallback() 
			{
			    public void onTimePassed(final TimerHandler pTimerHandler) 
			    {
			    	report.setScale(1);		
			    	res.activity.getEngine().unregisterUpdateHandler(timerA);
			    	res.activity.getEngine().registerUpdateHandler(timer);
				}
			    
			}); 		

		timerB =   new TimerHandler(1, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
				report.setScale(0);		
				rctReportButton.setAlpha(0);
				rctGrammarButton.setAlpha(0);
				rctSkipButton.setAlpha(0);
				res.activity.getEngine().unregisterUpdateHandler(timerB);
				res.activity.getEngine().registerUpdateHandler(timerA);
		    }		    
		});    	
			   
		res.activity.getEngine().registerUpdateHandler(timerB);


		// The report dots are moved under the dark overlay so they draw with it; hideIntro moves
		// them back onto the scene.
		isIntroActive = true;		
		rctOptions = new Rectangle(w/2, h/2,w, h, res.vbo); 	    					
		rctOptions.setColor(0, 0, 0, 0.8f);				
		if(report.hasParent()){
			report.detachSelf();
			rctOptions.attachChild(report); 					
		}
		attachChild(rctOptions); 
		attachChild(rctReportButton);
		attachChild(rctGrammarButton);
		attachChild(rctSkipButton);
		rctSkipButton.attachChild(skipButton); 										
		rctReportButton.attachChild(reportButton);
		rctGrammarButton.attachChild(grammarButton);
		
		
		rctOk = new Sprite(700,h-380, res.redButtonTxte, res.vbo)
		{
		    @Override 
		    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) 
		    {
		       if(pTouchEvent.isActionDown()) {
		    	   setScale(1.5f); 
		    } 
		       if(pTouchEvent.isActionUp()) {
		    	   	setScale(1f);
		    	   	hideIntro();
				}
		       return true;
		    }
		 }; 
		 rctOk.setColor(Color.WHITE);
		 okButton = new Text(rctOk.getWidth()/2, rctOk.getHeight()/2, res.houseAdsFont,  res.activity.getResources().getString(R.string.okButton), res.vbo);
		 okButton.setScale(1.2f);
		 okButton.setColor(Color.WHITE);
		 okButtonDesc = new Text(w/2-80, h/2-145, res.houseAdsFont, res.activity.getResources().getString(R.string.okButtonDesc), res.vbo);
		 okButtonDesc.setScale(1.2f);
		 okButtonDesc.setColor(Color.WHITE);
		 this.attachChild(okButtonDesc);
		 rctOk.attachChild(okButton);
		 attachChild(rctOk);
		 registerTouchArea(rctOk);
	}
	
	/**
	 * Ends the intro: requests the banner when it is enabled and cross-promotion is off, restores
	 * full alpha, stops the three blink timers, makes the report dots touchable and detaches every
	 * intro entity.
	 */
	private void hideIntro(){
		
		if (bannerEnabled && !crossEnabled){
			res.activity.loadMoPubBanner();
		}
		
		report.setScale(1);
		rctReportButton.setAlpha(1);
		rctGrammarButton.setAlpha(1);
		rctSkipButton.setAlpha(1);
		res.activity.getEngine().unregisterUpdateHandler(timer);
		res.activity.getEngine().unregisterUpdateHandler(timerA);
		res.activity.getEngine().unregisterUpdateHandler(timerB);
		registerTouchArea(report);
		detachChild(rctOptions);									
		detachChild(rctReportButton);	
		detachChild(rctGrammarButton);	
		detachChild(rctSkipButton);	
		detachChild(okButtonDesc);
		rctReportButton.detachChild(reportButton);	
		rctGrammarButton.detachChild(grammarButton);	
		rctSkipButton.detachChild(skipButton);										
			
		// Moving the report dots from the overlay back to the scene keeps them visible after the
		// overlay is gone.
		rctOptions.detachChild(report);		
		attachChild(report);
		
		detachChild(rctOk);
		unregisterTouchArea(rctOk);
	}
	
	/**
	 * Opens the dim options overlay with the report, bad-grammar and skip buttons. A new overlay
	 * is built only when the current one is detached, and a tap on the overlay itself closes it
	 * again.
	 */
	private void showMoreOptions(){
		showMoreOptionsEnabled = true;
		if(!rctOptions.hasParent()){
			rctOptions = new Rectangle(w/2, h/2,w, h, res.vbo)
					{
					    @Override 
					    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) 
					    {
					       if(pTouchEvent.isActionDown()) {
		
					    } 
					       if(pTouchEvent.isActionUp()) {
					    		    hideMoreOptions();
							}
					       return true;
					    }
					 }; 	    					
		}
		rctOptions.setColor(0, 0, 0, 0.6f);				

		// Buttons and labels are attached only if missing, so repeated calls do not add the same
		// entity twice.
		if(!rctOptions.hasParent()){
			attachChild(rctOptions);
			if(!rctReportButton.hasParent()) attachChild(rctReportButton);		
			if(!rctGrammarButton.hasParent()) attachChild(rctGrammarButton);							
			if(!rctSkipButton.hasParent()) attachChild(rctSkipButton);
			registerTouchArea(rctReportButton);
			registerTouchArea(rctGrammarButton);
			registerTouchArea(rctSkipButton);
			if(!reportButton.hasParent())rctReportButton.attachChild(reportButton);	
			if(!grammarButton.hasParent())rctGrammarButton.attachChild(grammarButton);	
			if(!skipButton.hasParent())rctSkipButton.attachChild(skipButton);							
		}
						
	}
	
	/**
	 * Removes the overlay, its three buttons and their labels and touch areas; it does nothing
	 * when the overlay is not attached. onSceneTouchEvent calls it on any scene touch while the
	 * overlay is open.
	 */
	private void hideMoreOptions(){
		showMoreOptionsEnabled = false;
		if(rctOptions.hasParent()){
			detachChild(rctOptions);									
			detachChild(rctReportButton);	
			detachChild(rctGrammarButton);	
			detachChild(rctSkipButton);	
			rctReportButton.detachChild(reportButton);	
			rctGrammarButton.detachChild(grammarButton);	
			rctSkipButton.detachChild(skipButton);		
			
			
			unregisterTouchArea(rctReportButton);
			unregisterTouchArea(rctGrammarButton);
			unregisterTouchArea(rctSkipButton);

		}
	}
	
	/**
	 * Prepares the first item: builds the pass and smash vote sprites, picks the lowest key in
	 * listOfQuestions as currentPicture, shows its picture if it has a texture, and removes it
	 * from the map; with nothing available the stored levels are deleted.
	 */
	private void startQuestions() {

		smash = new Sprite(680, 145, res.smashTxte, res.vbo)
		{
		    @Override
		    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY)
		    {
		       if(pTouchEvent.isActionDown())
		       {		    	   
		    	    setScale(1f);    		    	   
		       }
		       if(pTouchEvent.isActionUp())
		       {		    	   
		    	    setScale(0.9f);
		    	   	try{
		    	   		currentPicture.incrementOp2_votes();
		    	   	}catch(Exception b){
		    	   	}
		    	   saveResults(currentPicture);
		    	   showPercentages(currentPicture);	   
		    	    onSceneTouchEvent(gameScene.this, pTouchEvent);
		       }
		       return true;
		    }
		 };
		 
		 pass = new Sprite(130, 145, res.passTxte, res.vbo)
		 {
		    @Override
		    public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY)
		    {
		       if(pTouchEvent.isActionDown())
		       {
		    	   setScale(1f);
		       }
		       if(pTouchEvent.isActionUp())
		       {
		    	   try{
		    	   		currentPicture.incrementOp1_votes();
		    	   }catch(Exception e){
		    	   }

		    	   setScale(0.9f);
		    	   saveResults(currentPicture);
		    	   showPercentages(currentPicture);
		    	   onSceneTouchEvent(gameScene.this, pTouchEvent);
		       }
		       return true;
		    }
		 };
		 smash.setScale(0.9f);
		 pass.setScale(0.9f);

		 // the lowest idP is the next video to show
		 try{ 
	    	   // A sorted TreeMap copy is used only to read the smallest key; for example keys 15,
	    	   // 13 and 14 yield item 13. Exceptions, such as an empty map, are ignored and leave
	    	   // currentPicture unchanged.
	    	   Set s = new TreeMap(listOfQuestions).entrySet();
	    	   Iterator it=s.iterator();
	    	    if (it.hasNext())
	    	    {
	    	    	 Map.Entry entry=(Map.Entry)it.next();
	    	    	 pictures p=(pictures)entry.getValue();
	    	    	 currentPicture = p;    
	    	    	Log.e("attaching","attaching picture");
	    	    }   
	       }catch(Exception e){}
		 
		 // Items from the video download carry no texture region here unless the pictures class
		 // builds one from the bitmap, so the picture sprite is added only when getTexture()
		 // returns one.
		 if(currentPicture!=null && currentPicture.getTexture()!=null) {
			 currentPictureSprite = new  Sprite(w/2, h/2, currentPicture.getTexture(), res.vbo);
			 this.attachChild(currentPictureSprite); 
			 Text name = new Text(currentPictureSprite.getWidth()/2, currentPictureSprite.getHeight()+40, res.menuFont, currentPicture.getName(), res.vbo);
			 name.setScale(1f);
			 name.setColor(Color.YELLOW);
			 currentPictureSprite.attachChild(name);
		 }
		 
		 if(currentQuestion!=null && currentQuestion.getPriority()!=0){
			 db.open();
			 db.insertaSound(currentQuestion.getPriority());	
			 db.close();
		 }
	
		try {
			// The chosen item is removed by its getIdQ() value so it cannot be picked again; any
			// exception is ignored.
			listOfQuestions.remove(currentPicture.getIdQ());	
		} catch (Exception e2) {
		}
	     
		// With no item at all the stored levels are cleared, so the next scene load starts its
		// download from the beginning of the level list.
		if(currentPicture!=null){
			db.open();
			Log.e("IdP_first", "IdP_first: " + String.valueOf(currentPicture.getIdP()));
			db.close();
		}else{
			db.open();
			db.deleteLevel();
			db.close();
			Log.e("deleting", "Deleting Levels");
		}
	}

	/**
	 * Marks the banner as enabled and shows it on the UI thread.
	 */
	public void showBanner(){
		bannerEnabled = true;
		setAdVisible();
	}

	/**
	 * Hides the banner and re-enables native ads when the fetched native setting allows them.
	 */
	public void hideBanner(){
		bannerEnabled = false;
		if(originalNativeEnabled) nativeEnabled = true;
		setAdInvisible();
	}

	/**
	 * Shows the native ad containers and the skip button while hiding the voting UI; offerIsActive
	 * marks that an offer covers the screen.
	 */
	public void showNative(){
		offerIsActive = true;
		hideUI();
		setNativeVisible();
		res.activity.showSkipButton();
	}

	public void hideNative(){
		offerIsActive = false;
		if(next_rct!=null && next_rct.hasParent()){
			detachChild(next_rct);
			unregisterTouchArea(next_rct);
		}
		// Closing a native ad restarts the ad cadence counter, so the next interstitial slot is
		// counted from 1 again.
		currentQuestionNo = 1;
		setNativeInvisible();
		setSimpleNativeInvisible();
	}

	/**
	 * Adds a NEXT button at the bottom centre whose release closes the native ad through
	 * hideNative.
	 */
	private void showNextTransaction(){
		next_rct = new Rectangle(w/2, 25, 200, 50, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
				if(pTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if(pTouchEvent.isActionUp()) {
					setScale(1f);
					hideNative();
				}
				return true;
			}
		};
		next_rct.setColor(0.9215f, 0.33725f, 0.33725f);
		attachChild(next_rct);
		registerTouchArea(next_rct);
		Text nextTxt = new Text(next_rct.getWidth()/2, next_rct.getHeight()/2, res.menuFontPlay, "NEXT", res.vbo);
		next_rct.attachChild(nextTxt);
		nextTxt.setScale(0.5f);
	}

    /**
     * op1_rct's parent acts as the marker for the whole group, so the two options, the separator
     * and the middle bar are detached or attached together.
     */
    private void hideUI(){
    	if(op1_rct.hasParent()){
    		detachChild(op1_rct);
    		detachChild(op2_rct);
    		detachChild(or);
    		detachChild(mid);
    	}
    }
    private void showUI(){
    	if(!op1_rct.hasParent()){
    		attachChild(op1_rct);
    		attachChild(op2_rct);
    		attachChild(mid);
    		attachChild(or);
    	}
    }

	/**
	 * Adds "Close Ad" and "remove ads" buttons beside a native ad. Remove-ads disables both
	 * buttons and either swaps the ad for the survey prompt, when a survey is ready, or shows a
	 * long-lived toast and opens the menu scene's offer wall.
	 */
	private void showNativeCloseButton(){
		closeNative = new Rectangle(w/2 + 300, h/2 + 50, 100, 40, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
				if(pTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if(pTouchEvent.isActionUp()) {
					setScale(1f);
					hideNative();
				}
				return true;
			}
		};
		Text closeAd = new Text(closeNative.getWidth()/2, closeNative.getHeight()/2, res.houseAdsFont, "Close Ad", res.vbo);
		closeNative.attachChild(closeAd);
		attachChild(closeNative);
		removeAds = new Rectangle(w/2 + 300, h/2 - 20, 220, 80, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pTouchEvent, final float pX, final float pY) {
				if(pTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if(pTouchEvent.isActionUp()) {
					setScale(1f);
					unregisterTouchArea(closeNative);
					unregisterTouchArea(removeAds);
					// A ready survey takes priority over the offer wall; PollFish builds the
					// prompt overlay.
					if(res.activity.surveyReceived){
						hideNative();
						PollFish();
					}else{
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final Toast toast = Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.stopAds), Toast.LENGTH_SHORT);
								toast.show();
								// keeps the toast visible for ten seconds
								new CountDownTimer(10000, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										toast.show();
									}

									@Override
									public void onFinish() {
										toast.cancel();
									}
								}.start();
							}
						});
						// The flag tells the menu scene that the offer wall was opened from the
						// game.
						res.getMenuScene().setIsFromGame(true);
						res.getMenuScene().mMediationAgent.showOfferwall();
					}
				}
				return true;
			}
		};
		Text quitAds = new Text(removeAds.getWidth()/2, removeAds.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.removeAds), res.vbo);
		registerTouchArea(closeNative);
		registerTouchArea(removeAds);
		removeAds.attachChild(quitAds);
		attachChild(removeAds);
		closeNative.setColor(0.47f, 0.4f, 1f);
		removeAds.setColor(0.51f, 0.09f, 0.09f);
	}

	private void removeAds(){
	}

	/**
	 * Resets the option UI for a new item: removes a shown check mark, slides the two options and
	 * the middle bar in from the right over half a second, and hides the separator and option
	 * texts so they can fade and grow in afterwards.
	 */
	private void animateQuestions(){
		if(blueCheck.hasParent()){
			op2_rct.detachChild(blueCheck);
		}else if(redCheck.hasParent()){
			op1_rct.detachChild(redCheck);
		}
		commentsShown = false;
		countSkip = 0;
		// MoveXModifier takes a duration, a start X and an end X; the three pieces end at 200, 600
		// and 400, keeping their spacing while sliding.
		MoveXModifier xmov = new MoveXModifier(0.5f, 1000, 200);
		MoveXModifier xmov2 = new MoveXModifier(0.5f, 1400, 600);
		MoveXModifier xmov3 = new MoveXModifier(0.5f, 1200, 400);
		op1_rct.registerEntityModifier(xmov);
		op2_rct.registerEntityModifier(xmov2);
		mid.registerEntityModifier(xmov3);
		or.setAlpha(0);
		skip.setAlpha(0);
		op1.setScale(0);
		op2.setScale(0);
		// after the slide-in, fade the separator in and grow the option texts
		initialTimerSkip = new TimerHandler(0.5f, true, new ITimerCallback() 
		{
		    // After the slide the one-shot start timer swaps itself for a fast timer that raises
		    // alpha and text scale by 0.01 per tick, so the fade takes 100 steps, ending with the
		    // texts at scale 1.
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	timerSkip = new TimerHandler(0.004f, true, new ITimerCallback() 
		    	{
		    		public void onTimePassed(final TimerHandler pTimerHandler) 
		    		{
		    			if(countSkip<1){
		    				or.setAlpha(countSkip);
		    				skip.setAlpha(countSkip);
		    				op1.setScale(countSkip);
		    				op2.setScale(countSkip);
		    				countSkip = countSkip + 0.01f;
		    			}else{
		    				op1.setScale(1);
		    				op2.setScale(1);
		    				res.activity.getEngine().unregisterUpdateHandler(timerSkip);
		    			}
		    		}
		    	});
		    	res.activity.getEngine().unregisterUpdateHandler(initialTimerSkip);
		    	res.activity.getEngine().registerUpdateHandler(timerSkip);
			}
		});
		// initialTimerSkip was just assigned, so the null check never blocks registration.
		if(initialTimerSkip!=null) res.activity.getEngine().registerUpdateHandler(initialTimerSkip);
	}
	
	/**
	 * Leaves the game: stops the download timer and the per-frame pulse, disconnects the Google
	 * API client, hides the banner and percentages, removes the video view, then shows the rating
	 * dialog or, when that is disabled, the back cross-promotion; the menu's cross-promotion is
	 * shown too when enabled and no splash is already up.
	 */
	@Override
	public void onBackKeyPressed(){
        // Must come first: timerVideos checks this flag and would otherwise still start playback
        // after leaving.
        onBackPressed = true;
        res.activity.getEngine().unregisterUpdateHandler(nextQ);
		if(res.activity.mGoogleApiClient.isConnected()){
			res.activity.mGoogleApiClient.disconnect();
		}
		sce.setNameScene("Menu");
		hideBanner();
		res.activity.hideSecondPercentage();
		res.activity.hideFirstPercentage();
        unregisterTouchArea(redButton);
		// Removing the VideoView is a view operation, so it runs on the UI thread; any failure
		// there is ignored.
		res.activity.runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	          try {
					res.activity.hideLoadingView();
					res.activity.frameLayout.removeView(video);   					
				} catch (Exception e) {

				}
	        }
	    });
        
        
    	res.activity.runOnUiThread(new Runnable() {
			public void run() {
			    FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(
			    		res.activity,
			            "no@no.com", true);
			    
			    // A disabled rating dialog leads to showCross, which either shows the back
			    // cross-promo panel or loads the menu straight away.
			    if(fiveStarsDialog.isDisabled()){
			    	showCross();
			    }else{
			    	fiveStarsDialog.show();
			    }
			}
		});

		if(crossEnabled && !res.getMenuScene().splashScreenOn && !res.getMenuScene().splashScreenTextOn){
			if(showCrossPromoImage){
				res.getMenuScene().createSplashCross();
			}else{
				res.getMenuScene().showHouseAds();
			}	
		}
	}
	

    /**
     * Builds the photo layout and captures the screen into a shareable image.
     */
    private void share(){
        doEntitiesForPhoto();
        generateBitmap();
	}
	
	/**
	 * Puts a black full-scene backdrop on top and then detaches and re-attaches the first
	 * indexEntities entries, which moves them after the backdrop in the child list so they draw
	 * above it.
	 */
	private void doEntitiesForPhoto(){
		rctPhoto = new Rectangle(400, 240, w, h, res.vbo);
		rctPhoto.setColor(0,0,0);
		attachChild(rctPhoto);
		for (int i = 0; i< indexEntities; i++){
			detachChild(entities[i]);
			attachChild(entities[i]);
			
		}
	}
	
	private void undoEntitiesForPhoto(){
		detachChild(rctPhoto);
	}
    
    
    /**
     * Grabs a 1050-pixel-wide, full-height strip centred on the surface; both orientation branches
     * compute the same values. For a surface 1920 pixels wide the grab starts at 960 minus 526,
     * that is x 434.
     */
    private void generateBitmap(){
  	  screenCapture = new ScreenGrabber()	;
      attachChild(screenCapture);
    	int hS=0,hD=0,wS=0,wD=0;
      if(landscape){
    	  wS = (res.activity.surfaceView.getWidth()/2) - 526;
    	  wD = 1050;
    	  hS = 0;
    	  hD = (res.activity.surfaceView.getHeight());
    	}else{
    	  wS = (res.activity.surfaceView.getWidth()/2) - 526;
    	  wD = 1050;
    	  hS = 0;
    	  hD = res.activity.surfaceView.getHeight();
    	}

	
	  // On success the image is saved as imagesToShare/test.png on external storage (replacing the
	  // previous file), the backdrop is removed and a share chooser is opened; failures are
	  // ignored.
	  screenCapture.grab(wS, hS, wD, hD, new ScreenGrabber.IScreenGrabberCallback()
	  {
	      @Override
	      public void onScreenGrabbed(final Bitmap image)
	      {
		          String path = Environment.getExternalStorageDirectory().toString()+File.separator+"imagesToShare";
            	  realPath = path;
            	  res.activity.runOnUiThread(new Runnable() {
      				
      				@Override
      				public void run() {
      					Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: " + realPath, Toast.LENGTH_LONG).show();       		      
      				}
      			});	
            	  
            	  OutputStream fOutputStream = null;
                  File dir = new File(Environment.getExternalStorageDirectory() +  File.separator + "imagesToShare");
                  dir.mkdirs();
                  File file = new File(path, "test" + ".png");
                  path = path + "/" + "test"+".png";
                  // the grabbed GL frame is upside down
                  Matrix matrix = new Matrix();
                  // Mirroring horizontally and then rotating 180 degrees amounts to a vertical
                  // flip, which turns the bottom-up rows read from GL into a normal top-down
                  // image.
                  matrix.preScale(-1, 1); 
                  matrix.preRotate(-180);
                  Bitmap bMapRotate = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),matrix, true);
           		  try{            		  
           		  	fOutputStream= new FileOutputStream(file);
           		  	// PNG is lossless, so the quality value 90 does not change the output; write
           		  	// errors are printed and the stream is still flushed and closed.
           		  	bMapRotate.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);
           		  }catch(Exception e){
           			  e.printStackTrace();
           		  }finally {
           			  if (fOutputStream != null){
           				  try{
           					  fOutputStream.flush();
           					  fOutputStream.close();
           				  }catch(IOException e){
           					  e.printStackTrace();
           				  }
           			  }
           		  }

            	  undoEntitiesForPhoto();
                  Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                  emailIntent.setType("image/*");
                  
                  // The share stream is the plain file path parsed as a Uri, with no scheme added.
                  emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                		  Uri.parse(path) );
                  res.activity.startActivity(Intent.createChooser(emailIntent, "Share image using"));
	      }
	      @Override
	      public void onScreenGrabFailed(final Exception pException)
	      {
	      };
	  });
	  }
    
    
    /**
     * Copies the asset gfx/game/<currentImage+1>.png to the imagesToShare folder and opens a share
     * chooser for it; for example currentImage 0 selects "1.png".
     */
    private void copyAssets() {
        AssetManager assetManager = res.activity.getAssets();
        String[] files = null;
        String tmpFileName="";
        String myPath="";
        try {
            files = assetManager.list("gfx/game");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        for(String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
            	tmpFileName = String.valueOf(currentImage+1) + ".png";
            	// Only the one matching asset is copied; every other listed file is skipped,
            	// though each still gets its own stream cleanup pass.
            	if (filename.contentEquals(tmpFileName)){
            		in = assetManager.open("gfx/game/"+filename);
    	           	String path = Environment.getExternalStorageDirectory().toString()+File.separator+"imagesToShare";
    	            myPath = path;
    	            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "imagesToShare");
    	            dir.mkdirs();
    	            File newFile  = new File(path,filename);
    	            out = new FileOutputStream(newFile);
    	            
                    copyFile(in, out);
            	}
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            } finally {
                 if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // NOOP 
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                 // NOOP 
                    }
                }
            }
       }
        
        
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("image/*");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
      		  Uri.parse(myPath + "/" + tmpFileName) );
        res.activity.startActivity(Intent.createChooser(emailIntent, "Share image using"));
    }
    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream; the caller owns and closes
     * both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
    	    byte[] buffer = new byte[1024];
    	    int read;
    	    while((read = in.read(buffer)) != -1){
    	      out.write(buffer, 0, read);
    	    }
    	}

    /**
     * Banner visibility is a view change, so it is posted to the UI thread; callers can therefore
     * use it from touch and timer code.
     */
    public void setAdVisible(){

		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resourceManager.getInstance().moPubView.setVisibility(View.VISIBLE);
			}
		});
    }
    
    public void setAdInvisible(){
    	
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
			}
		});

    }
    
    /**
     * Shows both native ad containers; it does nothing until the first container exists.
     */
    public void setNativeVisible(){
    	
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(resourceManager.getInstance().nativeAdContainer!=null){
	    			resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);
	    			resourceManager.getInstance().nativeAdContainer2.setVisibility(View.VISIBLE);
	            }
			}
		});

    }
    
    /**
     * Hides both native containers without clearing them, so the same ads can be shown again
     * later.
     */
    public void setSimpleNativeInvisible(){
    	
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(resourceManager.getInstance().nativeAdContainer!=null){
	    			resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
	    			resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);
	            }
			}
		});

    }
    
    /**
     * Fully tears down the native ads: hides and empties both containers (and the third if
     * present), unregisters both ad views, then restores the voting UI through showUI.
     */
    public void setNativeInvisible(){

		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(resourceManager.getInstance().nativeAdContainer!=null){
	    			resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
	    			resourceManager.getInstance().nativeAdContainer.removeAllViews();
	    			res.activity.currentNativeAd.unregisterView();
	    			resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);
	    			resourceManager.getInstance().nativeAdContainer2.removeAllViews();
	    			res.activity.currentNativeAd2.unregisterView();
	    			if(resourceManager.getInstance().nativeAdContainer3!=null){
		    			resourceManager.getInstance().nativeAdContainer3.setVisibility(View.INVISIBLE);
		    			resourceManager.getInstance().nativeAdContainer3.removeAllViews();
	    			}
	    			showUI();
	            }
			}
		});

    }
    
    
	/**
	 * Guard shared by PollFish and showRate so only one of these overlays is built at a time;
	 * their buttons clear it again.
	 */
	private Boolean PollFishShown = false; 

	
/**
 * Shows the survey prompt over the scene: the yes button closes it and opens the survey on the UI
 * thread, the X closes it and shows the banner again. Both clear PollFishShown and offerIsActive.
 */
public void PollFish(){
		
		offerIsActive = true;
		if(!PollFishShown){
			PollFishShown = true;

			rct = new Rectangle(400, 240, w, h, res.vbo);
			rct.setColor(0,0,0, 0.8f);
			Text info = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
			info.setScale(1.2f);
			rct.attachChild(info);
			yes = new Sprite(w/2, 50, res.redButtonTxte, res.vbo) {
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{
						removeSurveyAdvice();
						res.activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {						
								offerIsActive = false;
								PollFishShown = false;
								PollFish.show();
								
							}
						});	
					}
					return true;
				}
			};	
			
			Text yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, res.activity.getResources().getString(R.string.doSurvey), res.vbo);
			yes.attachChild(yesTxt);
			yes.setColor(1,0.5f,0);
			no = new Rectangle(w -50, rct.getHeight()-50, 30, 30, res.vbo) 
			{
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{	
						PollFishShown = false;
						removeSurveyAdvice();	
						setAdVisible();
						offerIsActive = false;				
					}
					return true;
				}
			};	
			Text noTxt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
			no.attachChild(noTxt);
			no.setColor(1,0.5f,0);
			
			attachChild(rct);
			attachChild(yes);
			attachChild(no); 	
			registerTouchArea(yes);
			registerTouchArea(no);
		}
	}
    
    /**
     * Premium purchase panel: a 605 by 405 border behind a 600 by 400 dark panel with a light
     * features box and title texts. The price button starts the in-app purchase flow and the X
     * closes the panel and slides the premium button back in.
     */
    private void showInApp(){
    	setAdInvisible();
		borderInApp = new Rectangle(400, 240, 605, 405, res.vbo);
		attachChild(borderInApp);
		rct = new Rectangle(400, 240, 600, 400, res.vbo);
		rct.setColor(0.2f,0.2f, 0.2f, 0.95f);
		
		Rectangle rctFeatures = new Rectangle(300, 180, 580, 200, res.vbo);
		rctFeatures.setColor(0.95f,0.95f, 0.95f);
		rct.attachChild(rctFeatures);
		
		Text info = new Text(w/2 - 50, h-130, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);
		info.setX(125+info.getWidth()/2 );
		info.setColor(Color.WHITE);
		info.setScale(1.8f);
		rct.attachChild(info);

		Text info4 = new Text(w/2, h-170, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);
		info4.setX(75+info4.getWidth()/2 );
		info4.setColor(Color.WHITE);
		info4.setScale(1.2f);
		rct.attachChild(info4);

		Text info3 = new Text(w/2, h-260, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);
		info3.setX(50+info3.getWidth()/2);
		info3.setColor(0.2f,0.2f, 0.2f);
		rct.attachChild(info3);

		Text info5 = new Text(w/2, h-330, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);
		info5.setX(-10+info5.getWidth()/2 );
		info5.setColor(0.5568628f,0.5568628f, 0.5568628f);
		info5.setScale(0.8f);
		rct.attachChild(info5);
		
		yes = new Sprite(w/2, 80, res.redButtonTxte2, res.vbo) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					removeSurveyAdvice();
					res.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {						
										try {
											// Asks the billing service (API version 3) for a
											// purchase intent for the menu scene's premium item of
											// type "inapp" and launches it with request code 1001;
											// remote and send errors are only printed.
											PendingIntent pendingIntent = (PendingIntent) res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), res.getMenuScene().premiumId, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ").getParcelable("BUY_INTENT");
											res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(),1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
									} catch (RemoteException e) {
										
										e.printStackTrace();
									} catch (IntentSender.SendIntentException e) {
										
										e.printStackTrace();
									}
							}
						});	
					}
				return true;
			}
		};
		// The price label is added only once the menu scene has loaded a price, so the button can
		// be shown without text.
		if (res.getMenuScene().premiumPrice!=null) {
			Text yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, res.getMenuScene().premiumPrice, res.vbo);
			yes.attachChild(yesTxt);
		}
						
		no = new Rectangle(w - 140, rct.getHeight() - 10, 30, 30, res.vbo) 
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{	
					removeSurveyAdvice();
					startPremiumAnimation();
					
				}
				return true;
			}
		};	
		Text noTxt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
		no.attachChild(noTxt); 						
		no.setColor(0.9f,0.9f,0.9f);
		
		
		attachChild(rct);
		attachChild(yes);
		attachChild(no); 	
		
		registerTouchArea(yes);
		registerTouchArea(no);
	}

	/**
	 * Full-screen rewarded-video offer showing how many videos are left; the X closes it, replays
	 * the premium slide-in and shows the banner again.
	 */
	private void videoRewarding(){
		offerIsActive = true;
		rct = new Rectangle(400, 240, w, h, res.vbo);
		rct.setColor(0,0,0, 0.8f);
		
		Text info = new Text(w/2, h - 50, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);
		info.setX(125+info.getWidth()/2);
		info.setColor(Color.WHITE);
		info.setScale(1.8f);
		rct.attachChild(info);
		
		Text info2 = new Text(w/2, h-110, res.menuFont, res.activity.getResources().getString(R.string.premiumHeading), res.vbo);
		info2.setX(100+info2.getWidth()/2);
		info2.setColor(0.75686276f,0.75686276f,0.75686276f);
		info2.setScale(1f);
		
		Text info4 = new Text(w/2, h-140, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);
		info4.setX(75+info4.getWidth()/2 );
		info4.setColor(Color.WHITE);
		info4.setScale(1.2f);
		rct.attachChild(info4);
		Text info3 = new Text(w/2, h-210, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);
		info3.setX(100+info3.getWidth()/2);
		info3.setColor(Color.YELLOW);
		info3.setScale(1.2f);
		rct.attachChild(info3);

		Text info5 = new Text(w/2, h-280, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);
		info5.setX(10+info5.getWidth()/2 );
		info5.setColor(0.75686276f,0.75686276f,0.75686276f);
		info5.setScale(0.8f);
		rct.attachChild(info5);
		
		yes = new Sprite(w/2, 50, res.redButtonTxte, res.vbo) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					yes.setScale(1f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					yes.setScale(1.1f);
					res.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {	
						}
					});	
				}
				return true;
			}
		};	
		
		// The label is built from videoLeft at the moment the panel opens and is not updated
		// afterwards.
		yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, String.valueOf(videoLeft) + " " + res.activity.getResources().getString(R.string.videoLeft), res.vbo);
		yes.attachChild(yesTxt);
		yes.setColor(1,0.5f,0);
		no = new Rectangle(w - 50, rct.getHeight()-50, 30, 30, res.vbo) 
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{	
					removeSurveyAdvice();
					startPremiumAnimation();
					setAdVisible();
					offerIsActive = false;
				}
				return true;
			}
		};	
		Text noTxt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
		no.attachChild(noTxt);
		no.setColor(1,0.5f,0);
		
		attachChild(rct);
		attachChild(yes);
		attachChild(no); 	
		
		registerTouchArea(yes);
		registerTouchArea(no);
	}
    
    /**
     * Slides the premium text in from x 900 to 160 and the no-ads button to 140 over 0.6 seconds.
     */
    private void startPremiumAnimation(){
		MoveXModifier notPressedImage = new  MoveXModifier(0.6f, 900, 160);
		MoveXModifier notPressedNoButton = new  MoveXModifier(0.6f, 900, 140); 
		premiumText.registerEntityModifier(notPressedImage);
		redButton.registerEntityModifier(notPressedNoButton);
	    }
    
	/**
	 * Rating prompt with three choices: rate opens the store listing, the second button shows
	 * edText3 for written feedback, and the X hides edText and returns to the menu. It does
	 * nothing while another PollFishShown overlay is up.
	 */
	public void showRate(){
		
		if(!PollFishShown){
			PollFishShown = true;

			rct = new Rectangle(400, 240, w, h, res.vbo);
			rct.setColor(0,0,0, 0.8f);
			Text info = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.rating), res.vbo);
			info.setScale(1.2f);
			rct.attachChild(info);
			yes = new Sprite(w/2 -150, 45, res.redButtonTxte, res.vbo) {
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{
						removeSurveyAdvice();
						res.activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {						
									PollFishShown = false;
									// The store page is opened with ACTION_VIEW from the UI thread
									// after the overlay is closed.
									Intent intent = new Intent(Intent.ACTION_VIEW);
									   intent.setData(Uri.parse("market://details?id=com.us.wouldyourather.trivia.quiz"));
									   res.activity.startActivity(intent);

							}
						});	
					}
					return true;
				}
			};	
			
			Text yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, res.activity.getResources().getString(R.string.doRate), res.vbo);
			yes.attachChild(yesTxt);
			yes.setColor(1,0.5f,0);
			hate = new Rectangle(w/2 + 150, 30, 250, 60, res.vbo) 
			{
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{
						removeSurveyAdvice();
						res.activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {						
									PollFishShown = false;
									EditText edText3 = resourceManager.getInstance().edText3;
									edText3.setVisibility(View.VISIBLE);
							}
						});	
						
					}
					return true;
				}
			};	
			Text hateTxt = new Text(yes.getWidth()/2, yes.getHeight()/2 - 15, res.menuFont, res.activity.getResources().getString(R.string.hate), res.vbo);
			hateTxt.setScale(0.8f);
			hate.attachChild(hateTxt);
			hate.setColor(1,0.5f,0);
			no = new Rectangle(50, rct.getHeight()-50, 30, 30, res.vbo) 
			{
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{	
						PollFishShown = false;
						removeSurveyAdvice();	
						  resourceManager.getInstance().activity.runOnUiThread(new Runnable(){
		    	                  public void run() {
		    	                	  EditText edText = resourceManager.getInstance().edText;
		    	                	  edText.setVisibility(View.INVISIBLE);
		    	                  }
							  });
						sceneManager.getSceneInstance().loadMenuScene();						
					}
					return true;
				}
			};	
			Text noTxt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
			no.attachChild(noTxt);
			no.setColor(1,0.5f,0);
			
			attachChild(rct);
			attachChild(yes);
			attachChild(hate);
			attachChild(no); 	
			
			registerTouchArea(yes);
			registerTouchArea(hate);
			registerTouchArea(no);
		}
	}
	
	/**
	 * Common close path for the survey, purchase, rating and cross-promo overlays: it detaches the
	 * border, the panel and the X button and unregisters the X, while the yes sprite is only moved
	 * to y 636, above the 480-high scene, and dimmed.
	 */
	private void removeSurveyAdvice(){
		detachChild(borderInApp);
		detachChild(rct);
		yes.setPosition(10,636);
		yes.setAlpha(0.6f);
		detachChild(no);
		unregisterTouchArea(no);
	}
	
	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
	}
	
	/**
	 * Creates a uniquely named JPEG temp file in the public Pictures folder and stores its path
	 * with a "file:" prefix in mCurrentPhotoPath.
	 */
	private File createImageFile() throws IOException {
	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmsss").format(new Date());
	    String imageFileName = "JPEG_" + timeStamp + "_";
	    File storageDir = Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_PICTURES);
	    File image = File.createTempFile(
	        imageFileName,  /* prefix */
	        ".jpg",         /* suffix */
	        storageDir      /* directory */
	    );

	    mCurrentPhotoPath = "file:" + image.getAbsolutePath();
	    return image;
	}

	/**
	 * Detaching and re-attaching the separator moves it to the end of the child list so it draws
	 * above everything added since; it is re-attached only if it was attached before.
	 */
	public void setSkipButton(){
		
		boolean attached = or.hasParent();
		detachChild(or);
		if(attached) attachChild(or);
	
	}
	
	/**
	 * Requests an interstitial on the UI thread when the params allow it, then prepares a Looper
	 * for the calling thread; Looper.prepare throws if the thread already has one, which is
	 * swallowed.
	 */
	public void createAds(){

		if(showAdMobInterstitial){
			 resourceManager.getInstance().activity.runOnUiThread(new Runnable()  { 
			   public void run() { 
				   res.activity.requestNewInterstitial();
			    } });
		}
        
		try{
			Looper.prepare();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Resizes the comment box to 12 units per character and re-centres the text; for example 20
	 * characters give a width of 240. A null string or a missing box only logs an error.
	 */
	public void updateTextComment(String txt){
		try{
			inputTextComment.setWidth(12*txt.length());
			inputText.setX(inputTextComment.getWidth()/2);
			inputText.setText(txt);
		}catch(Exception e){
			
			Log.e("String null Comment", "String is null");
		}
	}
	
	/**
	 * Shows the cross-promotion icon at the bottom centre: it falls back to the menu scene's icon,
	 * loads the bitmap into an 805 by 512 atlas, builds a tappable sprite that logs an analytics
	 * event and opens crossLink, and slides it in. Nothing is shown when there is no icon or
	 * texture creation fails.
	 */
	public void createStaticCross(){
		if(crossIcon==null) crossIcon = res.getMenuScene().crossIcon;
        staticCrossEnabled = true;
        BitmapTextureSource b1 = null;
        ITextureRegion myBitmapTextureRegion = null;
        if(crossIcon!=null){
    		try{
				b1= new BitmapTextureSource(crossIcon);			
				BitmapTextureAtlas atlas;
				atlas = new BitmapTextureAtlas(res.activity.getTextureManager(),805, 512);
				atlas.addTextureAtlasSource(b1, 0, 0);
				atlas.load();
				myBitmapTextureRegion = TextureRegionFactory.createFromSource(atlas,b1, 0, 0);
    		}catch(Exception e){

    		}
    		
			if(myBitmapTextureRegion!=null){
				crossIconTexture = new Sprite(w/2, 40, myBitmapTextureRegion, res.vbo){
					public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
						if (pTouchEvent.isActionDown()) {
							setScale(1.1f);

						} else if (pTouchEvent.isActionUp()) {
	                        // The store link is opened on the UI thread; without an app that
	                        // handles it, a toast is shown instead.
	                        Answers.getInstance().logCustom(new CustomEvent("Cross GameScene Clicked"));
							res.activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									try {
										res.activity.startActivity(new Intent("android.intent.action.VIEW",
												Uri.parse(crossLink)));
									} catch (ActivityNotFoundException anfe) {
										Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
									}
								}
							});
							setScale(1f);
						}
						return true;
					}
				};
					
				if(!crossIconTexture.hasParent()){
					attachChild(crossIconTexture);
					registerTouchArea(crossIconTexture);
				}
				

				int rnd;
				
				MoveYModifier ymov = new MoveYModifier(0.5f, -100, 40);
				MoveXModifier xmov = new MoveXModifier(0.5f, 1000, w/2);
				
				// slide in either from below or from the right
				rnd = (new Random().nextInt(2)+1);
				Log.e("Random:","Random: " + rnd);
				// nextInt(2)+1 gives 1 or 2: 1 slides the icon up from y -100 to 40, 2 slides it
				// left from x 1000 to the centre, each over half a second.
				if(rnd == 1){
					crossIconTexture.registerEntityModifier(ymov);
				} else {
							   crossIconTexture.registerEntityModifier(xmov);
				}
			}
        }
        
	}

	/**
	 * Removes the cross icon and its touch area if it is on screen and clears staticCrossEnabled.
	 */
	public void hideStaticCross(){
		staticCrossEnabled = false;
		if(crossIconTexture!=null && crossIconTexture.hasParent()){ 
			detachChild(crossIconTexture);
			unregisterTouchArea(crossIconTexture);
		}
	}
    
    /**
     * Back-navigation cross-promotion: when the back image exists and cross-promotion is on, it
     * replaces the bottom icon and banner with a panel whose image opens crossLinkBack; otherwise
     * it goes straight to the menu.
     */
    private void showCross(){

		unregisterTouchArea(addComment);
    	if(crossIconBack!=null && crossEnabled){  
    		hideStaticCross();
    		setAdInvisible();
    		unregisterTouchArea(crossIconTexture);
    		
        	borderInApp = new Rectangle(400, 240, 605, 405, res.vbo);
    		attachChild(borderInApp);
    		rct = new Rectangle(400, 240, 600, 400, res.vbo);
    		rct.setColor(0.2f,0.2f, 0.2f, 0.95f);
    			
    		yes = new Sprite(w/2, h/2, crossIconBackTxte, res.vbo) {
    			@Override
    			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    			{
    				if(pSceneTouchEvent.isActionDown())
    				{
    					setScale(1.2f);
    				}
    				
    				if(pSceneTouchEvent.isActionUp())
    				{	
    					setScale(1f);
    					Answers.getInstance().logCustom(new CustomEvent("Cross Back GameScene Clicked"));
    					res.activity.runOnUiThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							try {
    								res.activity.startActivity(new Intent("android.intent.action.VIEW",
    										Uri.parse(crossLinkBack)));
    							} catch (ActivityNotFoundException anfe) {
    								Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    							}
    						}
    					});	
    				}
    				return true;
    			}
    		}; 
    				
    		// The close button goes to the menu after removing the panel; its colour has alpha 0,
    		// so it is invisible but still touchable.
    		no = new Rectangle(w - 140, rct.getHeight() - 10, 30, 30, res.vbo) 
    		{
    			@Override
    			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    			{
    				if(pSceneTouchEvent.isActionUp())
    				{	
    					removeSurveyAdvice();
   						sceneManager.getSceneInstance().loadMenuScene();						

    				}
    				return true;
    			}
    		}; 
    				
    		Text crossNoTxt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
    		no.attachChild(crossNoTxt);
    		no.setColor(0.9f,0.9f,0.9f, 0f);
    				
    				
    		this.attachChild(rct);
    		this.attachChild(yes);
    		this.attachChild(no);
    		registerTouchArea(no);
    		registerTouchArea(yes);
    	}else{
    		sceneManager.getSceneInstance().loadMenuScene();
    	}
    }
    
    /**
     * Opens a details card for currentPicture: the image button opens getCC() and the license
     * button opens getCCLink() in a viewer; the author is shown but not touchable. Any scene touch
     * closes it through onSceneTouchEvent and hideInfo.
     */
    private void showInfo(){
    	
    	infoIsShown = true;
    	rctInfo = new Sprite(w/2, h/2, res.op1,res.vbo);
		if(!rctInfo.hasParent())attachChild(rctInfo);
		rctInfo.setAlpha(0.9f);
		Text title = new Text (85, rctInfo.getHeight()-40, res.menuFont, "Picture details", res.vbo);
		Rectangle rctTitle = new Rectangle(rctInfo.getWidth()/2, rctInfo.getHeight()-60, rctInfo.getWidth()-15, 2, res.vbo);
		title.setScale(0.8f);
		title.setAlpha(0.9f);
		title.setColor(Color.BLACK);
		rctTitle.setColor(Color.RED);
		rctInfo.attachChild(title);
		rctInfo.attachChild(rctTitle);
		Text imageTxt = new Text (85, rctInfo.getHeight()-110, res.menuFont, "View Image : ", res.vbo);
		Text authorTxt = new Text (65, rctInfo.getHeight()-180, res.menuFont, "Author : ", res.vbo);
		Text licenseTxt = new Text (68, rctInfo.getHeight()-250, res.menuFont, "License : ", res.vbo);
		rctImage = new Sprite(rctInfo.getWidth()/2+40, rctInfo.getHeight()-110, res.blueButtonTxte, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.4f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1.2f);
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse(currentPicture.getCC()));
							res.activity.startActivity(intent);					
						}
					});	
				}
				return true;
			}
		};
		// The author button only carries the author name as a label and never gets a touch area.
		Sprite rctAuthor = new Sprite(rctInfo.getWidth()/2+40, rctInfo.getHeight()-180, res.blueButtonTxte, res.vbo);
		
		rctLicense = new Sprite(rctInfo.getWidth()/2+40, rctInfo.getHeight()-250, res.blueButtonTxte, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.4f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1.2f);
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse(currentPicture.getCCLink()));
							res.activity.startActivity(intent);									
						}
					});	
				}
				return true;
			}
		};
		
		imageTxt.setAlpha(0.9f);
		imageTxt.setColor(Color.BLACK);
		imageTxt.setScale(0.8f);
		
		authorTxt.setAlpha(0.9f);
		authorTxt.setColor(Color.BLACK);
		authorTxt.setScale(0.8f);
		
		licenseTxt.setAlpha(0.9f);
		licenseTxt.setColor(Color.BLACK);
		licenseTxt.setScale(0.8f);
		rctImage.setScale(1.2f);
		rctLicense.setScale(1.2f);
		rctAuthor.setScale(1.2f);
		
		Text rctImageTxt = new Text(rctImage.getWidth()/2, rctImage.getHeight()/2, res.houseAdsFont, "IMAGE", res.vbo);		
		rctImage.attachChild(rctImageTxt);

		Text rctLicenseTxt = new Text(rctLicense.getWidth()/2, rctLicense.getHeight()/2, res.houseAdsFont, "CC BY", res.vbo);		
		rctLicense.attachChild(rctLicenseTxt);

		Text rctAuthorTxt = new Text(rctAuthor.getWidth()/2, rctAuthor.getHeight()/2, res.houseAdsFont, currentPicture.getAuthor(), res.vbo);		
		rctAuthor.attachChild(rctAuthorTxt);

		
		rctInfo.attachChild(imageTxt);
		rctInfo.attachChild(authorTxt);
		rctInfo.attachChild(licenseTxt);
		rctInfo.attachChild(rctImage);
		rctInfo.attachChild(rctAuthor);
		rctInfo.attachChild(rctLicense);

		registerTouchArea(rctImage);
		registerTouchArea(rctLicense);

    }
    
    /**
     * Closes the details card and its two touch areas only if the card is attached, and clears
     * infoIsShown at the same time.
     */
    private void hideInfo(){
    	if(rctInfo!=null && rctInfo.hasParent()){
    		infoIsShown = false;
    		detachChild(rctInfo);
    		unregisterTouchArea(rctImage);
    		unregisterTouchArea(rctLicense);
    	}
    }
    
    /**
     * Draws a number from 1 to 100 and returns true when it is below partnerShare, giving a chance
     * of partnerShare minus 1 percent; for example 30 means rnd 1 to 29, about 29 percent, while 0
     * or 1 never selects the partner.
     */
    private boolean IsFromPartner(){
    	int rnd=new Random().nextInt(100) + 1;
    	return (rnd<partnerShare);
    }
    
    /**
     * Plays currentPicture in a new full-screen VideoView added over the GL surface on the UI
     * thread. The prepared and size callbacks attach controls, set crop scaling and remove the
     * loading screen; the completion callback removes the view and shows the vote buttons through
     * attachLaughOrLose.
     */
    private void createVideoView() {
	     res.activity.runOnUiThread(new Runnable() {
	    	 public void run() {
	    		 
	    		Display display = res.activity.getWindowManager().getDefaultDisplay();
	    	 	Point size = new Point();
	    	 	display.getSize(size);
	    	  int width = size.x * 810 /1250;
	    	  int height = size.y *530 /400;
		    	video = new VideoView(res.activity);
		    	FrameLayout.LayoutParams vcLayoutParams= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
		    				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		    	video.setLayoutParams(vcLayoutParams);
		    	// Z-order on top puts the video surface above the engine's surface view, which
		    	// would otherwise cover it.
		    	video.setZOrderOnTop(true);
	
	    		// getCC() holds the "videoPath" string passed in when the item was downloaded.
	    		video.setVideoPath(currentPicture.getCC());
	    		Log.e("Video Path",currentPicture.getCC());
	    		video.setOnPreparedListener(
  		      new MediaPlayer.OnPreparedListener(){
  		        @Override 
  		        public void onPrepared(MediaPlayer mp) {
  		          // Loading is only treated as finished once the player reports a video size,
  		          // which happens after the video has actually been decoded.
  		          mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
  		            @Override
  		            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
  		          		MediaController mediacontroller = new MediaController(res.activity);
	  		        		video.setMediaController(mediacontroller);
	  		        		video.setBackgroundColor(android.graphics.Color.TRANSPARENT);
  		          		mediacontroller.setAnchorView(video);	
  		          		try{
  		          			mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
  		          		}catch(Exception e){
  		          			
  		          		}
  		          		// first frame is ready, drop the loading screen
  		          		isLoading = false;
  		          		// Removes the loading view and texts only once, even if the size changes
  		          		// again; nextQuestion sets the flag back when it shows them.
  		          		if(isLoadingAnimation) {
  		          			isLoadingAnimation = false;
	  		                res.activity.hideLoadingView();
	  		                   detachChild(loadingTxt);
	  		                   detachChild(logoLoading);
  		          		}
  		              
  		            }
  		          });
  		        }});				

		    	// Once playback finishes the view is taken out of the layout, so the scene beneath
		    	// becomes visible for voting.
		    	video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				    public void onCompletion(MediaPlayer mp) {
				    	Log.e("VideoComplete", "Video is complete");
				    	res.activity.frameLayout.removeView(video);
				    	attachLaughOrLose();				    	
				    }
				});

		    	// Playback is started before the view is added; the video begins once the view is
		    	// in the layout and the player is prepared.
		    	video.start();
				res.activity.frameLayout.addView(video);
			}});
	}
    
    /**
     * Called when a video ends: it refreshes the cross icon, shows the rating dialog every
     * numberOfQuestionsForFiveStars videos, and builds the two labelled vote sprites, which fade
     * in through doAnimation.
     */
    private void attachLaughOrLose(){
    	if (crossEnabled) {
    		hideStaticCross();
    		createStaticCross();
    		
    	}
    	// An exact match on the counter shows the dialog and resets the counter to 1; with the
    	// default of 10 the dialog appears on the tenth video and then every ten after that.
    	if(currentQuestionNoFiveStars==numberOfQuestionsForFiveStars){
    		currentQuestionNoFiveStars=1;
    		   res.activity.runOnUiThread(new Runnable() {
	   			 @Override
				    public void run() {
	   				 final FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(
						    		res.activity,
						            "no@no.com", false);
	   				 fiveStarsDialog.show();
	   			 }
		   		   });
    	}
    	laughLabel = new Sprite(190, 410, res.blueButtonTxte, res.vbo);
		loseLabel = new Sprite(580, 405, res.redButtonTxte, res.vbo);
		attachChild(laughLabel);
		attachChild(loseLabel);
		loseLabel.setScale(0.53f);
		laughLabel.setScale(0.6f);
		
		didyou = new Text(190, 450, res.gameFont, "DID NOT", res.vbo);
		attachChild(didyou);
		you = new Text(580, 450, res.gameFont, "YOU", res.vbo);
		attachChild(you);
		didyou.setScale(0.6f);
		you.setScale(0.6f);
		// Right-hand vote: counts an op1 vote, saves the totals, shows percentages, forwards the
		// touch and shrinks the buttons through doAction(1).
		lose = new Sprite(580,h/2, res.smashTxte, res.vbo) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		       if(pSceneTouchEvent.isActionDown())
		       {		    	   
		    	    setScale(1.2f);
		    }
		       if(pSceneTouchEvent.isActionUp())
		       {		    	   
		    		setScale(1f);
		    	   	setScale(0.9f);
			    	   try{
			    	   		currentPicture.incrementOp1_votes();
			    	   	}catch(Exception b){
			    	   	}
			    	   saveResults(currentPicture);
			    	   showPercentages(currentPicture);	   
			    	    onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
			    	    doAction(1);
		       }

		       return true;
		    }
		 };
		 
		 // Left-hand vote: same flow as the right one, but it counts an op2 vote.
		 laugh = new Sprite(180, h/2, res.passTxte, res.vbo) {
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
					if(pSceneTouchEvent.isActionDown())
					{		    	   
						setScale(1.2f);
					}
					if(pSceneTouchEvent.isActionUp())
					{		    	   
						setScale(1f);
							try{
							currentPicture.incrementOp2_votes();
						} catch (Exception b) {
						}
			    	   	saveResults(currentPicture);
			    	   	showPercentages(currentPicture);

			    	    onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
			    	    doAction(1);
					}
					return true;
				}
		};	
		attachChild(lose);
	    attachChild(laugh);
	    registerTouchArea(laugh);
		registerTouchArea(lose);
	    // Both start transparent so doAnimation can fade them in together.
	    lose.setAlpha(0);
	    laugh.setAlpha(0);
	    doAnimation();
	    
    }
    
	/**
	 * Raises both buttons' alpha by 0.01 per tick until it reaches 1, then stops; alphaCounter is
	 * not reset first, so it continues from the value doAction last left, just under 0.4.
	 */
	private void doAnimation(){
		toAlpha =   new TimerHandler(0.004f, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	if(alphaCounter<1){
					   lose.setAlpha(alphaCounter);
					   laugh.setAlpha(alphaCounter);
					   alphaCounter = alphaCounter + 0.01f;
		    	}else{
		    		res.activity.getEngine().unregisterUpdateHandler(toAlpha);

		    	}
			}
		    
		}); 

	   	  res.activity.getEngine().registerUpdateHandler(toAlpha);
 	}
      
	
	  	/**
	  	 * Action 1 shrinks both vote buttons from scale 1 by 0.005 per tick until below 0.4, about
	  	 * 120 ticks, while moving them 80 units up over 0.4 seconds; other action numbers do
	  	 * nothing.
	  	 */
	  	private void doAction(int nAction){
	   		switch (nAction){

	   		case 1:
			   	alphaCounter = 1f;
			   	// shrink the vote buttons while moving them up
			   	reducingSize =   new TimerHandler(0.004f, true, new ITimerCallback() 
				{
				    public void onTimePassed(final TimerHandler pTimerHandler) 
				    {
				    	if(alphaCounter<0.4f){
				    		res.activity.getEngine().unregisterUpdateHandler(reducingSize);


				    	}else{									
	 						   lose.setScale(alphaCounter);
							   laugh.setScale(alphaCounter);
							   alphaCounter = alphaCounter - 0.005f;
				    	}
					}
				    
				}); 

			   	  res.activity.getEngine().registerUpdateHandler(reducingSize);
			  
			  	  MoveYModifier yMov = new MoveYModifier(0.4f, lose.getY(), lose.getY() + 80) ;
			  	  MoveYModifier yMov2 = new MoveYModifier(0.4f, laugh.getY(), laugh.getY() + 80) ;
			      lose.registerEntityModifier(yMov);
			      laugh.registerEntityModifier(yMov2);
			      break;
	   		default:
	   			break;
	   		}
	   	}

	
    /**
     * Hands the ad slot to the activity's network choice only when the activity reports ads
     * enabled; errors are ignored.
     */
    private void showAds(){
	if(res.activity.adsEnabled){

	        try{
	        	res.activity.decideNextAdNetwork();
	        }catch (Exception e){
	     	   
	        }    
	    
		}
    }

	/**
	 * Covers the scene with a "Loading ad.." rectangle; hidePreAdLoading removes it.
	 */
	public void showPreAdLoading(){
		rctPreAdLoading = new Rectangle(w/2, h/2, w, h, res.vbo);
		preAdLoading = new Text(rctPreAdLoading.getWidth()/2,  rctPreAdLoading.getHeight()/2, res.houseAdsFont, "Loading ad..", res.vbo);
		preAdLoading.setColor(Color.BLACK);
		preAdLoading.setScale(2);
		rctPreAdLoading.attachChild(preAdLoading);
		if(!rctPreAdLoading.hasParent()) attachChild(rctPreAdLoading);
	}
	
	public void hidePreAdLoading(){
		if(rctPreAdLoading!=null && rctPreAdLoading.hasParent()) detachChild(rctPreAdLoading);
	}
    
    /**
     * Logs a milestone event only on exact values, so videos 5, 10, 15 and 20 each log once.
     */
    private void registerFabricEvent(){
    	if(seenVideosNumber==5) {
    		Answers.getInstance().logCustom(new CustomEvent("Seen 5 Videos"));
    	}else if(seenVideosNumber==10) {
    		Answers.getInstance().logCustom(new CustomEvent("Seen 10 Videos"));
    	}else if(seenVideosNumber==15) {
    		Answers.getInstance().logCustom(new CustomEvent("Seen 15 Videos"));
    	}else if(seenVideosNumber==20) {
    		Answers.getInstance().logCustom(new CustomEvent("Seen 20 Videos"));
    	}
    }
    
    /**
     * Replaces rateUs with a tappable rate-us sprite that opens the rating dialog on click; the
     * pulse handler in defineButtons keeps scaling whichever sprite rateUs currently refers to.
     */
    private void showRateUs(){

    	rateUs = new Sprite(w/2, h/2, res.rateUsTxte, res.vbo){
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
				if (pTouchEvent.isActionDown()) {
					setScale(0.55f);
				} else if (pTouchEvent.isActionUp()) {
					setScale(0.5f);
		    	   	res.activity.runOnUiThread(new Runnable() {
	      				public void run() {
	      		  	    	FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(
		    					    res.activity,
		    						             "no@no.com", false);
	      		    	    fiveStarsDialog.showByClick();
	      		    	    
	      		    	}
	  			});
				}
				return true;
			}
		};
		if(rateUs!=null && !rateUs.hasParent()){
			attachChild(rateUs);
			registerTouchArea(rateUs);
		}
		rateUs.setScale(0.5f);

    }
    
    /**
     * Removes the rate-us sprite and its touch area if it is on screen.
     */
    private void hideShowRateUs(){
    	if(rateUs!=null && rateUs.hasParent()) {
    		detachChild(rateUs);
    		unregisterTouchArea(rateUs);
    	}
    }

	/**
	 * Central touch handler for the scene and for buttons that forward their events. It records
	 * the gesture start, advances to the next item on release when nextQuestion is set, drags the
	 * expanded comments panel, and closes the options overlay or the details card on any touch.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// isInitialY keeps the first ActionDown of a gesture as the reference; it is cleared on
		// ActionUp.
		if(pSceneTouchEvent.isActionDown() && !isInitialY){
			isInitialY = true;
			initialY = pSceneTouchEvent.getY();
		}
		
		// The flags are cleared before nextQuestion runs so the option sprites and skip button
		// accept a fresh choice for the next item.
		if(pSceneTouchEvent.isActionUp()){
			isInitialY = false;
			if(nextQuestion){
				questionSelected = false;
				timerEnabled = false;		
				nextQuestion = false;
				
				
				pictures previous = currentPicture;
				nextQuestion();
				// A new VideoView is created only when nextQuestion actually switched items; when
				// the list is empty nextQuestion reloads the scene and currentPicture stays the
				// same.
				if(currentPicture != previous) createVideoView();
			}
		}
		
		// drag the expanded comments panel
		if(pSceneTouchEvent.isActionMove()&&moreComments){
			// Scene Y grows upward, so a touch more than 10 units below its start moves the panel
			// down 18.5 units per move event while its top edge is above the screen; otherwise the
			// panel moves up while its bottom edge is below the screen. For a 1400-high panel the
			// thresholds are Y above -220 and Y below 700.
			if(initialY-pSceneTouchEvent.getY() > 10 && rctComments.getY() > h- rctComments.getHeight()/2){
				rctComments.setPosition(rctComments.getX(), rctComments.getY()-18.5f);
			}else{
				if(rctComments.getY()<rctComments.getHeight()/2){
					rctComments.setPosition(rctComments.getX(), rctComments.getY()+18.5f);
					
				}
			}
		}
		
		// Any touch on the scene also closes these panels, which is how tapping outside them
		// dismisses them.
		if(showMoreOptionsEnabled){
			hideMoreOptions();
		}
		if(infoIsShown){
			hideInfo();
		}
		return true;
	}
	
	/**
	 * Moves to the next item: hides the previous results, vote buttons and comments, shows the
	 * loading screen, resets the option animation and counters, then takes the lowest remaining
	 * key, records it as a reached level and shows its picture. With nothing left it wipes
	 * progress and reloads the scene.
	 */
	private void nextQuestion(){
		if(showRateUs){
			hideShowRateUs();
		}
		// The count includes the starting video, so the first call makes it 2.
		seenVideosNumber++;
		registerFabricEvent();
		res.activity.hideFirstPercentage();
		res.activity.hideSecondPercentage();

		// Returns the pass and smash sprites to y 145, each starting from the other's current Y.
		MoveYModifier ymov4 = new MoveYModifier(0.2f, smash.getY(), 145);
		MoveYModifier ymov5 = new MoveYModifier(0.2f, pass.getY(), 145); 
		pass.registerEntityModifier(ymov4);
		smash.registerEntityModifier(ymov5);
		
		detachChild(op1Votes);
		detachChild(op2Votes);
		detachChild(op1Percentage);
		detachChild(op2Percentage);
		
		
		detachChild(laugh);
		detachChild(lose);
		detachChild(laughLabel);
		detachChild(loseLabel);
		detachChild(didyou);
		detachChild(you);
		
		// The spinner resumes and the loading screen comes back only if it was removed, matching
		// the check in createVideoView.
		isLoading = true;
	    if(!isLoadingAnimation) {
	    	isLoadingAnimation =true;
	        res.activity.showLoadingView();
	    	attachChild(loadingTxt);
	    	attachChild(logoLoading);
	     }
		
		// Per-item comment state: the like allowance and the row offset start fresh, and the old
		// panel's touch areas are cleared before the panel is detached.
		hasVoted = false;
		yComm = 0;
		if(rctComments!=null) rctComments.detachChildren();
		unregisterLikeComment();
		animateQuestions();
		if(rctComments!=null && rctComments.hasParent()) detachChild(rctComments);
		op1.setY(op1_rct.getHeight()/2);
		op2.setY(op2_rct.getHeight()/2);
		// Both counters rise once per item: one feeds the rating dialog check, the other the ad
		// cadence in showComments.
		currentQuestionNoFiveStars++;
		currentQuestionNo++;

		
		resetSizeValues();
		// A sorted copy is used to find the smallest key; for example keys 14 and 16 give item 14.
		Map<Integer, pictures> treeMap = new TreeMap<Integer, pictures>(listOfQuestions); 
		pictures p = null;
	     Set<Map.Entry<Integer, pictures>> s = treeMap.entrySet();
	     Iterator<Map.Entry<Integer, pictures>> it=s.iterator();
		 if (it.hasNext())
		 {
		     Map.Entry<Integer, pictures> entry=it.next();
		     p = (pictures) entry.getValue();
		     currentPicture = p;
		     Log.e("err", "likes "+p.getLikes());
		 }
		
		if(p!=null){

			db.open();
			// The level is recorded as soon as the item is chosen, so after a restart the download
			// resumes above it even if it was not watched to the end.
			db.insertLevel(currentPicture.getIdP());
			Log.e("IdP", "IdP: " + String.valueOf(currentPicture.getIdP()));
			db.close();
		
			// Removing the item here is what keeps it from being chosen again on the next call.
			listOfQuestions.remove(currentPicture.getIdQ());			    

		    if(currentPictureSprite!= null && currentPictureSprite.hasParent()) detachChild(currentPictureSprite);
		    
		    // Only items with a texture get a picture sprite with their name in yellow above it.
		    if(currentPicture!=null && currentPicture.getTexture()!=null){
		    	
		    	currentPictureSprite = new  Sprite(w/2, h/2, currentPicture.getTexture(), res.vbo);
				Text name = new Text(currentPictureSprite.getWidth()/2, currentPictureSprite.getHeight()+40, res.menuFont, currentPicture.getName(), res.vbo);
				name.setScale(1f);
				name.setColor(Color.YELLOW);
				currentPictureSprite.attachChild(name);
			    this.attachChild(currentPictureSprite); 
		    }
		    
			Log.e("nextQ", "next Question activated");		
		}else{
			// no videos left: reset progress and start over
			db.open();
			// Empty list: stored levels are deleted and a fresh game scene is loaded, after
			// stopping nextQ's per-frame handler.
			db.deleteLevel();
			db.close();
			res.activity.getEngine().unregisterUpdateHandler(nextQ);
			sce.loadAndCreateGameScene(2);
			Log.e("deleting", "Deleting Levels");
		}
	}
	
	
	/**
	 * Greedy word wrap: each space-separated word plus one trailing space goes on the current line
	 * unless it would push the line past maxLineLength, in which case a newline comes first and
	 * numLinesComment counts it. For example "aaaa bbbb cccc" with a limit of 10 gives "aaaa bbbb
	 * " then "cccc " on a new line, with one break counted.
	 */
	private String addLineBreaks(String input, int maxLineLength) {
	    StringTokenizer tok = new StringTokenizer(input, " ");
	    StringBuilder output = new StringBuilder(input.length());
	    int lineLen = 0;
	    numLinesComment = 0;
	    while (tok.hasMoreTokens()) {
	        String word = tok.nextToken() + " ";

	        // A first word longer than the limit still gets a newline in front of it, and runs of
	        // spaces collapse to one; the output always ends with a space.
	        if (word.length() + lineLen > maxLineLength) {
	            output.append("\n");
	            lineLen = 0;
	            numLinesComment++;
	        }
	        output.append(word);
	        lineLen += word.length();
	    }

	    return output.toString();
	}
	
	/**
	 * Builds the comments panel under the results: it hides the cross icon, shows the
	 * next-question sprite, creates the header and add-comment button, counts and then loads up to
	 * 50 comments for the item sorted by likes, and finally checks whether an ad is due at this
	 * point.
	 */
	private void showComments(){
		if(staticCrossEnabled) hideStaticCross();
		if(!nextQ.hasParent()) this.attachChild(nextQ);
		registerTouchArea(nextQ);
		// A fresh array of 50 slots per panel; newComment adds at most 30 entries, so it is not
		// filled.
		likeList = new Sprite[50];
		counterLikeList=0;
		commentsShown = true;
		skip.setAlpha(0);
		or.setAlpha(0);
		// The panel starts below the screen at y -100 with full scene size; the count callback
		// later resizes and repositions it.
		rctComments = new Rectangle(w/2, -100, w, h, res.vbo); 		
		rctComments.setColor(0.98f, 0.98f, 0.984f);
		rctComments.setAlpha(0.9f);
		
		rctCommentsLineTop = new Rectangle(rctComments.getWidth()/2, rctComments.getHeight(), w, 8, res.vbo);
		rctCommentsLineBottom = new Rectangle(rctComments.getWidth()/2, rctComments.getHeight()-60, w, 2, res.vbo);

		rctComments.attachChild(rctCommentsLineBottom);
		rctComments.attachChild(rctCommentsLineTop);
		rctCommentsLineBottom.setColor(0.4f, 0.4f, 0.4f);
		rctCommentsLineTop.setColor(0.4f, 0.4f, 0.4f);
		
		
		rctCommentsLineTop.setColor(Color.BLACK);
		
		
		// An AndEngine Text reserves room for as many characters as its initial string, so the
		// padded placeholder lets the header later show the comment count without running out of
		// space.
		numberOfComments = new Text(50, rctComments.getHeight()-35, res.questionsFont, "                            ", res.vbo);
		numberOfComments.setText("0 Comments                      ");
		
		numberOfComments.setX(numberOfComments.getWidth()/2+30);
		numberOfComments.setColor(0.258f, 0.258f, 0.258f);
		rctComments.attachChild(numberOfComments);
		// The add-comment button disables itself on release and opens the form unless a form is
		// already on screen; closing the form re-enables it.
		addComment = new Sprite(w/2, rctComments.getHeight()-35, res.addCommentTxte, res.vbo) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					unregisterTouchArea(this);
						if(rctAddComment!=null){
							if(!rctAddComment.hasParent()) addComment();
						}else{
							addComment();
						}
				 }
				return true;
			}
		};
		
		addCommentTxt = new Text(addComment.getWidth()/2 + 5, addComment.getHeight()/2, res.houseAdsFont, "Add Comment", res.vbo);
		registerTouchArea(addComment);
		addComment.attachChild(addCommentTxt);
		rctComments.attachChild(addComment);
		
		loadMoreCommentsTxt = new Text(w/2, 15, res.houseAdsFont,"load more comments", res.vbo);
		loadMoreCommentsTxt.setColor(0.4f, 0.4f, 0.4f);
		Rectangle line = new Rectangle(loadMoreCommentsTxt.getWidth()/2, 0, loadMoreCommentsTxt.getWidth(), 2, res.vbo);
		line.setColor(0.4f, 0.4f, 0.4f);
		loadMoreCommentsTxt.attachChild(line);
		
		// Toggles the panel: expanding moves it so its top meets the top of the screen, blocks the
		// next-question sprite and hides the percentages; collapsing moves it back to h/2 minus
		// half its height minus 100 and re-enables the next-question sprite.
		showMoreCommentsTxte = new Text(w-100, rctComments.getHeight()-35, res.houseAdsFont,"SHOW MORE COMMENTS", res.vbo) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					if(moreComments){
					    MoveYModifier ymov = new MoveYModifier(0.4f, h - rctComments.getHeight()/2, h/2 - rctComments.getHeight()/2 -  100); 
					    rctComments.registerEntityModifier(ymov);
						moreComments = false;
						setText("SHOW MORE COMMENTS");
						registerTouchArea(nextQ);
						
						
					}else{
						// Expanding starts from the panel's current Y, while collapsing always
						// starts from the fully expanded position, whatever dragging did in
						// between.
						MoveYModifier ymov = new MoveYModifier(0.4f, rctComments.getY(),h-rctComments.getHeight()/2); 
						rctComments.registerEntityModifier(ymov);
						setText("SHOW LESS COMMENTS");
						moreComments = true;
						unregisterTouchArea(nextQ);
						res.activity.hideFirstPercentage();
						res.activity.hideSecondPercentage();

						
					}
				}
				return true;
			}
		};
		showMoreCommentsTxte.setColor(0.29f, 0.6f, 1f);
		Rectangle line2 = new Rectangle(showMoreCommentsTxte.getWidth()/2, 0, showMoreCommentsTxte.getWidth(), 2, res.vbo);
		line2.setColor(0.29f, 0.6f, 1f);
		showMoreCommentsTxte.attachChild(line2);
		
		if(!rctComments.hasParent()) {
			this.attachChild(rctComments);
			Log.e("attaching", "attachingg");
		}else{
			detachChild(rctComments);
			this.attachChild(rctComments);
		}
		
		loadingComments = new Text(rctComments.getWidth()/2, rctComments.getHeight()/2 - 50,  res.houseAdsFont, "LOADING COMMENTS ..", res.vbo);
		loadingComments.setColor(0.4f, 0.4f, 0.4f);
		rctComments.attachChild(loadingComments);
		countNumberOfComments = 0;

		// The "params" row can turn comments off; the panel is still shown but stays at its
		// loading text.
		if(showComments){
			queryComms = ParseQuery.getQuery("userComments");
			queryComms.whereEqualTo("idQuestion", currentPicture.getKey());
			queryComms.orderByDescending("numLikes");
			queryComms.setLimit(50);
		    // The count runs first because the panel height and the button positions depend on it;
		    // the actual comments load only after it succeeds.
		    queryComms.countInBackground(new CountCallback(){
		        public void done(int count, ParseException e){
		           if(e == null){
			             commentsCounter = count;
			             numberOfComments.setText(String.valueOf(count) + " Comments");
			             if(count==0){
			            	 loadingComments.setText("No comments");
			            	 // An empty list is sized as if it held two comments so the "No
			            	 // comments" panel still has room; commentsCounter keeps the real
			            	 // zero.
			            	 count=2;
			             }else{			            	  			             
			        		registerTouchArea(showMoreCommentsTxte);
			             }
			             // panel height grows with the number of comments
			             rctComments.setSize(rctComments.getWidth(), count*140);
			             // Height is 140 per comment; for example 3 comments give 420, placing the
			             // centre at 240 minus 210 minus 100, that is y -70.
			             rctComments.setY(h/2 - rctComments.getHeight()/2 -  100);
			             if(commentsCounter==0)rctComments.setY(h/2 - rctComments.getHeight()/2 -  100);
			             showMoreCommentsTxte.setY(rctComments.getHeight()-35);
			             numberOfComments.setY(rctComments.getHeight()-35);
			             addComment.setY(rctComments.getHeight()-35);
			             rctCommentsLineBottom.setY(rctComments.getHeight()-60);
			             rctCommentsLineTop.setY(rctComments.getHeight());
			             // The show-more link appears only when there are comments, and only once
			             // per panel.
			             if(commentsCounter>0 && !showMoreCommentsTxte.hasParent()) rctComments.attachChild(showMoreCommentsTxte);
			             try{
			            	 queryComms.findInBackground(new FindCallback<ParseObject>() {
								@Override
								public void done(List<ParseObject> Messages, ParseException e) {
									 if (e == null) {		            	 
										 	// The loading text is removed only when comments
										 	// exist, so with none it remains as "No comments".
										 	if(loadingComments.hasParent() && commentsCounter>0) rctComments.detachChild(loadingComments);
							            	for (final ParseObject msg : Messages) {
													 
							            		// The query may return up to 50 rows, but only the
							            		// first 30, the most liked, are drawn.
							            		if(countNumberOfComments < 30) {
							            			countNumberOfComments++;
								            		
									                try{
									                	// Comments wrap at 80 characters; a row that fails
									                	// to build is logged and skipped.
									                	newComment(msg.getString("username"), addLineBreaks(msg.getString("comment"), 80), msg.getInt("numLikes"), msg.getCreatedAt(), msg.getObjectId());                       
									                }catch(Exception e2){
									                	Log.e("Error", "Error creating text");
									                } 
							            		}
											 }
									  } else {
										  Log.d("score", "Error: " + e.getMessage());
									  }
								}
							});	
					  }catch(Exception d){
				      }
		            }
		        }
		    });
		}
		 // Ad cadence, checked after every vote: the first interstitial comes when
		 // currentQuestionNo reaches firstTimeAdsNumber, once per scene, and later ones every
		 // showAdsEvery items. Each ad resets the counter to 1, and IsFromPartner may route the
		 // slot to the partner network.
		 if (res.activity.getAds()){
			   Log.e("getAds", "isTrue:" + String.valueOf(currentQuestionNo));
			   if(adsEnabled){
				   // firstTimeAds limits this branch to the first match; for example with
				   // firstTimeAdsNumber 3 the first ad comes at the third item.
				   if(currentQuestionNo==firstTimeAdsNumber && firstTimeAds){
						currentQuestionNo = 1;
						firstTimeAds = false;
						   resourceManager.getInstance().activity.runOnUiThread(new Runnable()  { 
							   public void run() { 
								   resourceManager.getInstance().activity.runOnUiThread(new Runnable(){
							          public void run() {
							        	  if(IsFromPartner()){
							        			res.activity.showNextAdNetwork(6);
								    		}
							        	  else{
								        	  try{
								            	  showAds();		            		  
							        		  } catch (Exception e2) {
												
							        		  }
							        	  }
							          }
								  });
	 						    } });
					}
					
					// After an ad the counter starts again at 1; with showAdsEvery 5 the next ad
					// comes four items later, when the counter reaches 5 again.
					if (currentQuestionNo==showAdsEvery) {
						currentQuestionNo = 1;
						   resourceManager.getInstance().activity.runOnUiThread(new Runnable()  { 
							   public void run() { 
								   resourceManager.getInstance().activity.runOnUiThread(new Runnable(){
							          public void run() {
							        	  if(IsFromPartner()){
								        		res.activity.showAdMobInterstitialPartner();
								    		}
							        	  else{
								        	  try{
								            	  showAds();		            		  
							        		  } catch (Exception e3) {
												
							        		  }
							        	  }
							          }
								  });
	 						    } });
					}	   
			    }else{
			    	if((currentQuestionNo == 5 || currentQuestionNo == 10) && currentQuestionNo == res.getNumberAds() && adsEnabled){         
				    	currentQuestionNo = 1;
			      	    resourceManager.getInstance().activity.runOnUiThread(new Runnable()  { 
							   public void run() { 
								   showAds(); 
						    } });
				    }
			    }
			}
		
	}	
	
	/**
	 * Adds one comment row at the current yComm offset below the panel top: username, date,
	 * wrapped text, avatar, a like button and a separator line, then advances yComm by the row's
	 * height.
	 */
	private void newComment(String username, String comment, int numLikes, Date date, String objectId){
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd hh:mm");		
		// Positions are measured down from the panel's top edge; the username sits 80 units below
		// the row start.
		Text userNameTxt = new Text (xComm, rctComments.getHeight()-yComm + 10 -90, res.questionsFont, username, res.vbo);
		userNameTxt.setColor (0.258f, 0.258f, 0.258f);
		Text dateTxt = new Text (xComm + userNameTxt.getWidth() + 80, rctComments.getHeight()-yComm + 10 -90, res.houseAdsFont, dt.format(date), res.vbo);
		dateTxt.setColor (0.4f, 0.4f, 0.4f);
				
	    userNameTxt.setX(80 + userNameTxt.getWidth()/2);
		Text commentTxt = new Text (xComm, rctComments.getHeight()-yComm -105, res.houseAdsFont, comment, res.vbo);
		Sprite avatar = new Sprite (40, rctComments.getHeight()-yComm -95, res.avatarTxte, res.vbo);		
		// Tapping a like button removes it; only the first like on this video is sent, writing
		// numLikes as the count loaded with the comment plus one.
		Likes likeComment = new Likes (720, rctComments.getHeight()-yComm -105, res.likeTxte, res, objectId) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{					
					setScale(1f);
					unregisterTouchArea(this);
					detachSelf();
					// one like per video
					if(!hasVoted){
						hasVoted = true;
						ParseQuery<ParseObject> query = ParseQuery.getQuery("userComments");
						query.getInBackground(getObjectId(), new GetCallback<ParseObject>() {
						  public void done(final ParseObject preguntas, ParseException e) {
						    if (e == null) {
						    	preguntas.put("numLikes",numLikes + 1 );
						    	preguntas.saveInBackground();
						    }
						  }
						});
					}
				 }
				return true;
			}
		};
		registerTouchArea(likeComment);
		// Kept so unregisterLikeComment can remove these touch areas when the panel is rebuilt.
		likeList[counterLikeList] = likeComment;
		counterLikeList++;
		// Text is positioned by its centre, so half the width and half the height are added to
		// align the comment's left edge at x 80 and its top edge just under the username.
		commentTxt.setX(80 + commentTxt.getWidth()/2);
		commentTxt.setY(rctComments.getHeight()-yComm -105 - commentTxt.getHeight()/2);
		commentTxt.setColor (0.75f, 0.75f, 0.75f);
		commentTxt.setColor (0.4f, 0.4f, 0.4f);
		
		rctComments.attachChild(userNameTxt);	
		rctComments.attachChild(dateTxt);	
		
		rctComments.attachChild(likeComment);		
		rctComments.attachChild(commentTxt);
		rctComments.attachChild(avatar);
	
		Rectangle line = new Rectangle (w/2, rctComments.getHeight()-yComm -60, 750, 1, res.vbo);
		rctComments.attachChild(line);
		line.setColor (0.4f, 0.4f, 0.4f);
		
		// Row height is 100 plus 20 per extra wrapped line; for example a comment wrapped onto two
		// lines moves the next row 120 units down.
		yComm = yComm + 100 + numLinesComment*20;
	}
	
	/**
	 * Opens the comment form over the scene with a random name from "Anonymous1" to
	 * "Anonymous5000" and shows the native text field. The next-question sprite is disabled while
	 * the form is open; close and send re-enable it.
	 */
	public void addComment(){
		
		int rnd = new Random().nextInt(5000) + 1;
		final String userName = "Anonymous" + String.valueOf(rnd);
 		 resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() {
					EditText edText = resourceManager.getInstance().edText;
					edText.setVisibility(View.VISIBLE);	
                 }
     	});

		res.activity.hideFirstPercentage();
		res.activity.hideSecondPercentage();

		unregisterTouchArea(nextQ);
		
		rctAddComment = new Rectangle(w/2, h/2, w, h, res.vbo);
		rctAddComment.setColor(Color.BLACK);
		rctAddComment.setAlpha(0.8f);
		this.attachChild(rctAddComment);
		
		// Closing detaches the form, re-enables the add-comment button and the next-question
		// sprite, and drops the input box's and its own touch areas.
		final Text closeAddComment = new Text (w-50, h - 60, res.menuFont, "X", res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					rctAddComment.detachSelf();
					registerTouchArea(addComment);
					registerTouchArea(nextQ);
					unregisterTouchArea(inputTextComment);
					unregisterTouchArea(this);
				}
				return true;
			}
		};
		rctAddComment.attachChild(closeAddComment);
		registerTouchArea(closeAddComment);
		
		Text textComment = new Text (w/2, h - 180, res.questionsFont, "Your Comment", res.vbo);
		// Tapping the input box shows the native text field again if it was hidden.
		inputTextComment = new Rectangle(w/2, h - 240, 250, 50, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
		    	          public void run() {
		    	        	  EditText edText = resourceManager.getInstance().edText;
		    	        	  edText.setVisibility(View.VISIBLE);
		    	          }
		    			});
				}
				return true;
			}
		};

		// The long placeholder reserves text capacity so updateTextComment can show typed text of
		// that length.
		inputText = new Text (inputTextComment.getWidth()/2, inputTextComment.getHeight()/2, res.questionsFont, "Type your comment here                                                                                                                                                                       ", res.vbo);
		inputText.setColor(Color.BLACK);
		inputTextComment.attachChild(inputText);
		rctAddComment.attachChild(textComment);
		rctAddComment.attachChild(inputTextComment);
		registerTouchArea(inputTextComment);
		
		// Send re-enables the next-question sprite on every release; the comment is saved only
		// when the text is longer than one character. The new comment is not added to the visible
		// panel.
		Sprite sendComment = new Sprite(w/2, h - 310, res.noAdsTxte, res.vbo){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				
				if(pSceneTouchEvent.isActionUp())
				{	
					setScale(1f);
					registerTouchArea(nextQ);
					ParseObject query = new ParseObject("userComments");
					if(res.activity.edText.getText().toString().length()>1){
								query.put("idQuestion", currentPicture.getKey());
								query.put("comment", res.activity.edText.getText().toString());
								query.put("username", userName);
								query.saveInBackground();
								rctAddComment.detachSelf();
								registerTouchArea(addComment);
								unregisterTouchArea(closeAddComment);
								unregisterTouchArea(this);
								unregisterTouchArea(addComment);
								// After a successful send the add-comment button is removed from
								// the panel, so only one comment can be sent per panel.
								addComment.detachSelf();
 		 		 		resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
 		             		public void run() {
 		                 		EditText edText = resourceManager.getInstance().edText;
 		                 		edText.setVisibility(View.INVISIBLE); 
 		             		}
 		             	});
 		 					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
 		 		                    public void run() {
 		 		                    	Toast.makeText(res.activity,  "Thanks ! Your comment has been marked for review ",Toast.LENGTH_LONG).show();
 		 		                }
 		 		            }); 									
					}
				}
				return true;
			}
		};
		Text sendCommentTxt = new Text(sendComment.getWidth()/2, sendComment.getHeight()/2, res.questionsFont, "SEND", res.vbo);
		sendComment.attachChild(sendCommentTxt);
		rctAddComment.attachChild(sendComment);
		registerTouchArea(sendComment);
	
	}
	/**
	 * Closes the comment form and re-enables the add-comment button.
	 */
	public void hideAddComment(){
		rctAddComment.detachSelf();
		unregisterTouchArea(login);
		unregisterTouchArea(closeLogin);
		registerTouchArea(addComment);
	}
	
	private boolean googlePlayLogged(){
		if(res.activity.mGoogleApiClient.isConnected()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Clears the touch areas of the show-more link, the add-comment button and the stored like
	 * buttons before a new panel replaces them.
	 */
	private void unregisterLikeComment(){
		unregisterTouchArea(showMoreCommentsTxte);
		if(addComment!=null)	unregisterTouchArea(addComment);
		if(likeList!=null)
		for(int i=0;i<=counterLikeList;i++){
			unregisterTouchArea(likeList[i]);
		}
	}
	
	/**
	 * Shows the result of a vote: it shows the rate-us sprite if enabled, displays both
	 * percentages through the activity, disables the vote buttons so the item gets one vote, adds
	 * the vote counts and percentage labels, and starts the count-up animations, the first of
	 * which opens the comments.
	 */
	private void showPercentages(pictures p){
		if(showRateUs) showRateUs();
		res.activity.showFirstPercentage(currentPicture.getPercentage1());
		res.activity.showSecondPercentage(currentPicture.getPercentage2());
		unregisterTouchArea(laugh);
		unregisterTouchArea(lose);
		DecimalFormat df = new DecimalFormat("###.##");
		// The padded strings reserve text capacity so the count-up can write values such as "100
		// %".
		op1Percentage = new Text(lose.getX()+5, lose.getY()-20, res.menuFontPlay,"                    0 %                           ",  res.vbo);
		op2Percentage = new Text(laugh.getX()+5, laugh.getY()-20, res.menuFontPlay,"                       0%                            ",  res.vbo);
		op1Percentage.setScale(0.35f);
		op2Percentage.setScale(0.35f);
		op1Percentage.setColor(android.graphics.Color.rgb(248, 216, 0));
		op2Percentage.setColor(android.graphics.Color.rgb(248, 216, 0));
		attachChild(op1Percentage);
		attachChild(op2Percentage);
		// The right-hand label shows the dislikes count and the left-hand label the likes count.
		op1Votes = new Text(lose.getX(), lose.getY()-40, res.questionsFont, "\nVotes: " + String.valueOf(p.getDislikes()),  res.vbo);
		op2Votes = new Text(laugh.getX(), laugh.getY()-40, res.questionsFont, "\nVotes: " + String.valueOf(p.getLikes()),  res.vbo);
		attachChild(op1Votes);
		attachChild(op2Votes);
		op1Votes.setScale(0.4f);
		op2Votes.setScale(0.4f);
		op1Votes.setColor(android.graphics.Color.rgb(230, 131, 20));
		op2Votes.setColor(android.graphics.Color.rgb(230, 131, 20));
		MoveYModifier ymovbb0 = new MoveYModifier(0.2f, op1.getY()+70, op1.getY()+10);
		MoveYModifier ymovbb01 = new MoveYModifier(0.2f, op1.getY()+50,  op1.getY()+130);
		MoveYModifier ymovbb1 = new MoveYModifier(0.2f, op1.getY()+70, op1.getY()+10);
		MoveYModifier ymovbb11 = new MoveYModifier(0.2f, op1.getY()+50,  op1.getY()+130);
		MoveYModifier ymovbbc1 = new MoveYModifier(0.5f, op1.getY()+50, op1.getY()+50);
		MoveYModifier ymovbbc2 = new MoveYModifier(0.5f, op1.getY()+50, op1.getY()+50);
		pGoal1 = (p.getPercentage1())*op1_rct.getWidth()/100;
		pGoal2 = (p.getPercentage2())*op2_rct.getWidth()/100;
		countPercentage1=0;
		countPercentage2=0;
		startAnimationPercentages();
		startAnimationPercentages2();

	}
	
	
	/**
	 * Starts a one-shot handler that only unregisters itself after timerTime seconds; registration
	 * is skipped when timerEnabled is already set, and the flag stays set until the next item.
	 */
	private void activateTimer(){
		timer =   new TimerHandler(timerTime, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	res.activity.getEngine().unregisterUpdateHandler(timer);
			}
		}); 
		if(!timerEnabled){
			timerEnabled = true;
		    res.activity.getEngine().registerUpdateHandler(timer);
		}
	}
	
	/**
	 * Sends the item's like and dislike totals to its "videos" row. In moderate mode a coin flip
	 * decides per vote whether the server is updated at all, so about half the votes are sent.
	 */
	private void saveResults(final pictures p){
		// in moderate mode only about half of the votes are sent
		if (moderateRequestMode){
			int rnd=new Random().nextInt(2) + 1;
			if(rnd == 2){
				res.setAllowSetPercentages(0);
			}else{
				res.setAllowSetPercentages(1);
			}
		}else{
			res.setAllowSetPercentages(1);
		}
		
		// The totals are written as absolute values, overwriting the server's numbers; for example
		// local counts of 10 and 4 become laugh 10 and lose 4.
		if(res.getAllowPercentages()){
			ParseQuery<ParseObject> query = ParseQuery.getQuery("videos");
			query.getInBackground(p.getKey(), new GetCallback<ParseObject>() {
			  public void done(final ParseObject picture, ParseException e) {
			    if (e == null) {
			    	Log.e("Saving Results", "Saving Results: " + p.getLikes() + " Dislikes: " + p.getDislikes());
			    	picture.put("laugh",p.getLikes());
			    	picture.put("lose",p.getDislikes());
			    	picture.saveInBackground();
			    }
			  }
			});	
		}
	}
	
	/**
	 * Removes the percentage and vote labels from the option sprites when they exist there.
	 */
	private void resetSizeValues(){
		if(op1Percentage!=null){
			if(op1Percentage.hasParent())op1_rct.detachChild(op1Percentage);
			op1_rct.detachChild(op1Votes);
		}
		if(op2Percentage!=null){
			if(op2Percentage.hasParent())op2_rct.detachChild(op2Percentage);		
			op2_rct.detachChild(op2Votes);
		}
	}
	/**
	 * Counts the first percentage up from 0 by 1 every 0.018 seconds, showing each value rounded
	 * to an integer; for 40 percent it takes 40 ticks, about 0.72 seconds. When done it opens the
	 * comments panel if it is not open yet.
	 */
	private void startAnimationPercentages(){
		timerA =   new TimerHandler(0.018f, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
				DecimalFormat df = new DecimalFormat("###.##");
		    	if(countPercentage1<currentPicture.getPercentage1()){	
				   op1Percentage.setText(String.format("%.0f" , countPercentage1) + " %");
				   countPercentage1 = countPercentage1  + 1; 
		    	}else{
					res.activity.getEngine().unregisterUpdateHandler(timerA);
					if(!commentsShown)showComments();

		    	}
			}	    
		}); 
	   	res.activity.getEngine().registerUpdateHandler(timerA);		
	}
	
	/**
	 * Second count-up; unlike the first it increments before displaying and does not open the
	 * comments panel.
	 */
	private void startAnimationPercentages2(){
		timerB =   new TimerHandler(0.018f, true, new ITimerCallback() 
		{
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	if(countPercentage2<currentPicture.getPercentage2()){	
				   countPercentage2 = countPercentage2  + 1;
				   op2Percentage.setText(String.format("%.0f" , countPercentage2) + " %");
		    	}else{
					res.activity.getEngine().unregisterUpdateHandler(timerB);

		    	}
			}
		    
		}); 

	   	res.activity.getEngine().registerUpdateHandler(timerB);
		
	}
	
	/**
	 * Marks every name and profession text slot as changeable again.
	 */
	public void resetStatus(){
		name.setChangeable(true);
		surname.setChangeable(true);
		profession_1.setChangeable(true);
		profession_2.setChangeable(true);
		destined_1.setChangeable(true);
		destined_2.setChangeable(true);
	}
		
}

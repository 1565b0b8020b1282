/*
 * Holds one picture entry with its bitmap, author and licence text, like and dislike counts, and a
 * priority with report and grammar counts. After it is built from a bitmap,
 * transformBitmapToTexture turns that bitmap into an AndEngine texture region, which getTexture
 * then returns. The two increment methods bump dislikes or likes and refresh both percentage
 * shares together.
 */
package com.us.you.laugh.you.lose.sprites;

import android.graphics.Bitmap;

import com.us.you.laugh.you.lose.manager.resourceManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class pictures {
    /**
     * Singleton shared with the rest of the game; its activity supplies the texture manager used
     * when building the texture.
     */
    resourceManager res = resourceManager.getInstance();

    private String id;
    private Bitmap picture;
    private Number likes;
    private Number dislikes;
    private String author;
    private String cc;
    private String ccLink;
    private String name;
    private int idP;
    private int priority;
    private int reported;
    private int badgrammar;
    private TextureRegion texture;

    private TimerHandler timer;

    private boolean isDone;

    private String op1;
    private String op2;
    private Number op1_votes;
    private Number op2_votes;

    private float percentage1;
    private float percentage2;

    public pictures(String id, Bitmap pic, int likes, int dislikes, String author, String cc, String ccLink, String name, int idP){
        this.id = id;
        this.picture = pic;
        this.likes = likes;
        this.dislikes = dislikes;
        this.author = author;
        this.cc = cc;
        this.ccLink = ccLink;
        this.name = name;
        this.idP = idP;
    }

    public pictures(String key, String op1, String op2, Number op1_votes, Number op2_votes, int idQ, int p, int r, int b){
        this.id = key;
        this.idP = idQ;
        this.priority = p;
        this.reported = r;
        this.badgrammar = b;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public Number getLikes() {
        return likes;
    }

    public Number getDislikes() {return dislikes;}

    public String getAuthor() {
        return author;
    }

    public String getCC() {
        return cc;
    }

    public String getCCLink() {
        return ccLink;
    }

    public int getIdP() {
        return idP;
    }

    public TextureRegion getTexture(){
        return texture;
    }

    public String getName() {
        return name;
    }

    /**
     * Needs a non-null picture: the source copies its pixels, the 805 by 512 atlas receives them
     * at its origin and is loaded through the texture manager, and the region spans the source's
     * own width and height from 0,0.
     */
    public void transformBitmapToTexture(){
        BitmapTextureSource source = new BitmapTextureSource(this.getPicture());
        BitmapTextureAtlas t = new BitmapTextureAtlas(res.activity.getTextureManager(),805,512);
        t.addTextureAtlasSource(source, 0,0);
        t.load();
        texture = TextureRegionFactory.createFromSource(t, source, 0, 0);
    }

    /**
     * percentage1 is the dislike share and percentage2 the like share, each out of 100: 3 likes
     * and 1 dislike give 25 and 75. With both counts zero the float division yields NaN rather
     * than throwing.
     */
    private void calcPercentage(){
        percentage1 = (dislikes.floatValue()/(likes.floatValue() + dislikes.floatValue()))*100;
        percentage2 = (likes.floatValue()/(dislikes.floatValue() + likes.floatValue()))*100;
    }

    public int getPriority(){return priority;}
    public String getOp1(){return op1;}
    public String getOp2(){return op2;}
    public String getKey(){return id;}
    public Number getOp1_votes(){return op1_votes;}
    public Number getOp2_votes(){return op2_votes;}
    /**
     * Returns the same idP value as getIdP.
     */
    public int getIdQ(){return idP;}

    /**
     * Adds one dislike, stored back as an Integer. A null count throws inside the try, and the
     * catch restarts the tally at one dislike and no likes, giving 100 and 0.
     */
    public void incrementOp1_votes(){
        try {
            dislikes = dislikes.intValue()+1;
            calcPercentage();
        }
        catch (Exception e){
            dislikes = 1;
            likes = 0;
            calcPercentage();
        }

    }

    /**
     * Mirrors incrementOp1_votes for likes; the catch resets to one like and no dislikes, so
     * percentage2 becomes 100.
     */
    public void incrementOp2_votes(){
        try {
            likes = likes.intValue()+1;
            calcPercentage();
        }
        catch (Exception e){
            likes = 1;
            dislikes = 0;
            calcPercentage();
        }
    }

    public float getPercentage1(){return percentage1;}
    public float getPercentage2(){return percentage2;}

    public int getReported(){return reported;}
    public int getBadGrammar(){return badgrammar;}

}

/*
 * Fixed values shared across the game: camera size, a screen point, difficulty codes, counts,
 * preference key strings and option pairs per difficulty.
 */
package com.us.you.laugh.you.lose;

public class gameConstants {

	public static final int cameraHeight = 480;
	public static final int cameraWidth = 800;
	/**
	 * pX 400 is half of cameraWidth 800.
	 */
	public static final int pX=400;
	public static final int pY=275;
	public static final int easy = 1;
	public static final int medium = 2;
	public static final int hard = 3;
	public static final int numberOfPuzzleImages=5;
	public static final int numberOfQuestions=9;
	public static final int numberOfAnswers=9;
	public static final String noAds="noAds";
	public static final String adsTimeElapsed = "adsTimeElapsed";
	public static final String priority = "priority";
	public static final int numberOfFailsAllowed=3;
	/**
	 * Each difficulty has two equal option values, doubling from 2 at easy to 4 at medium to 8 at
	 * hard.
	 */
	public static final int easy_op1=2;
	public static final int easy_op2=2;
	public static final int medium_op1=4;
	public static final int medium_op2=4;
	public static final int hard_op1=8;
	public static final int hard_op2=8;

}

/*
 * Global static state shared across the game: the running scene whose timer holds top-level
 * sprites, screen metrics for mapping design units to pixels, and text defaults. It has no
 * methods, so values must be set before sprites are built or hit tested, since constructors
 * register with scene.timer and touch tests read scale and offsets.
 */
package app.game;

import android.content.Context;
import android.graphics.Typeface;
import app.engine.BaseScene;
import meltera.activity.run.ActivityHost;
import app.core.BitmapFont;

public class Settings {
	public static boolean 			initialized=false;

	public static boolean 			enabled;
	public static ActivityHost 		host;
	public static Class<?> 			activityClass;
	public static Context 			context; 											// 上下文对象
	public static TimedRunner 		scene;
	public static BitmapFont 		textureManager;
	public static BaseScene 		renderer;

	public static int 				screenWidth; 					// 屏幕宽度
	public static int 				screenHeight; 					// 屏幕高度
	/**
	 * Pixel offset of the content area, used when converting touches and placing the scroll list's
	 * scissor box.
	 */
	public static int 				offsetX; 							// 偏移X
	public static int 				offsetY; 							// 偏移Y
	/**
	 * Multiplier from design units to screen pixels.
	 */
	public static float 			scale; 							// 缩放比例
	public static float				density;
	
	public static int 				maxSize;

	public static boolean			debugMode;
	
	public static Typeface 			typeface;
	/**
	 * Put back on the sprite paint after BitmapSprite.drawText, together with textColor.
	 */
	public static float 			textSize=18; 						// 默认字号
	public static int 				maxSprites=30;
	public static float 			fontScale=1f;
	public static float 			spacing=1.5f;
	public static String 			tagPrefix="ex7xa";
	
	public static int 				minSize;
	public static Color2 				textColor=new Color2(255,255,255); 	// 默认文字颜色

	public static boolean			flagV=false;
	public static boolean			flagW=false;
	public static boolean			flagX=false;
	public static boolean			flagY=false;
	
}

/*
 * Entry point and screen switcher. It builds every canvas, the sound player and the shared images,
 * and tracks the visible screen in the static CURRENT_SCREEN. Each Display_Canvas_* method sets
 * that id, prepares its canvas and makes it current, while the Resume* methods only make a canvas
 * current again. Static layout values such as AdHeight, ExtraAdSpace and TouchPad are read
 * directly by the canvases. constructorMainApp has to run before startMainApp, which shows the
 * screen matching CURRENT_SCREEN and starts a ScreenAdTask timer. Banner ads are drawn by ShowAd
 * and opened by ClickAd; full-screen ads go through fullScreenAd, created in startApp.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import lib.AdController;
import lib.AdManager;
import unnamed.AppListener;
import unnamed.CustomFonts;
import unnamed.GameScreen;
import unnamed.MemoryCleanerCanvas;
import unnamed.ScreenAdTask;
import unnamed.ScreenUtil;
import unnamed.SoundPlayer;

public class Midlet extends MIDlet implements AppListener {
	final public static int First_AD = 1;
	final public static int Second_AD = 2;
	public static int AD_STATE = First_AD;
	// ads element
	private Timer timer;
	public static int AppTimerSpeed = 500;
	/**
	 * Height of the top and bottom ad bands. The LevelCanvas constructor sets it first, then
	 * computeAdLayout resets it to 10% of screen height.
	 */
	public static int AdHeight = 35;
	/**
	 * Height the adSelected highlight strip is scaled to.
	 */
	public static int ExtraAdSpace = 5;

	/**
	 * Canvas to return to after a full-screen ad; showMidBillboard sets it and resumeMainApp shows
	 * it.
	 */
	public Displayable DisplayableMidWrapper;

	public static boolean logic = true;
	// ######## Screen #####################
	final public static int PREMENU_SCREEN = 1;

	final public static int MENU_SCREEN = 2;
	final public static int GAME_SCREEN = 3;
	final public static int LEVEL_SCREEN = 4;
	final public static int MODE_SCREEN = 5;
	final public static int MEMORYCLEANER_SCREEN = 6;
	// ##################################
	public static int CURRENT_SCREEN = MEMORYCLEANER_SCREEN;

	// Graphics related
	public ScreenAdTask frameRate;
	public SplashCanvas cpm;
	public MainMenuCanvas cm;
	public GameScreen cg;
	public LevelCanvas cls;
	public ModeSelectCanvas cms;
	public MemoryCleanerCanvas memoryCleaner;
	public SoundPlayer sound;
	public CustomFonts customFonts;
	public Image inHouseAd, backButton, adSelected, I_Logo, I_loading;
	public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);
	/**
	 * SplashCanvas sets this from how the user leaves the splash: true for a tap, false for the
	 * select key. LevelCanvas draws on-screen arrows only when it is true.
	 */
	public static boolean TouchPad = false;

	public AdController bannerAd;
	public AdManager fullScreenAd;
	private String websiteUrl = "http://studio.example/";
	private String bannerAdId = "YOUR_BANNER_AD_ID";
	private String fullScreenAdId = "YOUR_FULLSCREEN_AD_ID";

	public Midlet() {
		CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
	}

	private static void computeAdLayout() {
		// For example, a 320 px tall screen gives 32 px bands. This method also sets
		// ScreenUtil.inputReady, which the canvases check before taking input or drawing their
		// content.
		AdHeight = (int) (ScreenUtil.screenHeight * (.1));
		ExtraAdSpace = 5;

		ScreenUtil.inputReady = true;

	}

	public void beginApp() {
	}

	public void startApp() {
		fullScreenAd = new AdManager(this, fullScreenAdId);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void Display_Canvas_PreMenu() {
		CURRENT_SCREEN = PREMENU_SCREEN;

		cpm.startTimer();
		Display.getDisplay(this).setCurrent(cpm);
	}

	/**
	 * The target, one of the screen ids above, is set after the canvas is shown.
	 */
	public void Display_Canvas_MemoryCleaner(int s) {
		// CURRENT_SCREEN holds the loader's id during the transition, so showMidBillboard would
		// return to the loader rather than the target.
		CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
		
		memoryCleaner.prepare();
		Display.getDisplay(this).setCurrent(memoryCleaner);
		
		memoryCleaner.setTarget(s);
	}

	public void Display_Canvas_Level() {
		CURRENT_SCREEN = LEVEL_SCREEN;
		
		cls.open();
		Display.getDisplay(this).setCurrent(cls);
	}

	public void Display_Canvas_Mode() {
		CURRENT_SCREEN = MODE_SCREEN;
		
		cms.start();
		Display.getDisplay(this).setCurrent(cms);
	}

	public void Display_Canvas_Menu() {
		CURRENT_SCREEN = MENU_SCREEN;
		
		cm.start();
		Display.getDisplay(this).setCurrent(cm);
	}

	public void Display_Canvas_Game() {
		CURRENT_SCREEN = GAME_SCREEN;
		
		cg.restart();
		Display.getDisplay(this).setCurrent(cg);
	}

	/********************************************************************************************************************/

	public void ResumeMenu() {
		Display.getDisplay(this).setCurrent(cm);
	}
	
	public void ResumeLevel() {
		Display.getDisplay(this).setCurrent(cls);
	}
	
	public void ResumeMode() {
		Display.getDisplay(this).setCurrent(cms);
	}

	public void ResumeLoading() {
		Display.getDisplay(this).setCurrent(memoryCleaner);
	}

	public void ResumeGame() {
		Display.getDisplay(this).setCurrent(cg);
	}

	/*********************************************************************************************************************/

	public void ShowAd(Graphics g, int State) {

		// State 0 draws bottom-anchored at AdHeight (top band), 1 centred, and 2 top-anchored at
		// height - AdHeight (bottom band); any other value draws nothing. The fetched
		// AdController.adImage is used when present, else the bundled inHouseAd.
		if (AdController.adImage != null) {
			if (State == 0)
				g.drawImage(AdController.adImage, ScreenUtil.screenWidth / 2,
						AdHeight, Graphics.HCENTER | Graphics.BOTTOM);
			else if (State == 1)
				g.drawImage(AdController.adImage, ScreenUtil.screenWidth / 2,
						ScreenUtil.screenHeight / 2, Graphics.HCENTER
								| Graphics.VCENTER);
			else if (State == 2)
				g.drawImage(AdController.adImage, ScreenUtil.screenWidth / 2,
						ScreenUtil.screenHeight - AdHeight, Graphics.HCENTER
								| Graphics.TOP);

		} else {
			if (State == 0)
				g.drawImage(inHouseAd, ScreenUtil.screenWidth / 2, AdHeight,
						Graphics.HCENTER | Graphics.BOTTOM);
			else if (State == 1)
				g.drawImage(inHouseAd, ScreenUtil.screenWidth / 2,
						ScreenUtil.screenHeight / 2, Graphics.HCENTER
								| Graphics.VCENTER);
			else if (State == 2)
				g.drawImage(inHouseAd, ScreenUtil.screenWidth / 2,
						ScreenUtil.screenHeight - AdHeight, Graphics.HCENTER
								| Graphics.TOP);
		}
	}

	public void ClickAd() {
		// Every ad tap opens websiteUrl through the banner controller, whichever band or row was
		// tapped.
		bannerAd.openUrl(websiteUrl);
	}

	/**
	 * Order matters here. The SplashCanvas constructor stores the screen size in ScreenUtil before
	 * CustomFonts reads it. computeAdLayout runs before the images below are scaled to AdHeight.
	 */
	public void constructorMainApp() {
		bannerAd = new AdController(this, bannerAdId);
		sound = new SoundPlayer(this);
		cpm = new SplashCanvas(this);
		customFonts = new CustomFonts(ScreenUtil.screenWidth,
				ScreenUtil.screenHeight);
		cm = new MainMenuCanvas(this);
		cls = new LevelCanvas(this);
		cms = new ModeSelectCanvas(this);
		computeAdLayout();
		cg = new GameScreen(this);
		memoryCleaner = new MemoryCleanerCanvas(this);
		try {

			// If any createImage throws, this image and all later ones in the block stay null.
			inHouseAd = ScreenUtil.scaleImage(Image
					.createImage("/images/essentials/inHouseAd.png"),
					ScreenUtil.screenWidth, AdHeight);
			// The back button is an AdHeight square so it fits inside the bottom band.
			backButton = ScreenUtil.scaleImage(Image
					.createImage("/images/essentials/back.png"), AdHeight,
					AdHeight);
			adSelected = ScreenUtil.scaleImage(Image
					.createImage("/images/essentials/adSelected.png"),
					ScreenUtil.screenWidth, ExtraAdSpace);
			I_loading = ScreenUtil.scaleImage(Image
					.createImage("/images/essentials/loading.png"),
					ScreenUtil.screenWidth / 2, ScreenUtil.screenWidth / 2);
			// In portrait the logo spans the width; otherwise it spans the height. Both use a
			// quarter of the width as height, so 240x320 gives 240x60 and 320x240 gives 240x80.
			if (ScreenUtil.screenWidth < ScreenUtil.screenHeight)
				I_Logo = ScreenUtil.scaleImage(Image
						.createImage("/images/essentials/logo.png"),
						ScreenUtil.screenWidth,
						(int) (ScreenUtil.screenWidth * 0.25));
			else
				I_Logo = ScreenUtil.scaleImage(Image
						.createImage("/images/essentials/logo.png"),
						ScreenUtil.screenHeight,
						(int) (ScreenUtil.screenWidth * 0.25));
		} catch (IOException e) {
		}
	}

	public void startMainApp() {

		AD_STATE = First_AD;
		computeAdLayout();
		// Reopens the screen named by CURRENT_SCREEN. On the first run that is the loader, aimed
		// at the splash.
		if (CURRENT_SCREEN == PREMENU_SCREEN) {
			Display_Canvas_PreMenu();
		} else if (CURRENT_SCREEN == MENU_SCREEN) {
			Display_Canvas_Menu();
		} else if (CURRENT_SCREEN == GAME_SCREEN) {
			Display_Canvas_Game();
		} else if (CURRENT_SCREEN == LEVEL_SCREEN) {
			Display_Canvas_Level();
		} else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN) {
			Display_Canvas_MemoryCleaner(PREMENU_SCREEN);
		} else if (CURRENT_SCREEN == MODE_SCREEN) {
			Display_Canvas_Mode();
		}
		// The null check keeps repeated calls from stacking timers. The task first runs after 10
		// ms, then every AppTimerSpeed (500) ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(
					new ScreenAdTask(this, cpm, cm,
							cg, cls, cms), 10,
					AppTimerSpeed);
		}
	}

	public void showMidBillboard() {
		// Records the showing canvas so resumeMainApp can put it back after the mid ad.
		if (CURRENT_SCREEN == MENU_SCREEN)
			DisplayableMidWrapper = cm;
		else if (CURRENT_SCREEN == GAME_SCREEN)
			DisplayableMidWrapper = cg;
		else if (CURRENT_SCREEN == PREMENU_SCREEN)
			DisplayableMidWrapper = cpm;
		else if (CURRENT_SCREEN == LEVEL_SCREEN)
			DisplayableMidWrapper = cls;
		else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN)
			DisplayableMidWrapper = memoryCleaner;
		else if (CURRENT_SCREEN == MODE_SCREEN)
			DisplayableMidWrapper = cms;
		fullScreenAd.showMidAd();
	}

	public void exitApp() {
		fullScreenAd.showEndAd();
	}

	public void resumeMainApp() {

		fullScreenAd.showScreen(DisplayableMidWrapper);
	}
}

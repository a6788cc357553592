/*
 * Splash screen that shows the logo for about two seconds, then splashImage, and waits for the
 * user to continue. startTimer schedules SplashTimerTask, which repaints every repaintInterval ms
 * and sets logoDone once enough ticks pass. After that, the select key or a tap records the input
 * style in Midlet.TouchPad and leaves for the menu through the memory-cleaner transition. paint
 * draws nothing while hidden is true.
 */
package com.evdavel.essentials;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ScreenUtil;

public final class SplashCanvas extends Canvas {

	private Midlet midlet;

	/**
	 * SplashTimerTask also reads this to work out how many ticks make two seconds.
	 */
	public int repaintInterval = 50;
	private Timer timer;

	public boolean logoDone = false;
	/**
	 * Starts true, so nothing is drawn until other code clears it.
	 */
	public boolean hidden = true;

	public Image splashImage;

	protected final void sizeChanged(int w, int h) {
		ScreenUtil.updateScreenSize(ScreenUtil.screenWidth,
				ScreenUtil.screenHeight, w, h);
	}

	public SplashCanvas(Midlet m) {

		setFullScreenMode(true);
		midlet = m;

		ScreenUtil.screenWidth = this.getWidth();
		ScreenUtil.screenHeight = this.getHeight();
	}

	public final void startTimer() {
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new SplashTimerTask(this), 50L,
					this.repaintInterval);
		}
	}

	public final void stopTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	// //Graphics updation////////////////////

	protected final void paint(Graphics g) {
		if (hidden)
			return;

		g.setColor(116, 115, 110);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		// Logo..
		if (!logoDone) {
			g.setColor(116, 115, 110);
			g.drawImage(midlet.I_Logo, ScreenUtil.screenWidth / 2,
					ScreenUtil.screenHeight / 2, Graphics.HCENTER
							| Graphics.VCENTER);
		} else {
			g.drawImage(splashImage, ScreenUtil.screenWidth / 2,
					ScreenUtil.screenHeight / 2, Graphics.HCENTER
							| Graphics.VCENTER);
		}
	}

	// //////Keyboard handling///////////////////////////

	protected final void keyPressed(int keyCode) {
		if (!ScreenUtil.inputReady) {
			return;
		}

		switch (keyCode) {
		case -5:
			// Input before logoDone is ignored, so the logo always shows for its full time.
			if (logoDone) {
				Midlet.TouchPad = false;
				midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
			}
			break;
		}
	}

	// //////Touch screen handling////////////////////////
	protected final void pointerPressed(int x, int y) {

	}

	protected final void pointerReleased(int x, int y) {
		if (logoDone) {
			// A tap marks the device as touch-driven, so later screens such as the level screen
			// draw on-screen arrows.
			Midlet.TouchPad = true;
			midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
		}
	}

	protected final void hideNotify() {
		super.hideNotify();
	}
}

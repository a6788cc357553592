/*
 * Draws three fixed text blocks (about, help, disclaimer) as one column and maps keys and taps to
 * closing the page or opening the ad link. paint re-wraps all three texts on every call at the
 * current screen width, then draws them in order. lineOffset carries over from block to block, so
 * each block starts where the previous one ended. close hands control back to the main menu by
 * setting MainMenuCanvas's static current screen and the menu's focus.
 */
package com.evdavel.essentials;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ScreenUtil;

/**
 * Draws the about, help and disclaimer pages shown from the main menu and handles their input.
 */
public final class AboutScreen {
	private MainMenuCanvas menu;

	// text manager
	int lineOffset, pageOffset, lineHeight, pageIndex, pageCount, pageWidth;
	/**
	 * Y of the first drawn line. paint starts lineOffset here, so a negative value would move the
	 * whole column up.
	 */
	int scrollPosition = 0;

	/**
	 * ScreenUtil.wrapText ends a line at each " !".
	 */
	String aboutText = "ABOU T ! ! Terrorist Kille r ! Version 1.0. 0 ! B y ! Sample Studio",
			helpText = "{        HELP ! ! 1. Launch application by clicking the app ico n. ! 2. Select Play to begi n. ! 3. Aim to kill the Terrorist and gain Point s. ! 4. Unlock all the modes and levels.",
			disclaimerText = "         DISCLAIMER ! The Application is for ententainment purpose only . !We take no responsibility of the data within.";

	String aboutLines[], helpLines[], disclaimerLines[];

	Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public AboutScreen(MainMenuCanvas m) {
		menu = m;
	}

	/**
	 * Draws the about, help and disclaimer texts wrapped to the page width, one line under the
	 * other from scrollPosition down.
	 */
	public final void paint(Graphics g) {
		pageWidth = ScreenUtil.screenWidth;
		lineHeight = textFont.getHeight();
		aboutLines = ScreenUtil.wrapText(aboutText, textFont, pageWidth);
		helpLines = ScreenUtil.wrapText(helpText, textFont, pageWidth);
		disclaimerLines = ScreenUtil.wrapText(disclaimerText, textFont, pageWidth);

		g.setFont(textFont);
		g.setColor(0, 0, 0);
		// Reset on every paint so the three blocks stack from scrollPosition instead of drifting
		// further down with each frame.
		lineOffset = scrollPosition;
		drawLines(g, aboutLines);
		drawLines(g, helpLines);
		drawLines(g, disclaimerLines);
	}

	private void drawLines(Graphics g, String lines[]) {
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 0, lineOffset, Graphics.TOP | Graphics.LEFT);
			// Advances by one font height per line. For example, 3 lines at height 12 start the
			// next block 36 pixels lower.
			lineOffset += lineHeight;
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
			case -7:
				close();
				break;
			case -5:
				this.menu.midlet.ClickAd();
				break;
		}
	}

	public final void handlePointer(int x, int y) {
		// The back-button hit area is the bottom-right rectangle the size of the back image. It is
		// tested first because the bottom ad band overlaps it, so a tap there closes the page
		// instead of opening the ad.
		if (x > (ScreenUtil.screenWidth - menu.midlet.backButton.getWidth())
				&& y > (ScreenUtil.screenHeight - menu.midlet.backButton
						.getHeight())) {
			close();
		}

		else if (y < Midlet.AdHeight && menu.adEnabled[0]) {
			menu.midlet.ClickAd();
		} else if (y >= (ScreenUtil.screenHeight - Midlet.AdHeight)
				&& menu.adEnabled[1]) {
			menu.midlet.ClickAd();
		}
	}

	private void close() {
		MainMenuCanvas.currentScreen = MainMenuCanvas.SCREEN_MAIN;
		menu.focus = 1;
	}
}

/*
 * Shows a horizontal strip of level cards: the current level is drawn large in the centre with its
 * lock frame, and the other levels are drawn small on either side. Optional ad bands sit at the
 * top and bottom, with a back button in the corner. A Timer driving LevelTimerTask repaints every
 * repaintInterval ms; open resets browsing state and starts it, and unloadSprites stops it.
 * loadSprites must succeed before anything is drawn, because paint returns early while loading is
 * true. Input moves selection between the top ad (0), the stage row (1) and the bottom ad (2), and
 * changes currentLevel. Starting an unlocked level or going back switches screens through the
 * Midlet's memory-cleaner transition.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.CustomFonts;
import unnamed.LevelData;
import unnamed.ScreenUtil;

public final class LevelCanvas extends Canvas {
	private Midlet midlet;

	private int repaintInterval = 100;
	/**
	 * Index 0 is the top ad slot and index 1 the bottom one. The constructor clears both when
	 * ScreenUtil.adsEnabled is false.
	 */
	private boolean adEnabled[] = { true, true }, touchActive, loading = true;
	private Sprite stageSprite, sideSprite, lockSprite;
	private Timer timer;
	/**
	 * These bound the up/down wrap of selection. With both ads on the range is 0 to 2; with
	 * neither it is 1 to 1, so focus stays on the stage row.
	 */
	private int firstSelectable = 0, scrollOffset = 0, lastSelectable = 2;
	private int maxLevelIndex = LevelData.levelCount - 1;
	/**
	 * Frame grid of stages.png: 2 columns by 1 row, so 2 frames.
	 */
	private int rowCount = 1, columnCount = 2;
	private int selection = 1, currentLevel = 0;

	protected final void sizeChanged(int w, int h) {
		ScreenUtil.updateScreenSize(ScreenUtil.screenWidth,
				ScreenUtil.screenHeight, w, h);
	}

	public LevelCanvas(Midlet m) {
		setFullScreenMode(true);
		midlet = m;
		ScreenUtil.screenWidth = this.getWidth();
		ScreenUtil.screenHeight = this.getHeight();
		// This band height is provisional: Midlet.constructorMainApp builds this canvas and then
		// runs computeAdLayout, which resets AdHeight to 10% of screen height.
		if (ScreenUtil.screenHeight < 240) {
			Midlet.AdHeight = 35;
		} else {
			Midlet.AdHeight = 50;
		}

		if (!ScreenUtil.adsEnabled) {
			adEnabled[0] = false;
			adEnabled[1] = false;
		}

		if (adEnabled[0]) {
			firstSelectable = 0;
		} else {
			firstSelectable = 1;
		}

		if (!adEnabled[1]) {
			lastSelectable--;
		}

		scrollOffset = 0;
	}

	public final void loadSprites() {
		try {
			int min = 0;
			int max = 0;
			// min and max are the shorter and longer screen sides, so card sizes follow
			// orientation.
			if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
				min = ScreenUtil.screenHeight;
				max = ScreenUtil.screenWidth;
			} else {
				min = ScreenUtil.screenWidth;
				max = ScreenUtil.screenHeight;
			}
			// Each side-card frame is a square 10% of the longer side. For example, max 320 gives
			// 32 px frames, so the 2-by-1 strip is scaled to 64x32.
			Image myImage = ScreenUtil.scaleImage(Image
					.createImage("/images/game/level/stages.png"),
					(int) (max * 0.1) * columnCount,
					(int) (max * 0.1) * rowCount);
			// The strip is split into columnCount by rowCount frames, so 2 frames with the
			// defaults.
			sideSprite = new Sprite(myImage, myImage.getWidth() / columnCount,
					myImage.getHeight() / rowCount);

			// The lock strip holds two frames, each as wide and tall as a side card. levelLocks[n]
			// picks the frame in paint.
			myImage = ScreenUtil.scaleImage(Image
					.createImage("/images/game/level/lock.png"), (int) (max * 0.1) << 1,
					(int) (max * 0.1));
			lockSprite = new Sprite(myImage, myImage.getWidth() / 2, myImage
					.getHeight());

			// The stage card gets what is left of the shorter side after two ad bands and two
			// side-card heights. For example, 240 - 2*35 - 2*32 gives 106 px frames.
			min = min - (2 * Midlet.AdHeight) - (2 * sideSprite.getHeight());
			myImage = ScreenUtil.scaleImage(Image
					.createImage("/images/game/level/stages.png"), min
					* columnCount, min * rowCount);
			stageSprite = new Sprite(myImage, myImage.getWidth() / columnCount,
					myImage.getHeight() / rowCount);
			// If any image fails to load, the catch is reached before this line, so loading stays
			// true and paint keeps drawing nothing.
			loading = false;
		} catch (IOException e) {

		}
	}

	public final void unloadSprites() {
		stopTimer();
		// The timer is stopped first, then loading is set, so any later paint returns before
		// touching the nulled sprites.
		loading = true;
		sideSprite = null;
		stageSprite = null;
	}

	public final void open() {
		// Reloads lock states so the lock frames in paint reflect any level unlocked since the
		// last visit.
		LevelData.loadLevelLocks();

		selection = 1;
		// Browsing starts at the current level.
		currentLevel =LevelData.currentLevel;
		touchActive = false;
		startTimer();

	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First repaint after 50 ms, then every repaintInterval (100 ms). The null check stops
			// a second call from starting a second timer.
			timer.schedule(new LevelTimerTask(this), 50L, repaintInterval);
		}
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final void paint(Graphics g) {
		if (loading) {
			return;
		} else {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			// When ScreenUtil.inputReady is false, the else branch below shows a
			// size-not-supported notice instead of the carousel.
			if (ScreenUtil.inputReady) {
				g.drawImage(MainMenuCanvas.backgroundImage,
						ScreenUtil.screenWidth / 2,
						ScreenUtil.screenHeight / 2, Graphics.HCENTER
								| Graphics.VCENTER);
			}
			if (ScreenUtil.inputReady) {
				int stagePosX = (ScreenUtil.screenWidth - stageSprite
						.getWidth()) / 2;
				int stagePosY = (ScreenUtil.screenHeight - stageSprite
						.getHeight()) / 2;
				int sidePosY = (ScreenUtil.screenHeight - sideSprite
						.getHeight()) / 2;
				// Lock frames are as wide as a side card is tall, so this centres the lock
				// horizontally.
				int lockPosX = (ScreenUtil.screenWidth - sideSprite.getHeight()) / 2;
				// The gap between cards is 1% of screen width.
				int space = (int) (ScreenUtil.screenWidth * 0.01);
				for (int n = 0; n <= maxLevelIndex; n++) {
					if (n == currentLevel) {
						stageSprite.setFrame(n);
						stageSprite.setPosition(stagePosX, stagePosY);
						stageSprite.paint(g);
						lockSprite.setFrame(LevelData.levelLocks[n]);
						lockSprite.setPosition(lockPosX, stagePosY
								+ stageSprite.getHeight() / 2);
						lockSprite.paint(g);
					} else {
						sideSprite.setFrame(n);
						// d is how many places level n lies left (positive) or right (negative) of
						// the current one. With space 2, d=1 sits at stagePosX - sideW - 2. d=-1
						// sits at stagePosX + stageW + 2, and d=-2 at stagePosX + stageW + sideW +
						// 4.
						int d = (currentLevel - n);
						if(d<0){
							sideSprite.setPosition((stagePosX - (d+1)
									* sideSprite.getWidth()+stageSprite.getWidth()) -(d*space), sidePosY);
						}else{
						sideSprite.setPosition((stagePosX - d
								* sideSprite.getWidth())-(d*space), sidePosY);
						}
						sideSprite.paint(g);
					}
				}
				// Arrows are drawn only in touch mode. Frame 0 goes at the bottom right just above
				// the bottom ad band, and its mirror at the bottom left. pointerReleased tests the
				// same rectangles.
				if (Midlet.TouchPad) {
					MainMenuCanvas.directionSprite.setFrame(0);
					MainMenuCanvas.directionSprite
							.setTransform(Sprite.TRANS_NONE);
					MainMenuCanvas.directionSprite.setPosition(
							(ScreenUtil.screenWidth - MainMenuCanvas.directionSprite
									.getWidth()),
							(ScreenUtil.screenHeight - Midlet.AdHeight - MainMenuCanvas.directionSprite
									.getHeight()));
					MainMenuCanvas.directionSprite.paint(g);

					MainMenuCanvas.directionSprite.setFrame(0);
					MainMenuCanvas.directionSprite
							.setTransform(Sprite.TRANS_MIRROR);
					MainMenuCanvas.directionSprite
							.setPosition(
									0,
									(ScreenUtil.screenHeight
											- Midlet.AdHeight - MainMenuCanvas.directionSprite
											.getHeight()));
					MainMenuCanvas.directionSprite.paint(g);
				}
				if (ScreenUtil.adsEnabled) {
					if (adEnabled[0])
						midlet.ShowAd(g, 0);
					if (adEnabled[1])
						midlet.ShowAd(g, 2);
					// adSelected is a thin strip drawn along the inner edge of the focused ad
					// band: bottom-anchored at AdHeight for the top band, top-anchored at height -
					// AdHeight for the bottom one.
					if (adEnabled[0] && selection == 0) {
						g.drawImage(midlet.adSelected, ScreenUtil.screenWidth /2,
								Midlet.AdHeight,
								Graphics.HCENTER | Graphics.BOTTOM);
					}
					if (adEnabled[1] && selection == lastSelectable) {
						g.drawImage(midlet.adSelected, ScreenUtil.screenWidth /2,
								ScreenUtil.screenHeight - Midlet.AdHeight,
								Graphics.HCENTER | Graphics.TOP);
					}
				}
				g.drawImage(midlet.backButton, ScreenUtil.screenWidth,
						ScreenUtil.screenHeight, Graphics.BOTTOM
								| Graphics.RIGHT);
			} else {
				CustomFonts.drawText(g, "SIZE", this.getWidth() / 2,
						(this.getHeight() / 2) - ScreenUtil.textSpacing,
						5, 1, 0, 2);
				CustomFonts.drawText(g, "NOT SUPPORTED", this
						.getWidth() / 2,
						(this.getHeight() / 2) + ScreenUtil.textSpacing,
						5, 1, 0, 2);
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		if (!ScreenUtil.inputReady) {
			return;
		}

		switch (keyCode) {
		case -1:
			// Up and down wrap around. For example, with both ads on, going up from 0 lands on 2
			// and going down from 2 lands on 0.
			selection--;

			if (selection < firstSelectable) {
				selection = lastSelectable;
			}
			break;

		case -2:
			selection++;

			if (selection > lastSelectable) {
				selection = firstSelectable;
			}
			break;

		case -3:
			moveLeft();
			break;
		case -4:
			moveRight();
			break;
		case -5:
			activateSelection();
			break;
		case -7:
			goBack();
			break;
		default:
			break;
		}
	}

	private void activateSelection() {
		if (selection == 0) {
			midlet.ClickAd();
		} else if (selection == 1) {
			// Only levels whose lock entry is 1 can be started; other levels ignore the press.
			if(LevelData.levelLocks[currentLevel] == 1){
				LevelData.setCurrentLevel(currentLevel);
				midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
			}
		} else if (selection == 2) {
			midlet.ClickAd();
		}
	}

	private void moveLeft() {
		// The level changes only while the stage row has focus, but the sound calls run either
		// way.
		if (currentLevel > 0&&selection == 1) {
			currentLevel--;
		}
		midlet.sound.playTrack(4);
		midlet.sound.stopTrack(4);
	}

	private void moveRight() {
		if (currentLevel < maxLevelIndex&&selection == 1) {
			currentLevel++;
		}
		midlet.sound.playTrack(4);
		midlet.sound.stopTrack(4);
	}

	private void goBack() {
		midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
	}

	protected final void pointerPressed(final int x, final int y) {
		// A press only repaints; every action happens on release.
		refresh();
	}

	protected final void pointerReleased(final int x, final int y) {
		if (!ScreenUtil.inputReady) {
			return;
		}
		// Zones are tested from the top down. The top band opens the ad. The bottom band is split
		// into the back button, which is one back-image wide at the right, and the ad. The middle
		// area holds the left arrow, the right arrow and the stage card.
		if (y < Midlet.AdHeight) {
			midlet.ClickAd();
		} else if (y > ScreenUtil.screenHeight - Midlet.AdHeight) {
			if (x > ScreenUtil.screenWidth - midlet.backButton.getWidth()) {
				goBack();
			}else{
				midlet.ClickAd();
			}
		} else {
			if (x < MainMenuCanvas.directionSprite.getWidth()&&
					y > ScreenUtil.screenHeight - Midlet.AdHeight-MainMenuCanvas.directionSprite.getHeight() ) {
				moveLeft();
			} else if (x > ScreenUtil.screenWidth- MainMenuCanvas.directionSprite.getWidth()&&
					y > ScreenUtil.screenHeight - Midlet.AdHeight-MainMenuCanvas.directionSprite.getHeight()) {
				moveRight();
			}else if(x > (ScreenUtil.screenWidth-stageSprite.getWidth())/2&&x < (ScreenUtil.screenWidth+stageSprite.getWidth())/2){
				// A tap on the stage selects the stage row, wherever the key focus was
				selection = 1;
				activateSelection();
			}
		}
		refresh();
	}

	protected final void hideNotify() {
		super.hideNotify();
	}

	public final void refresh() {
		// serviceRepaints waits until the queued paint has run, so each timer tick finishes
		// drawing a frame before returning.
		this.repaint();
		this.serviceRepaints();
	}
}

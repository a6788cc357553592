/*
 * Drives the level screen through its own key and pointer handlers and reads its painted pixels.
 * It checks which stage has focus, the lock colour under that stage, that fire leaves a locked
 * stage where it is, and that a stored unlock takes effect once the screen is reached again.
 * ModeTest reuses the lock probe and colours.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

import unnamed.CounterStore;
import unnamed.LevelData;

public class LevelTest {
	/**
	 * Pixel colours of the lock sprite in its open and locked states, compared with masked RGB
	 * values.
	 */
	static final int OPEN = 0x00C800, LOCKED = 0x500000;
	private LevelCanvas level;

	@Before
	public void onLevelScreen() throws Exception {
		level = Game.toLevel();
	}

	/** The colour of the lock drawn under the stage in the middle. */
	static int lock(Canvas screen) throws Exception {
		int[] rgb = Game.paint(screen);
		Sprite lock = (Sprite) Game.field(screen, "lockSprite");
		// The screen's pixels are stored row by row, so the sprite's centre pixel sits at centreY
		// times the screen width plus centreX; the alpha byte is masked off.
		return rgb[(lock.getY() + lock.getHeight() / 2) * screen.getWidth() + lock.getX()
				+ lock.getWidth() / 2] & 0xFFFFFF;
	}

	private int stage() throws Exception {
		return (Integer) Game.field(level, "currentLevel");
	}

	@Test
	public void browseShowsTheLocksAndFireOpensOnlyAnOpenStage() throws Exception {
		assertEquals(0, stage());
		assertEquals(OPEN, lock(level));
		Game.press(level, -4, -4);
		assertEquals(1, stage());
		assertEquals(LOCKED, lock(level));
		Game.press(level, -5);
		assertEquals("a locked stage does nothing", Midlet.LEVEL_SCREEN, Midlet.CURRENT_SCREEN);

		// Stage 1 is unlocked through the store, then the screen is left and reached again, so the
		// lock seen next comes from the stored value.
		CounterStore.setValue("level_lock1", "1");
		Game.press(level, -7);
		level = Game.toLevel();
		Game.press(level, -4);
		assertEquals("the stored unlock is read back", OPEN, lock(level));
		Game.press(level, -5);
		Game.waitForScreen(Game.midlet.cms);
		assertEquals(1, LevelData.currentLevel);
		Game.press(level, -3);
	}

	@Test
	public void upAndDownMoveTheFocusAndBackReturnsToTheMenu() throws Exception {
		Game.press(level, -2, -2);
		assertEquals(0, Game.field(level, "selection"));
		Game.press(level, -1);
		assertEquals(2, Game.field(level, "selection"));
		Game.press(level, -7);
		Game.waitForScreen(Game.midlet.cm);

		level = Game.toLevel();
		Game.tap(level, level.getWidth() - 1, level.getHeight() - 1);
		Game.waitForScreen(Game.midlet.cm);
	}
}

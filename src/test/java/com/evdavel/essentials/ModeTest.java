/*
 * Drives the mode screen through its own handlers: browsing stops at the third mode, fire leaves a
 * locked mode where it is, a stored unlock lets mode 1 start the game, and the back button returns
 * to the level screen.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.CounterStore;
import unnamed.LevelData;

public class ModeTest {
	private int selected(ModeSelectCanvas mode) throws Exception {
		return (Integer) Game.field(mode, "selectedIndex");
	}

	@Test
	public void browseTheThreeModesAndFireStartsOnlyAnOpenOne() throws Exception {
		ModeSelectCanvas mode = Game.toMode();
		assertEquals(0, selected(mode));
		assertEquals(LevelTest.OPEN, LevelTest.lock(mode));
		// Three presses against three modes stop at index 2.
		for (int i = 0; i < 3; i++)
			Game.press(mode, -4);
		assertEquals(2, selected(mode));
		assertEquals(LevelTest.LOCKED, LevelTest.lock(mode));
		Game.press(mode, -3, -5);
		assertEquals("a locked mode does nothing", Midlet.MODE_SCREEN, Midlet.CURRENT_SCREEN);

		// The store flag takes effect once the screen is reached again through the level screen.
		CounterStore.setValue("mode_lock01", "1");
		Game.press(mode, -7);
		Game.waitForScreen(Game.midlet.cls);
		mode = Game.toMode();
		Game.press(mode, -4);
		assertEquals("the stored unlock is read back", LevelTest.OPEN, LevelTest.lock(mode));
		Game.press(mode, -5);
		Game.waitForScreen(Game.midlet.cg);
		assertEquals(1, LevelData.currentMode);

		// Reached again, the screen opens on LevelData.currentMode, 1, rather than on 0.
		assertEquals("the mode screen opens on the current mode", 1, selected(Game.toMode()));
	}

	@Test
	public void theBackButtonReturnsToTheLevelScreen() throws Exception {
		ModeSelectCanvas mode = Game.toMode();
		Game.tap(mode, mode.getWidth() - 1, mode.getHeight() - 1);
		Game.waitForScreen(Game.midlet.cls);
	}
}

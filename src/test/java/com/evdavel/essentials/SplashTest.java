/*
 * Checks that a tap on the splash, once its logo is done, turns on TouchPad and leads to a menu
 * painted with the on-screen left arrow near its bottom-left corner, just above the bottom band.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashTest {
	@Test
	public void aTapLeadsToTheMenuWithTheOnScreenArrows() throws Exception {
		Midlet midlet = Game.start();
		Game.waitFor("splash logo done", () -> midlet.cpm.logoDone);
		Game.tap(midlet.cpm, 10, 10);
		assertTrue(Midlet.TouchPad);
		Game.waitForScreen(midlet.cm);
		MainMenuCanvas menu = midlet.cm;
		int w = menu.getWidth();
		int y = menu.getHeight() - Midlet.AdHeight - 2;
		assertEquals("the left arrow", 0x5A5AC8, Game.paint(menu)[y * w + 1] & 0xFFFFFF);
	}
}

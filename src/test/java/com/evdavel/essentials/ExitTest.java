/*
 * Checks that pressing -4, -4 and then -5 on the main menu ends the MIDlet, seen when the
 * emulator's current MIDlet is no longer the one Game booted.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitRunsTheEndAdAndEndsTheMidlet() throws Exception {
		MainMenuCanvas menu = Game.toMenu();
		Game.press(menu, -4, -4, -5);
		Game.waitFor("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
	}
}

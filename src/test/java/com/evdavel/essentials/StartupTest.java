/*
 * Runs in name order, because both tests share the one MIDlet that Game.start boots: first the
 * built screens, sound players and splash, then fire on the splash passing through the loading
 * screen to the menu.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupTest {
	@Test
	public void a_startAdBuildsTheAppAndTheLoadingScreenLeadsToTheSplash() throws Exception {
		Midlet midlet = Game.start();
		assertNotNull("constructorMainApp built the screens", midlet.memoryCleaner);
		assertNotNull("the WAV players exist", Game.field(midlet.sound, "bellPlayer"));
		Game.waitForScreen(midlet.cpm);
		assertNotNull(midlet.cpm.splashImage);
		assertFalse(midlet.cpm.hidden);
	}

	@Test
	public void b_fireOnTheSplashLeadsThroughTheLoadingScreenToTheMenu() throws Exception {
		Midlet midlet = Game.start();
		Game.waitFor("splash logo done", () -> midlet.cpm.logoDone);
		Game.press(midlet.cpm, -5);
		assertEquals(Midlet.MEMORYCLEANER_SCREEN, Midlet.CURRENT_SCREEN);
		Game.waitForScreen(midlet.cm);
		// A key press, unlike the tap in SplashTest, leaves TouchPad false.
		assertFalse(Midlet.TouchPad);
	}
}

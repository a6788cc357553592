package com.evdavel.essentials;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartupTest {
	@Test
	public void startAdBuildsTheAppAndTheLoadingScreenLeadsToTheSplash() throws Exception {
		Midlet midlet = Game.start();
		assertNotNull("constructorMainApp built the screens", midlet.memoryCleaner);
		Game.waitForScreen(midlet.cpm);
		assertNotNull(midlet.cpm.splashImage);
		assertFalse(midlet.cpm.hidden);
	}
}

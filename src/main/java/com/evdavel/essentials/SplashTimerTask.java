/*
 * Counts timer ticks and sets logoDone once 2000 ms worth have passed (40 ticks at 50 ms),
 * repainting the splash on every tick.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	private int ticks = 0, logoTicks = 2;
	private SplashCanvas splash;

	SplashTimerTask(SplashCanvas splash) {
		this.splash = splash;
		logoTicks = 2000 / splash.repaintInterval;
	}

	public final void run() {

		if (ticks < logoTicks) {
			ticks++;
		} else {
			splash.logoDone = true;
		}
		splash.repaint();
		splash.serviceRepaints();
	}
}

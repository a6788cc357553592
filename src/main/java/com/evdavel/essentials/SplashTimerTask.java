package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * Counts ticks until about two seconds have passed, then flags the logo as done.
 */
final class SplashTimerTask extends TimerTask {
	private int trackerAH = 0, trackerST = 2;
	private SplashCanvas gc;

	SplashTimerTask(SplashCanvas tempGC) {
		gc = tempGC;
		// At the default 50 ms interval this is 2000 / 50 = 40 ticks.
		trackerST = 2000 / gc.repaintInterval;
	}

	public final void run() {

		if (trackerAH < trackerST) {
			trackerAH++;
		} else {
			gc.logoDone = true;
		}
		gc.repaint();
		gc.serviceRepaints();
	}
}

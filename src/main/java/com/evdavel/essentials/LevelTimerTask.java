package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * Repaints the level canvas on each timer tick.
 */
final class LevelTimerTask extends TimerTask {

    private LevelCanvas gc;

    LevelTimerTask(LevelCanvas tempGC) {

        gc = tempGC;
    }

    public final void run() {

        gc.refresh();
    }
}

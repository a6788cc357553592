package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * Repaints the mode canvas on each timer tick.
 */
final class ModeTimerTask extends TimerTask {

    private ModeSelectCanvas gc;

    ModeTimerTask(ModeSelectCanvas tempGC) {

        gc = tempGC;
    }

    public final void run() {

        gc.refresh();
    }
}

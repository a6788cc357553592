/*
 * Timer task that calls LevelCanvas.refresh on each tick, forcing a full repaint of the level
 * screen.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class LevelTimerTask extends TimerTask {

    private LevelCanvas level;

    LevelTimerTask(LevelCanvas level) {

        this.level = level;
    }

    public final void run() {

        level.refresh();
    }
}

/*
 * Timer task that calls ModeSelectCanvas.refresh on each tick to repaint the mode screen.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class ModeTimerTask extends TimerTask {

    private ModeSelectCanvas mode;

    ModeTimerTask(ModeSelectCanvas mode) {

        this.mode = mode;
    }

    public final void run() {

        mode.refresh();
    }
}

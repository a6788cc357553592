package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * The timer task that repaints the menu canvas.
 *
 */
final class MenuRepaintTask
extends TimerTask {

    private MainMenuCanvas menu;

    MenuRepaintTask(MainMenuCanvas menu) {
        // store canvas

        this.menu = menu;
    }

    @Override
    public final void run() {
        // Runs on the timer thread and blocks in serviceRepaints until the frame is painted.
        menu.refresh();
    }

}

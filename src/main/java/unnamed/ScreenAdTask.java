package unnamed;

import com.evdavel.essentials.LevelCanvas;
import com.evdavel.essentials.MainMenuCanvas;
import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.ModeSelectCanvas;
import com.evdavel.essentials.SplashCanvas;

import java.util.TimerTask;

/**
 * Periodically starts the timer of the screen currently shown
 * and stops the timers of all other screens.
 */
public final class ScreenAdTask extends TimerTask{
	private SplashCanvas splash;
	private MainMenuCanvas menu; 
	private GameScreen game;
	private LevelCanvas level;
	private ModeSelectCanvas mode;
	
	public ScreenAdTask(Midlet m,SplashCanvas splash, MainMenuCanvas menu,GameScreen game, LevelCanvas level, ModeSelectCanvas mode){
		this.splash=splash;
		this.menu = menu;
		this.game = game;
		this.level = level;
		this.mode = mode;
	}
	
	public final void run() {
		// Nothing happens until ScreenUtil.inputReady is set. While the loading screen shows,
		// every timer stays as it was.
		if(ScreenUtil.inputReady){
			// Each branch starts one screen's timer and stops the other four, so after a pass only
			// the current screen's timer runs.
			if(Midlet.CURRENT_SCREEN == Midlet.PREMENU_SCREEN){
				splash.startTimer();
				menu.stopTimer();
				game.stopTimer();
				level.stopTimer();
				mode.stopTimer();
			}
			else if(Midlet.CURRENT_SCREEN == Midlet.MENU_SCREEN){
				menu.startTimer();
				game.stopTimer();
				splash.stopTimer();
				level.stopTimer();
				mode.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.GAME_SCREEN){
				game.startTimer();
				splash.stopTimer();
				menu.stopTimer();
				level.stopTimer();
				mode.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.LEVEL_SCREEN){
				level.startTimer();
				game.stopTimer();
				splash.stopTimer();
				menu.stopTimer();
				mode.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.MODE_SCREEN){
				mode.startTimer();
				game.stopTimer();
				splash.stopTimer();
				menu.stopTimer();
				level.stopTimer();
			}
		}
	}
} // End of class

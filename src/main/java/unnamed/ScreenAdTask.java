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
	private SplashCanvas adManager;
	private MainMenuCanvas bannerManager; 
	private GameScreen interstitialManager;
	private LevelCanvas menuManager;
	private ModeSelectCanvas gameManager;
	
	/**
	 * The last two arguments are crossed: gMan is stored in menuManager, and menuMan is stored in
	 * gameManager.
	 */
	public ScreenAdTask(Midlet m,SplashCanvas adMan, MainMenuCanvas bannerMan,GameScreen intMan, LevelCanvas gMan, ModeSelectCanvas menuMan){
		adManager=adMan;
		bannerManager = bannerMan;
		interstitialManager = intMan;
		menuManager = gMan;
		gameManager = menuMan;
	}
	
	public final void run() {
		// Nothing happens until ScreenUtil.inputReady is set. While the loading screen shows,
		// every timer stays as it was.
		if(ScreenUtil.inputReady){
			// Each branch starts one screen's timer and stops the other four, so after a pass only
			// the current screen's timer runs.
			if(Midlet.CURRENT_SCREEN == Midlet.PREMENU_SCREEN){
				adManager.startTimer();
				bannerManager.stopTimer();
				interstitialManager.stopTimer();
				menuManager.stopTimer();
				gameManager.stopTimer();
			}
			else if(Midlet.CURRENT_SCREEN == Midlet.MENU_SCREEN){
				bannerManager.startTimer();
				interstitialManager.stopTimer();
				adManager.stopTimer();
				menuManager.stopTimer();
				gameManager.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.GAME_SCREEN){
				interstitialManager.startTimer();
				adManager.stopTimer();
				bannerManager.stopTimer();
				menuManager.stopTimer();
				gameManager.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.LEVEL_SCREEN){
				menuManager.startTimer();
				interstitialManager.stopTimer();
				adManager.stopTimer();
				bannerManager.stopTimer();
				gameManager.stopTimer();
			}else if(Midlet.CURRENT_SCREEN == Midlet.MODE_SCREEN){
				gameManager.startTimer();
				interstitialManager.stopTimer();
				adManager.stopTimer();
				bannerManager.stopTimer();
				menuManager.stopTimer();
			}
		}
	}
} // End of class

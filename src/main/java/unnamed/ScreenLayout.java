/*
 * Holds a game screen's images and derives its time limit in seconds, its hit goal and the timer
 * ticks in a second from LevelData's current mode and level.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ScreenLayout
{
	public GameScreen game;

	public Image logo;
	public Image background;
	public Image banner;

	public int timeLimit;

	private int baseTimeLimit = 90;

	public int hitGoal;

	private int baseHitGoal = 20;

	public int tickCount = 0;

	public int ticksPerSecond;

	public ScreenLayout(final GameScreen game)
	{
		this.game = game;
	}

	public final void computeLayout()
	{
		GameScreen.hits = 0;
		GameScreen.loadBestScore();

		// Mode 0 gives the full 90 seconds and mode 2 gives 30, while level 1 doubles the goal of
		// 20 hits to 40.
		timeLimit = (baseTimeLimit * (3 - LevelData.currentMode)) / 3;
		hitGoal = (baseHitGoal * (3 + (3 * LevelData.currentLevel))) / 3;
		ticksPerSecond = 1000/GameScreen.timerPeriod;
		
	}

}

/*
 * Holds a game screen's images and derives its page size and frame delay from LevelData's current
 * mode and level.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ScreenLayout
{
	public GameScreen game;

	public Image logo;
	public Image background;
	public Image banner;

	public int pageWidth;

	private int baseWidth = 90;

	public int pageHeight;

	private int baseHeight = 20;

	public int frameIndex = 0;

	public int frameDelay;

	public ScreenLayout(final GameScreen game)
	{
		this.game = game;
	}

	public final void computeLayout()
	{
		GameScreen.hits = 0;
		GameScreen.loadBestScore();

		// Mode 0 gives the full width of 90 and mode 2 gives 30, while level 1 doubles the height
		// of 20 to 40.
		pageWidth = (baseWidth * (3 - LevelData.currentMode)) / 3;
		pageHeight = (baseHeight * (3 + (3 * LevelData.currentLevel))) / 3;
		frameDelay = 1000/GameScreen.timerPeriod;
		
	}

}

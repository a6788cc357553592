/*
 * The game's heads-up display: the score against the hit goal, the best score and the seconds
 * left, each written on its button image. Its ScreenLayout gives the goal and the time of the
 * current level and mode; update counts the clock down while the game is playing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.evdavel.essentials.Midlet;

public final class HudPanel
{
	public GameScreen screen;

	public Image scoreImage;

	public Image bestImage;

	public Image timerImage;

	/** Seconds left to play */
	public int timeLeft;

	/** Hits that finish the mode */
	public int hitGoal;

	private ScreenLayout layout;

	public HudPanel(final GameScreen screen)
	{
		this.screen = screen;
		layout = new ScreenLayout(screen);
	}

	public final void reset()
	{
		// zeroes the hits and loads the best score
		layout.computeLayout();
		layout.tickCount = 0;
		timeLeft = layout.timeLimit;
		hitGoal = layout.hitGoal;
	}

	public final void update()
	{
		if (GameScreen.state != GameScreen.STATE_PLAYING)
		{
			return;
		}
		// One second passes every ticksPerSecond ticks
		if (++layout.tickCount >= layout.ticksPerSecond)
		{
			layout.tickCount = 0;
			timeLeft--;
		}
		screen.checkGameOver();
	}

	public final void draw(final Graphics g)
	{
		final int top = Midlet.AdHeight;
		g.setFont(screen.midlet.font);
		g.setColor(0, 0, 0);

		g.drawImage(scoreImage, 0, top, Graphics.TOP | Graphics.LEFT);
		g.drawString("SCORE:" + GameScreen.hits + "/" + hitGoal,
			scoreImage.getWidth() / 2, top, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(bestImage, ScreenUtil.screenWidth, top, Graphics.TOP
			| Graphics.RIGHT);
		g.drawString("HIGHSCORE:" + GameScreen.bestHits, ScreenUtil.screenWidth
			- bestImage.getWidth() / 2, top, Graphics.TOP | Graphics.HCENTER);

		final int timerTop = top + bestImage.getHeight();
		g.drawImage(timerImage, ScreenUtil.screenWidth, timerTop, Graphics.TOP
			| Graphics.RIGHT);
		g.drawString("TIMER:" + timeLeft, ScreenUtil.screenWidth
			- timerImage.getWidth() / 2, timerTop, Graphics.TOP | Graphics.HCENTER);
	}
}

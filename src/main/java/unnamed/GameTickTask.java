/*
 * A timer task that moves the game forward by calling its update on each tick.
 */
package unnamed;

import java.util.TimerTask;

final class GameTickTask extends TimerTask
{
	private GameScreen game;

	GameTickTask(final GameScreen game)
	{
		this.game = game;
	}

	public final void run()
	{
		game.update();
	}

}

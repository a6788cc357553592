/*
 * A target standing on one of the game's two rows, its lower part hidden behind the row's
 * background. A moving one walks sideways and costs a life when it walks off the screen; a shot
 * inside its sprite counts a hit and makes it jump to another place on its row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCharacter
{
	public GameScreen screen;

	public Image image;

	public Sprite sprite;

	/** Frames of the character sheet: two walking frames side by side */
	public int columns = 2;

	public int rows = 1;

	public boolean moving = false;

	/** Pixels walked each tick */
	private int speed = 1;

	public GameCharacter(final GameScreen screen)
	{
		this.screen = screen;
	}

	/**
	 * Stand at x on the row whose top is y; the lower half of the sprite is below y
	 */
	public final void place(final int x, final int y)
	{
		moving = false;
		sprite.setFrame(0);
		sprite.setPosition(x, y - sprite.getHeight() / 2);
	}

	public final void draw(final Graphics g)
	{
		sprite.paint(g);
	}

	public final void update()
	{
		if (GameScreen.state != GameScreen.STATE_PLAYING)
		{
			return;
		}
		sprite.nextFrame();
		sprite.move(speed, 0);
		// Walked off the screen: it escaped, and comes back at the other edge
		if (sprite.getX() > ScreenUtil.screenWidth)
		{
			GameScreen.lives--;
			sprite.setPosition(-sprite.getWidth(), sprite.getY());
		}
	}

	public final void onPointer(final int x, final int y)
	{
		if (GameScreen.state != GameScreen.STATE_PLAYING
			|| x < sprite.getX() || x >= sprite.getX() + sprite.getWidth()
			|| y < sprite.getY() || y >= sprite.getY() + sprite.getHeight())
		{
			return;
		}
		screen.onHit(1);
		screen.midlet.sound.playTrack(3);
		int newX;
		do
		{
			newX = ScreenUtil.randomInRange(0, ScreenUtil.screenWidth
				- sprite.getWidth());
		}
		while (newX == sprite.getX());
		sprite.setPosition(newX, sprite.getY());
	}
}

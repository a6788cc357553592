/*
 * The playfield: the aim that keys 2, 4, 6 and 8 steer while held, inside the band between the
 * two ad bands. Key 5 fires a shot at the aim, resolved on the next update through each
 * character's hit test; a tap moves the aim to the touched point, where the characters take the
 * hit themselves.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.evdavel.essentials.Midlet;

public final class ModeCanvas
{
	private GameScreen screen;

	/** The aim: frame 0 aiming, frame 1 shooting */
	public Sprite aimSprite;

	/** Centre of the aim */
	private static int aimX, aimY;

	/** Direction the aim moves in, in pixels a tick */
	private static int stepX, stepY;

	private static int step = 4;

	private static int frame = 0;

	/** A shot fired by key, waiting for the next update */
	private static boolean shotPending = false;

	public ModeCanvas(final GameScreen screen)
	{
		this.screen = screen;
	}

	public final void init()
	{
		step = Math.max(1, ScreenUtil.screenWidth / 60);
		reset();
	}

	public final void loadImages()
	{
		try
		{
			final int size = ScreenUtil.screenWidth / 6;
			final Image aimImage = ScreenUtil.scaleImage(Image
				.createImage("/images/game/common_material/aim.png"), size * 2, size);
			aimSprite = new Sprite(aimImage, size, size);
			aimSprite.defineReferencePixel(size / 2, size / 2);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void unloadImages()
	{
		aimSprite = null;
	}

	/** Centre the aim and stop it */
	public final void reset()
	{
		aimX = ScreenUtil.screenWidth / 2;
		aimY = ScreenUtil.screenHeight / 2;
		onKeyReleased();
		shotPending = false;
	}

	public final void draw(final Graphics g)
	{
		aimSprite.setFrame(frame);
		aimSprite.setRefPixelPosition(aimX, aimY);
		aimSprite.paint(g);
	}

	public final void update()
	{
		aimX = Math.min(Math.max(aimX + stepX, 0), ScreenUtil.screenWidth);
		aimY = Math.min(Math.max(aimY + stepY, Midlet.AdHeight),
			ScreenUtil.screenHeight - Midlet.AdHeight);
		if (shotPending)
		{
			shotPending = false;
			for (int i = 0; i < GameScreen.characterCount; i++)
			{
				screen.characters[i].onPointer(aimX, aimY);
			}
		}
	}

	public final void fire()
	{
		if (GameScreen.state == GameScreen.STATE_PLAYING && GameScreen.isActive)
		{
			frame = 1;
			shotPending = true;
			screen.midlet.sound.playTrack(2);
		}
	}

	public final void onPointerPressed(final int x, final int y)
	{
		aimX = x;
		aimY = y;
		frame = 1;
	}

	public final void onPointerReleased(final int x, final int y)
	{
		frame = 0;
	}

	public static void moveUp()
	{
		stepX = 0;
		stepY = -step;
	}

	public static void moveDown()
	{
		stepX = 0;
		stepY = step;
	}

	public static void moveLeft()
	{
		stepX = -step;
		stepY = 0;
	}

	public static void moveRight()
	{
		stepX = step;
		stepY = 0;
	}

	/** Stop the aim and show it aiming again */
	public static void onKeyReleased()
	{
		stepX = 0;
		stepY = 0;
		frame = 0;
	}
}

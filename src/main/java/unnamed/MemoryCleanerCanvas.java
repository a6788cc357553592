/*
 * The loading screen shown between two screens. prepare frees the images every screen loaded, and
 * setTarget starts a TransitionTask that loads the target screen's images and then shows it.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.evdavel.essentials.Midlet;

public final class MemoryCleanerCanvas extends Canvas
{
	public Midlet midlet;

	/** Width of the loading bar, grown by TransitionTask */
	public int progress = 10;

	public Timer timer;

	/** The screen to show once loading is done, numbered as Midlet's screens */
	public static int currentScreen;

	public MemoryCleanerCanvas(final Midlet midlet)
	{
		setFullScreenMode(true);
		this.midlet = midlet;
	}

	/**
	 * Free what the other screens loaded, so only the target's images come back
	 */
	public final void prepare()
	{
		midlet.cm.release();
		midlet.cls.unloadSprites();
		midlet.cms.release();
		midlet.cg.unloadImages();
	}

	public final void setTarget(final int s)
	{
		currentScreen = s;
		if (timer == null)
		{
			timer = new Timer();
		}
		timer.schedule(new TransitionTask(this), 50, 50);
	}

	protected final void paint(final Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (midlet.I_loading != null)
		{
			g.drawImage(midlet.I_loading, ScreenUtil.screenWidth / 2,
				ScreenUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.setColor(0, 0, 0);
		g.fillRect(0, ScreenUtil.screenHeight - 20, progress, 10);
	}
}

/*
 * Drives a loading transition. Its first run loads the resources of the screen chosen by
 * MemoryCleanerCanvas.currentScreen. Each tick after that grows canvas.progress by 4 until it
 * passes the screen width. At that point it shows the chosen screen, resets progress to 10 and
 * cancels the canvas timer.
 */
package unnamed;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

import com.evdavel.essentials.Midlet;
import com.evdavel.essentials.SplashCanvas;

final class TransitionTask extends TimerTask
{
	private MemoryCleanerCanvas canvas;

	TransitionTask(final MemoryCleanerCanvas canvas)
	{

		this.canvas = canvas;
	}

	public final void run()
	{
		// progress is set to half the width while loading and to the width minus 20 afterwards, so
		// either value means loading has already started and must not run again.
		if ((canvas.progress == ScreenUtil.screenWidth / 2)
			|| (canvas.progress >= ScreenUtil.screenWidth - 20))
		{

		}
		else
		{

			canvas.progress = ScreenUtil.screenWidth / 2;

			if (MemoryCleanerCanvas.currentScreen == Midlet.PREMENU_SCREEN)
			{
				/* Load resources here */
				final SplashCanvas splashCanvas = canvas.midlet.cpm;

				try
				{
					splashCanvas.splashImage = ScreenUtil.scaleImage(
						Image.createImage("/images/essentials/splash.png"),
						ScreenUtil.screenWidth, ScreenUtil.screenHeight);
					splashCanvas.hidden = false;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.MENU_SCREEN)
			{
				canvas.midlet.cm.loadAssets();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.LEVEL_SCREEN)
			{
				canvas.midlet.cls.loadSprites();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.GAME_SCREEN)
			{
				canvas.midlet.cg.loadImages();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.MODE_SCREEN)
			{
				canvas.midlet.cms.loadAssets();
			}

			canvas.progress = ScreenUtil.screenWidth - 20;

		}

		// On a 240-wide screen the loading run leaves progress at 224, and five more ticks bring
		// it to 244, past 240, which switches screens.
		if (canvas.progress >= ScreenUtil.screenWidth - 20)
		{
			canvas.progress += 4;
		}

		if (canvas.progress > ScreenUtil.screenWidth)
		{
			if (MemoryCleanerCanvas.currentScreen == Midlet.PREMENU_SCREEN)
			{
				canvas.midlet.Display_Canvas_PreMenu();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.MENU_SCREEN)
			{
				canvas.midlet.Display_Canvas_Menu();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.LEVEL_SCREEN)
			{
				canvas.midlet.Display_Canvas_Level();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.GAME_SCREEN)
			{
				canvas.midlet.Display_Canvas_Game();
			}
			else if (MemoryCleanerCanvas.currentScreen == Midlet.MODE_SCREEN)
			{
				canvas.midlet.Display_Canvas_Mode();
			}

			canvas.progress = 10;

			// Cancelling the timer stops this task from running again once the target screen is
			// shown.
			if (canvas.timer != null)
			{
				canvas.timer.cancel();
				canvas.timer = null;
			}
		}
		canvas.repaint();

	}

}

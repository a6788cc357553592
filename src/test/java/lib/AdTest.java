/*
 * Tests the ad classes. AdCanvas leaves a white screen when there is no banner and draws a banner
 * centred when one is set, and AdRefreshTask makes the controller replace its request on every
 * 120th run.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.evdavel.essentials.Game;

public class AdTest {
	@Test
	public void adCanvasPaintsTheBannerCentredAndNothingWithoutOne() throws Exception {
		Game.start();
		AdCanvas canvas = new AdCanvas();
		int w = canvas.getWidth(), h = canvas.getHeight();
		Image screen = Image.createImage(w, h);
		AdController.adImage = null;
		canvas.paint(screen.getGraphics());
		int[] rgb = new int[w * h];
		screen.getRGB(rgb, 0, w, 0, 0, w, h);
		// A new mutable image is white, so white at the centre means nothing was drawn.
		assertEquals(0xFFFFFF, rgb[h / 2 * w + w / 2] & 0xFFFFFF);

		int[] red = new int[100];
		java.util.Arrays.fill(red, 0xFFFF0000);
		AdController.adImage = Image.createRGBImage(red, 10, 10, false);
		canvas.paint(screen.getGraphics());
		screen.getRGB(rgb, 0, w, 0, 0, w, h);
		// A 10 by 10 banner centred on the middle covers the centre pixel, but a pixel 6 rows
		// above the centre lies beyond its upper 5 rows.
		assertEquals(0xFF0000, rgb[h / 2 * w + w / 2] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[(h / 2 - 6) * w + w / 2] & 0xFFFFFF);
		AdController.adImage = null;
	}

	@Test
	public void theBannerControllerAsksForANewAdEvery120Ticks() throws Exception {
		AdController controller = new AdController(Game.start(), "test");
		AdRefreshTask task = new AdRefreshTask(controller);
		Object first = Game.field(controller, "currentRequest");
		// 119 runs leave the request unchanged, the 120th replaces it, and the count then starts
		// over.
		for (int i = 0; i < 119; i++)
			task.run();
		assertSame(first, Game.field(controller, "currentRequest"));
		task.run();
		Object second = Game.field(controller, "currentRequest");
		assertNotSame(first, second);
		for (int i = 0; i < 119; i++)
			task.run();
		assertSame(second, Game.field(controller, "currentRequest"));
	}
}

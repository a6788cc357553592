/*
 * Exercises the main menu through its own handlers and painted pixels. It covers browsing the
 * seven items, moving focus over the two bands and the icon row, the credits page and its text
 * wrapping, the locked purchase item, the pages that the social items and the bands ask the host
 * to open, and the repaint timers and shared screen size. The Midlet and its menu are shared by
 * every test, so any test that changes the size, the banner or a store value sets it back.
 */
package com.evdavel.essentials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

import lib.AdController;
import unnamed.Purchases;
import unnamed.ScreenUtil;

public class MenuTest {
	private Midlet midlet;
	private MainMenuCanvas menu;

	@Before
	public void onMenu() throws Exception {
		menu = Game.toMenu();
		midlet = Game.midlet;
		menu.start();
	}

	private int menuIndex() throws Exception {
		return (Integer) Game.field(menu, "menuIndex");
	}

	/** The colour at the middle of the screen, where the focused menu icon stands. */
	private int centre() throws Exception {
		// The centre pixel's index is height / 2 rows of width pixels plus width / 2; the alpha
		// byte is masked off.
		return Game.paint(menu)[menu.getWidth() / 2 + menu.getHeight() / 2 * menu.getWidth()] & 0xFFFFFF;
	}

	@Test
	public void leftAndRightBrowseTheSevenItems() throws Exception {
		// Eight presses against seven items: the index stops at 6 rather than wrapping, and eight
		// presses the other way stop at 0.
		for (int i = 0; i < 8; i++)
			Game.press(menu, -4);
		assertEquals(6, menuIndex());
		for (int i = 0; i < 8; i++)
			Game.press(menu, -3);
		assertEquals(0, menuIndex());
	}

	@Test
	public void startGameLeadsThroughTheLoadingScreenToTheLevelScreen() throws Exception {
		Game.press(menu, -5);
		// Straight after fire, the loading screen is current; its task then moves on to the level
		// screen.
		assertEquals(Midlet.MEMORYCLEANER_SCREEN, Midlet.CURRENT_SCREEN);
		Game.waitForScreen(midlet.cls);
	}

	@Test
	public void upAndDownMoveTheFocusOverBandsAndRowWrappingAround() throws Exception {
		// Focus takes the values 0 to 2: -1 steps down and wraps from 0 to 2, and -2 steps up and
		// wraps from 2 back to 0.
		Game.press(menu, -1);
		assertEquals(0, menu.focus);
		Game.press(menu, -1);
		assertEquals(2, menu.focus);
		Game.press(menu, -2);
		assertEquals(0, menu.focus);
		Game.press(menu, -2);
		assertEquals(1, menu.focus);
		// With focus moved off the row, the -4 press leaves the item index at 0.
		Game.press(menu, -2, -4);
		assertEquals("browsing moves only while the row has focus", 0, menuIndex());
	}

	@Test
	public void aboutShowsTheTextsAndBackReturnsToTheMenu() throws Exception {
		// Item 1 opens the credits page.
		Game.press(menu, -4, -5);
		assertEquals(MainMenuCanvas.SCREEN_CREDITS, MainMenuCanvas.currentScreen);
		Game.waitForScreen(menu);
		Game.paint(menu);
		AboutScreen about = (AboutScreen) Game.field(menu, "creditsView");
		assertShown(about.aboutText, about.aboutLines);
		assertShown(about.helpText, about.helpLines);
		assertShown(about.disclaimerText, about.disclaimerLines);

		assertEquals("fire on the page opens the ad", "http://studio.example/",
				Game.request(() -> Game.press(menu, -5)));
		Game.press(menu, -7);
		assertEquals(MainMenuCanvas.SCREEN_MAIN, MainMenuCanvas.currentScreen);
		// Leaving the page puts focus back at 1.
		assertEquals(1, menu.focus);

		Game.press(menu, -5);
		// Fire opens the page again, and the bottom-right corner pixel falls on its back button.
		Game.tap(menu, menu.getWidth() - 1, menu.getHeight() - 1);
		assertEquals("a tap on the back button closes the page", MainMenuCanvas.SCREEN_MAIN,
				MainMenuCanvas.currentScreen);
	}

	/** All of the text is on the page's lines, line breaks aside. */
	private static void assertShown(String text, String[] lines) {
		assertTrue(lines.length > 1);
		// Whitespace and "!" are stripped from both sides, because wrapping drops spaces at breaks
		// and drops the "!" that forces a break.
		assertEquals(text.replaceAll("[\\s!]", ""), String.join("", lines).replaceAll("[\\s!]", ""));
	}

	@Test
	public void wrapCountsOnlyTheNewLineAfterAMarkerAndReadsNoStaleMarker() throws Exception {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// The limit is exactly the width of "bb cc", so that pair fits on one line; the "!" breaks
		// before "bb" and is dropped, and the nine-letter word takes a line of its own.
		assertArrayEquals(new String[] { "aaaa", "bb cc", "ddddddddd" },
				ScreenUtil.wrapText("aaaa !bb cc ddddddddd", font, font.stringWidth("bb cc")));
		// A width of 1000 fits all the text, so the marker gives the only break.
		assertArrayEquals(new String[] { "aa", "bb c" }, ScreenUtil.wrapText("aa !bb c", font, 1000));
	}

	@Test
	public void anOddCentreSizeGivesThePadWholeCells() throws Exception {
		int w = ScreenUtil.screenWidth, h = ScreenUtil.screenHeight;
		// Making the width one pixel smaller gives the centre icon an odd size; going to the level
		// screen and back loads the menu's images again at that size.
		menu.sizeChanged(w - 1, h);
		try {
			Game.press(Game.toLevel(), -7);
			Game.waitForScreen(menu);
			int centre = ((Sprite) Game.field(menu, "menuIconsSprite")).getWidth();
			assertEquals(1, centre % 2);
			// For an odd centre width, for example 31, the direction sprite must be (31 + 1) / 2 =
			// 16 pixels wide, rounding up.
			assertEquals((centre + 1) / 2, MainMenuCanvas.directionSprite.getWidth());
		} finally {
			menu.sizeChanged(w, h);
			// Restores the size and reloads the assets on the event thread, so later tests see the
			// menu at its usual size.
			Game.onEventThread(menu::loadAssets);
		}
	}

	@Test
	public void purchaseAnswersUnpaidAndKeepsTheLockedFrame() throws Exception {
		// Three presses reach item 3, the purchase item, which is drawn with its locked frame
		// while Purchases.unlocked is false.
		for (int i = 0; i < 3; i++)
			Game.press(menu, -4);
		int locked = centre();
		Game.press(menu, -5);
		assertFalse(Purchases.unlocked);
		assertEquals(locked, centre());
		Game.press(menu, -4);
		// This check shows that the centre pixel tells the frames apart, so the equal colour found
		// above is meaningful.
		assertTrue("the locked frame differs from the next item's", locked != centre());
	}

	@Test
	public void socialItemsAskTheHostToOpenTheirPages() throws Exception {
		String[] urls = { "https://www.facebook.com/pages/Sample-Studio/100000000000000",
				"https://twitter.com/SampleStudio", "http://studio.example/privacy-policy.html" };
		// Four presses reach item 4; after each page is opened, one more -4 press moves on to the
		// next of the three.
		for (int i = 0; i < 4; i++)
			Game.press(menu, -4);
		for (String url : urls) {
			assertEquals(url, Game.request(() -> Game.press(menu, -5)));
			Game.press(menu, -4);
		}
	}

	@Test
	public void bandsShowTheBannerAndOpenTheWebsite() throws Exception {
		// bottom is the index of the pixel at mid-width, two rows above the bottom edge.
		int w = menu.getWidth(), bottom = (menu.getHeight() - 2) * w + w / 2;
		int[] rgb = Game.paint(menu);
		// With no banner set, both bands are filled with this colour, at the top row and near the
		// bottom.
		assertEquals(0xC82828, rgb[w / 2] & 0xFFFFFF);
		assertEquals(0xC82828, rgb[bottom] & 0xFFFFFF);
		// A new mutable image is white, so a white pixel shows the banner was drawn over the band;
		// the finally block clears it for the other tests.
		AdController.adImage = Image.createImage(w, Midlet.AdHeight);
		try {
			rgb = Game.paint(menu);
			assertEquals("the controller's banner is drawn instead", 0xFFFFFF, rgb[w / 2] & 0xFFFFFF);
		} finally {
			AdController.adImage = null;
		}

		// Fire after focus is moved with -1, and a tap on the bottom row, both ask the host to
		// open the same site.
		Game.press(menu, -1);
		assertEquals("http://studio.example/", Game.request(() -> Game.press(menu, -5)));
		assertEquals("http://studio.example/",
				Game.request(() -> Game.tap(menu, w / 2, menu.getHeight() - 1)));
	}

	@Test
	public void onlyTheCurrentScreensRepaintTimerRunsAndSizeChangesAreShared() throws Exception {
		// Waits until the splash's timer has stopped and the menu's is running; the other screens'
		// timers must then be null, so only one screen repaints at a time.
		Game.waitFor("menu timer", () -> {
			try {
				return Game.field(menu, "repaintTimer") != null && Game.field(midlet.cpm, "timer") == null;
			} catch (Exception e) {
				return false;
			}
		});
		assertNull(Game.field(midlet.cls, "timer"));
		assertNull(Game.field(midlet.cms, "repaintTimer"));
		assertNull(Game.field(midlet.cg, "timer"));
		assertNotNull(Game.field(menu, "repaintTimer"));

		int w = ScreenUtil.screenWidth, h = ScreenUtil.screenHeight;
		// sizeChanged on one screen updates ScreenUtil's shared size, which is then set back.
		menu.sizeChanged(w + 10, h + 20);
		assertEquals(w + 10, ScreenUtil.screenWidth);
		assertEquals(h + 20, ScreenUtil.screenHeight);
		menu.sizeChanged(w, h);
	}
}

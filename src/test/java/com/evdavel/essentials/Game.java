package com.evdavel.essentials;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.GameScreen;

/**
 * Boots the real MIDlet once in MicroEmulator's Headless host and walks it between its screens
 * through the canvases' own key handlers.
 */
public final class Game {
	public static Midlet midlet;
	/** URLs the MIDlet asked the host to open. */
	public static final List<String> requests = new Vector<String>();

	public static synchronized Midlet start() throws Exception {
		if (midlet == null) {
			Message.addListener((level, title, text, e) -> {
				if (text != null && text.contains("handle the following URL:"))
					requests.add(text.substring(text.indexOf("URL:") + 4).trim());
			});
			Headless.main(new String[] { "--appclassloader", "system", Midlet.class.getName() });
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(what, done.getAsBoolean());
	}

	public static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	public static void waitForScreen(Displayable screen) throws InterruptedException {
		waitFor("screen " + screen.getClass().getSimpleName(), () -> current() == screen);
	}

	/** Runs the action and returns the URL it asked the host to open. */
	public static String request(Runnable action) throws InterruptedException {
		int n = requests.size();
		action.run();
		waitFor("a platform request", () -> requests.size() > n);
		return requests.get(requests.size() - 1);
	}

	public static MainMenuCanvas toMenu() throws Exception {
		start();
		if (current() != midlet.cm) {
			waitFor("splash logo done", () -> current() == midlet.cpm && midlet.cpm.logoDone);
			midlet.cpm.keyPressed(-5);
			waitForScreen(midlet.cm);
		}
		return midlet.cm;
	}

	public static LevelCanvas toLevel() throws Exception {
		toMenu().keyPressed(-5);
		waitForScreen(midlet.cls);
		return midlet.cls;
	}

	public static ModeSelectCanvas toMode() throws Exception {
		toLevel().keyPressed(-5);
		waitForScreen(midlet.cms);
		return midlet.cms;
	}

	public static GameScreen toGame() throws Exception {
		toMode().keyPressed(-5);
		waitForScreen(midlet.cg);
		return midlet.cg;
	}

	/** Paints the canvas into an image of the screen's size and returns its pixels. */
	public static int[] paint(javax.microedition.lcdui.Canvas c) throws Exception {
		Image image = Image.createImage(c.getWidth(), c.getHeight());
		java.lang.reflect.Method paint = c.getClass().getDeclaredMethod("paint",
				javax.microedition.lcdui.Graphics.class);
		paint.setAccessible(true);
		paint.invoke(c, image.getGraphics());
		int[] rgb = new int[c.getWidth() * c.getHeight()];
		image.getRGB(rgb, 0, c.getWidth(), 0, 0, c.getWidth(), c.getHeight());
		return rgb;
	}

	public static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}

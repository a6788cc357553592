package com.evdavel.essentials;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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

	/** Whether no loading screen shows or runs: a person sees a screen only once it has settled. */
	static boolean settled() {
		return current() != midlet.memoryCleaner && midlet.memoryCleaner.timer == null;
	}

	public static void waitForScreen(Displayable screen) throws InterruptedException {
		waitFor("screen " + screen.getClass().getSimpleName(), () -> current() == screen && settled());
	}

	public interface Action {
		void run() throws Exception;
	}

	/** Runs the action and returns the URL it asked the host to open. */
	public static String request(Action action) throws Exception {
		int n = requests.size();
		action.run();
		waitFor("a platform request", () -> requests.size() > n);
		return requests.get(requests.size() - 1);
	}

	/** Goes to the main menu from the splash or any other screen, through their own keys. */
	public static MainMenuCanvas toMenu() throws Exception {
		start();
		waitFor("a screen", () -> current() != null && settled()
				&& (current() != midlet.cpm || midlet.cpm.logoDone));
		while (current() != midlet.cm) {
			Displayable from = current();
			press(from, from == midlet.cpm ? -5 : -7);
			waitFor("leaving " + from, () -> current() != from && settled());
		}
		return midlet.cm;
	}

	/** Presses and releases keys on the screen through its own handlers, on the host's event thread. */
	public static void press(Displayable screen, int... keys) throws Exception {
		for (int key : keys) {
			handle(screen, "keyPressed", key);
			handle(screen, "keyReleased", key);
		}
	}

	/** Taps the screen at (x, y) through its own pointer handlers. */
	public static void tap(Displayable screen, int x, int y) throws Exception {
		handle(screen, "pointerPressed", x, y);
		handle(screen, "pointerReleased", x, y);
	}

	/** Calls a handler of the screen's class on the host's event thread and waits for it. */
	public static void handle(Displayable screen, String handler, int... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, int.class);
		Method m;
		try {
			m = screen.getClass().getDeclaredMethod(handler, types);
		} catch (NoSuchMethodException e) {
			return; // the screen leaves this event to Canvas, which ignores it
		}
		m.setAccessible(true);
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = args[i];
		onEventThread(() -> m.invoke(screen, values));
	}

	/** Runs the action on the host's event thread, where painting runs too, and waits for it. */
	public static void onEventThread(Action action) throws Exception {
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		assertTrue("the event thread ran the action", done.await(10, TimeUnit.SECONDS));
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	public static LevelCanvas toLevel() throws Exception {
		toMenu().start();
		press(midlet.cm, -5);
		waitForScreen(midlet.cls);
		return midlet.cls;
	}

	public static ModeSelectCanvas toMode() throws Exception {
		press(toLevel(), -5);
		waitForScreen(midlet.cms);
		return midlet.cms;
	}

	public static GameScreen toGame() throws Exception {
		press(toMode(), -5);
		waitForScreen(midlet.cg);
		return midlet.cg;
	}

	/** Paints the canvas into an image of the screen's size and returns its pixels. */
	public static int[] paint(javax.microedition.lcdui.Canvas c) throws Exception {
		Image image = Image.createImage(c.getWidth(), c.getHeight());
		Method paint = c.getClass().getDeclaredMethod("paint",
				javax.microedition.lcdui.Graphics.class);
		paint.setAccessible(true);
		onEventThread(() -> paint.invoke(c, image.getGraphics()));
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

/*
 * Drives the game screen through the Game helper: each test builds a screen, presses keys or taps,
 * then polls or asserts on GameScreen's fields, the HUD and painted output. GameScreen.state,
 * hits, lives and bestHits are read and written statically, so a test sets the values it needs
 * before acting. Helpers move the other characters away and set the aim by reflection, so a shot
 * or tap lands on one known character.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

import com.evdavel.essentials.Game;
import com.evdavel.essentials.Midlet;

public class GameTest {
	/**
	 * Values of GameScreen.state that the tests expect at each stage; they must match what
	 * GameScreen assigns, or every state assertion fails.
	 */
	static final int TITLE = 1, PLAYING = 2, LEVEL_UP = 4, GAME_OVER = 5;
	/**
	 * Set by play(), so that alone() and the lambdas below can reach the current screen.
	 */
	GameScreen game;

	/** Records the text drawn on it and draws nothing. */
	static class Recorder extends Graphics {
		/**
		 * Filled in draw order, so tests can index it: the HUD's first three strings are score,
		 * best and timer.
		 */
		final List<String> texts = new Vector<String>();

		public void drawString(String s, int x, int y, int anchor) {
			texts.add(s);
		}

		/**
		 * Overridden as no-ops, so only drawString leaves a trace of a paint.
		 */
		public void drawImage(Image img, int x, int y, int anchor) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void setColor(int rgb) {
		}

		public void setFont(Font font) {
		}
	}

	/** Starts a game and leaves its title screen with a key; the characters stand still. */
	GameScreen play() throws Exception {
		return game = start();
	}

	/**
	 * Static so ProgressTest can reuse it without an instance; key code -5 must leave the title
	 * state, and clearing moving on every character keeps positions set by a test from drifting.
	 */
	static GameScreen start() throws Exception {
		GameScreen game = Game.toGame();
		Game.press(game, -5);
		assertEquals(PLAYING, GameScreen.state);
		for (GameCharacter c : game.characters)
			c.moving = false;
		return game;
	}

	/**
	 * Instance shortcut for alone(GameScreen) on the screen set by play().
	 */
	int[] alone() {
		return alone(game);
	}

	/** Moves every character but the first out of the way and returns the first one's centre. */
	static int[] alone(GameScreen game) {
		// Starting at 1 keeps character 0; x of -1000 puts the rest far left of any on-screen
		// point, so a shot or tap there can only hit character 0.
		for (int i = 1; i < GameScreen.characterCount; i++)
			game.characters[i].sprite.setPosition(-1000, 0);
		javax.microedition.lcdui.game.Sprite s = game.characters[0].sprite;
		// Centre is the top-left plus half the size: a sprite at (40, 100) sized 20x30 gives (50,
		// 115).
		return new int[] { s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2 };
	}

	/**
	 * getDeclaredField with setAccessible reaches a field whatever its access; get(null) works
	 * because the field is static.
	 */
	static Object aim(String name) throws Exception {
		java.lang.reflect.Field f = ModeCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static void setAim(int x, int y) throws Exception {
		for (String name : new String[] { "aimX", "aimY" }) {
			java.lang.reflect.Field f = ModeCanvas.class.getDeclaredField(name);
			f.setAccessible(true);
			// The int is boxed to an Integer, which Field.set unboxes for an int field.
			f.set(null, name.equals("aimX") ? x : y);
		}
	}

	@Test
	public void theGameOpensOnItsHelpWithSixCharactersOnTwoRowsAndAKeyStartsPlayAndMusic() throws Exception {
		game = Game.toGame();
		assertEquals(TITLE, GameScreen.state);
		// Characters 0 to 2 share the upper row and 3 to 5 the lower; the loop checks each against
		// its row's y.
		int upper = game.characters[0].sprite.getY(), lower = game.characters[3].sprite.getY();
		assertTrue(upper < lower);
		for (int i = 0; i < GameScreen.characterCount; i++)
			assertEquals(i < 3 ? upper : lower, game.characters[i].sprite.getY());
		Game.press(game, -5);
		assertEquals(PLAYING, GameScreen.state);
		// The player is read through Game.field to check that the music really started.
		Player music = (Player) Game.field(Game.midlet.sound, "musicPlayer");
		assertEquals(Player.STARTED, music.getState());

		// A fresh screen is back on the title, so the tap path is checked on its own.
		game = Game.toGame();
		Game.tap(game, 10, game.getHeight() / 2);
		assertEquals("a tap starts play too", PLAYING, GameScreen.state);
	}

	@Test
	public void heldKeysMoveTheAimAndFireHitsOnlyACharacter() throws Exception {
		play();
		// Holding key 2 moves the aim up on later ticks, so the test polls instead of asserting at
		// once.
		int y = (Integer) aim("aimY");
		Game.handle(game, "keyPressed", Canvas.KEY_NUM2);
		Game.waitFor("the aim moves up", () -> {
			try {
				return (Integer) aim("aimY") < y;
			} catch (Exception e) {
				return false;
			}
		});
		Game.handle(game, "keyReleased", Canvas.KEY_NUM2);
		// After release the aim must hold still: a value sampled 300 ms later must be equal.
		int stopped = (Integer) aim("aimY");
		Thread.sleep(300);
		assertEquals(stopped, aim("aimY"));

		int[] centre = alone();
		// x is taken before firing because a hit moves the character sideways, which the wait
		// checks.
		int x = game.characters[0].sprite.getX();
		setAim(centre[0], centre[1]);
		Game.press(game, Canvas.KEY_NUM5);
		Game.waitFor("a hit, and the character jumped", () -> GameScreen.hits == 1
				&& game.characters[0].sprite.getX() != x);
		// The jump keeps the row: the top edge stays at the aim's y minus half the sprite height.
		assertEquals(centre[1] - game.characters[0].sprite.getHeight() / 2, game.characters[0].sprite.getY());

		// A shot at a point where the test expects no character must leave hits at 1; the sleep
		// gives the shot time to be handled.
		setAim(game.getWidth() / 2, Midlet.AdHeight + 1);
		Game.press(game, Canvas.KEY_NUM5);
		Thread.sleep(300);
		assertEquals("a shot on the ground counts nothing", 1, GameScreen.hits);

		centre = alone();
		// The tap is checked with no wait, so a tap hit is counted during Game.tap.
		Game.tap(game, centre[0], centre[1]);
		assertEquals(2, GameScreen.hits);
	}

	@Test
	public void theHudShowsScoreBestAndAClockThatRunsOnlyInPlayWithHeartsForLives() throws Exception {
		// Mode 0 gives the goal of 20 hits and the 90 seconds checked below.
		LevelData.setCurrentMode(0);
		game = Game.toGame();
		assertEquals(20, game.hud.hitGoal);
		assertEquals(90, game.hud.timeLeft);
		// Over a second on the title screen with no tick shows the clock is held.
		Thread.sleep(1200);
		assertEquals("the clock waits on the title screen", 90, game.hud.timeLeft);
		play();
		Game.waitFor("a second passes", () -> game.hud.timeLeft == 89);

		Recorder g = new Recorder();
		game.hud.draw(g);
		assertEquals("SCORE:" + GameScreen.hits + "/20", g.texts.get(0));
		assertEquals("HIGHSCORE:" + GameScreen.bestHits, g.texts.get(1));
		// Only the prefix is checked, since the clock may tick past 89 before the draw.
		assertTrue(g.texts.get(2).startsWith("TIMER:8"));

		GameScreen.lives = 2;
		// Pausing on the event thread stops updates, so the painted pixels are stable.
		Game.onEventThread(() -> game.isActive = false);
		int[] rgb = Game.paint(game);
		int heart = game.lifeSprite.getWidth();
		// The hearts row sits 3 pixels below the ad image and the score image; y samples the
		// middle of the hearts.
		int y = Game.midlet.inHouseAd.getHeight() + game.hud.scoreImage.getHeight() + 3 + heart / 2;
		// Hearts are sampled at their centres, heart/2, 3*heart/2 and 5*heart/2 (8, 24 and 40 for
		// a 16-pixel heart); with 2 lives the first two are red and the third grey.
		assertEquals(0xE6003C, rgb[y * game.getWidth() + heart / 2] & 0xFFFFFF);
		assertEquals(0xE6003C, rgb[y * game.getWidth() + heart * 3 / 2] & 0xFFFFFF);
		assertEquals("a lost life", 0x5A5A5A, rgb[y * game.getWidth() + heart * 5 / 2] & 0xFFFFFF);
	}

	@Test
	public void aMovingCharacterThatWalksOffTheScreenCostsALifeAndComesBack() throws Exception {
		play();
		GameCharacter walker = game.characters[4];
		// One pixel from the right edge, the next step carries it off; lives fall by one to 2 and
		// it wraps to a negative x.
		walker.sprite.setPosition(game.getWidth() - 1, walker.sprite.getY());
		walker.moving = true;
		Game.waitFor("a life lost and the walker back at the left",
				() -> GameScreen.lives == 2 && walker.sprite.getX() < 0);
	}

	@Test
	public void pauseTogglesPlayAndMusicAndBackLeadsToTheLevelScreen() throws Exception {
		play();
		Player music = (Player) Game.field(Game.midlet.sound, "musicPlayer");
		// Key code -6 toggles pause: the music leaves STARTED, then returns to it.
		Game.press(game, -6);
		assertFalse(GameScreen.isActive);
		assertNotEquals(Player.STARTED, music.getState());
		Game.press(game, -6);
		assertTrue(GameScreen.isActive);
		assertEquals(Player.STARTED, music.getState());

		// The bottom-left corner pauses and resumes like key code -6.
		Game.tap(game, 1, game.getHeight() - 1);
		assertFalse("the pause button", GameScreen.isActive);
		Game.tap(game, 1, game.getHeight() - 1);
		assertTrue(GameScreen.isActive);

		Game.press(game, -1);
		assertFalse("the focus on an ad band pauses", GameScreen.isActive);
		Game.press(game, -2);
		assertTrue(GameScreen.isActive);

		// Key code -7 and a tap at the bottom-right corner both lead to Game.midlet.cls; play() is
		// needed again because the screen was left.
		Game.press(game, -7);
		Game.waitForScreen(Game.midlet.cls);
		play();
		Game.tap(game, game.getWidth() - 1, game.getHeight() - 1);
		Game.waitForScreen(Game.midlet.cls);
	}

	@Test
	public void reachingTheGoalByKeyShowsLevelUpAndOpensTheNextModeOnce() throws Exception {
		LevelData.setCurrentMode(0);
		play();
		int[] centre = alone();
		// One below the goal, so a single hit reaches it.
		GameScreen.hits = game.hud.hitGoal - 1;
		setAim(centre[0], centre[1]);
		Game.press(game, Canvas.KEY_NUM5);
		Game.waitFor("level up opens mode 1", () -> GameScreen.state == LEVEL_UP && LevelData.currentMode == 1);
		// modeLocks[0][2] stays 0: reaching the goal opens mode 1 only.
		assertEquals(0, LevelData.modeLocks[0][2]);
		// Key 5 on the level-up screen moves on to cms; the lock check after it shows that leaving
		// does not open a second mode.
		Game.press(game, Canvas.KEY_NUM5);
		Game.waitForScreen(Game.midlet.cms);
		assertEquals("one win opens one mode", 0, LevelData.modeLocks[0][2]);
		assertEquals(1, LevelData.currentMode);
	}

	@Test
	public void timeOutOrNoLivesEndTheGameThroughTheMidAd() throws Exception {
		play();
		// One second left, so the next tick ends the game.
		game.hud.timeLeft = 1;
		Game.waitFor("game over", () -> GameScreen.state == GAME_OVER);
		// Game over keeps this screen as both the mid displayable and the current one, so the
		// paint below draws the result texts.
		assertSame(game, Game.midlet.DisplayableMidWrapper);
		assertSame(game, Game.current());
		Recorder g = new Recorder();
		Game.onEventThread(() -> game.paint(g));
		assertTrue(g.texts.contains("YOUR HIT: " + GameScreen.hits));
		assertTrue(g.texts.contains("YOUR BEST HIT: " + GameScreen.bestHits));
		Game.press(game, -5);
		Game.waitForScreen(Game.midlet.cms);

		play();
		// Zero lives also ends the game; a tap, like key code -5 above, goes on to cms.
		GameScreen.lives = 0;
		Game.waitFor("game over", () -> GameScreen.state == GAME_OVER);
		Game.tap(game, game.getWidth() / 2, game.getHeight() / 2);
		Game.waitForScreen(Game.midlet.cms);
	}

	@Test
	public void aNewBestIsStoredAndReadBackWhenTheGameOpens() throws Exception {
		play();
		int best = GameScreen.bestHits;
		// Hits equal to the best, so one tap makes a new best of best + 1, stored under highScore
		// as a decimal string.
		GameScreen.hits = best;
		int[] centre = alone();
		Game.tap(game, centre[0], centre[1]);
		assertEquals("" + (best + 1), CounterStore.getValue("highScore"));
		// Clearing the field and reopening shows that toGame reads the best back from the store.
		GameScreen.bestHits = 0;
		Game.toGame();
		assertEquals(best + 1, GameScreen.bestHits);
	}
}

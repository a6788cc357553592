/*
 * Checks game rules on a game started by GameTest: character placement, hits inside a sprite, the
 * bounds of the aim, and the clock's countdown from the level and mode data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

import com.evdavel.essentials.Game;
import com.evdavel.essentials.Midlet;

/** Rules driven by hand while the game is paused, so its own ticks leave them alone. */
public class GameRulesTest {
	GameScreen game;

	@Before
	public void paused() throws Exception {
		game = GameTest.start();
		Game.press(game, -6);
	}

	@Test
	public void charactersTakeDistinctPlacesOnTheScreenAndOneMoves() {
		for (int n = 0; n < 20; n++) {
			game.placeCharacters();
			Set<Integer> places = new HashSet<Integer>();
			int moving = 0;
			for (GameCharacter c : game.characters) {
				assertTrue(c.sprite.getX() >= 0 && c.sprite.getX() <= game.getWidth() - c.sprite.getHeight());
				places.add(c.sprite.getX());
				moving += c.moving ? 1 : 0;
			}
			// Across 20 random placements, every character has its own x and exactly one of them
			// is moving.
			assertEquals(GameScreen.characterCount, places.size());
			assertEquals(1, moving);
		}
	}

	@Test
	public void aPointHitsACharacterOnlyInsideItsSprite() {
		GameTest.alone(game);
		GameCharacter c = game.characters[0];
		Sprite s = c.sprite;
		int size = s.getWidth(), hits = GameScreen.hits;
		// Each miss is one pixel outside an edge of a sprite at (50, 100), on the left, right, top
		// or bottom; the right and bottom edges are exclusive, as in GameCharacter.onPointer.
		int[][] misses = { { 49, 100 }, { 50 + size, 100 }, { 50, 99 }, { 50, 100 + s.getHeight() } };
		for (int[] p : misses) {
			s.setPosition(50, 100);
			c.onPointer(p[0], p[1]);
			assertEquals(hits, GameScreen.hits);
		}
		s.setPosition(50, 100);
		c.onPointer(50, 100);
		// A hit makes the sprite jump elsewhere on its row, so it is put back before the second
		// hit at the bottom-right pixel.
		s.setPosition(50, 100);
		c.onPointer(50 + size - 1, 100 + s.getHeight() - 1);
		assertEquals(hits + 2, GameScreen.hits);
	}

	/** Steers the aim one way for twenty ticks. */
	private void steer(ModeCanvas field, Runnable direction) {
		direction.run();
		for (int i = 0; i < 20; i++)
			field.update();
		ModeCanvas.onKeyReleased();
	}

	@Test
	public void theAimStaysInsideThePlayArea() throws Exception {
		ModeCanvas field = (ModeCanvas) Game.field(game, "playfield");
		int w = game.getWidth(), h = game.getHeight();
		// The aim starts one pixel inside the top-left corner of the play area, below the top
		// band; twenty ticks of steering push it to the bounds, where it stops at 0 and AdHeight.
		GameTest.setAim(1, Midlet.AdHeight + 1);
		steer(field, ModeCanvas::moveLeft);
		steer(field, ModeCanvas::moveUp);
		assertEquals(0, GameTest.aim("aimX"));
		assertEquals(Midlet.AdHeight, GameTest.aim("aimY"));
		GameTest.setAim(w - 1, h - Midlet.AdHeight - 1);
		steer(field, ModeCanvas::moveRight);
		steer(field, ModeCanvas::moveDown);
		// On the far side, the limits are the full width and the height less the bottom band.
		assertEquals(w, GameTest.aim("aimX"));
		assertEquals(h - Midlet.AdHeight, GameTest.aim("aimY"));
	}

	@Test
	public void theClockTakesASecondEverySecondOfTicksFromTheTimeOfTheMode() {
		int level = LevelData.currentLevel, mode = LevelData.currentMode;
		LevelData.currentLevel = 1;
		LevelData.currentMode = 2;
		// reset takes the goal and the time for level 1, mode 2 from ScreenLayout.
		game.hud.reset();
		assertEquals(40, game.hud.hitGoal);
		assertEquals(30, game.hud.timeLeft);
		LevelData.currentMode = 1;
		game.hud.reset();
		assertEquals(60, game.hud.timeLeft);
		// The loop takes a second to be 1000 / timerPeriod ticks; with a 50 ms period, 19 updates
		// still show 60 and the 20th brings it to 59.
		for (int i = 1; i < 1000 / GameScreen.timerPeriod; i++)
			game.hud.update();
		assertEquals(60, game.hud.timeLeft);
		game.hud.update();
		assertEquals(59, game.hud.timeLeft);
		// Restores the shared level and mode for later tests.
		LevelData.currentLevel = level;
		LevelData.currentMode = mode;
	}
}

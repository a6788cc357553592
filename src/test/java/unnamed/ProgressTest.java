/*
 * Plays every mode of the first stage to its goal with GameTest's helpers and checks that the wins
 * are stored and read back. After each level-up a tap leads to cms for modes 0 and 1 and to cls
 * after mode 2, ending on stage 1, mode 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.evdavel.essentials.Game;

public class ProgressTest {
	@Test
	public void finishingEachModeOpensTheNextThenTheNextStageAndTheStoreKeepsTheUnlocks() throws Exception {
		for (int mode = 0; mode < LevelData.modeCount; mode++) {
			GameScreen game = GameTest.start();
			assertEquals(mode, LevelData.currentMode);
			GameScreen.hits = game.hud.hitGoal - 1;
			int[] centre = GameTest.alone(game);
			Game.tap(game, centre[0], centre[1]);
			assertEquals(GameTest.LEVEL_UP, GameScreen.state);
			Game.tap(game, game.getWidth() / 2, game.getHeight() / 2);
			Game.waitForScreen(mode < 2 ? Game.midlet.cms : Game.midlet.cls);
		}
		assertEquals(1, LevelData.currentLevel);
		assertEquals(0, LevelData.currentMode);
		assertEquals("1", CounterStore.getValue("mode_lock01"));
		assertEquals("1", CounterStore.getValue("mode_lock02"));
		assertEquals("1", CounterStore.getValue("level_lock1"));

		// Clearing the in-memory locks shows that opening the level and mode screens reloads them
		// from the store.
		LevelData.levelLocks[1] = 0;
		LevelData.modeLocks[0][1] = LevelData.modeLocks[0][2] = 0;
		Game.toLevel();
		assertEquals("read back when the level screen opens", 1, LevelData.levelLocks[1]);
		Game.toMode();
		assertEquals("read back when the mode screen opens", 1, LevelData.modeLocks[0][2]);
	}
}

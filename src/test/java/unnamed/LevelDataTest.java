/*
 * Tests CounterStore, a string key-value store, and LevelData's locks read from it and its unlock
 * order. Game.start runs once before the tests so the store is ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evdavel.essentials.Game;

public class LevelDataTest {
	@BeforeClass
	public static void boot() throws Exception {
		Game.start();
	}

	@Test
	public void counterStoreSetsOverwritesAndGetsWithZeroForAMissingKey() {
		// A missing key reads as "0", and a second set on "a" replaces the first.
		assertEquals("0", CounterStore.getValue("missing"));
		CounterStore.setValue("a", "1");
		CounterStore.setValue("b", "2");
		CounterStore.setValue("a", "3");
		assertEquals("3", CounterStore.getValue("a"));
		assertEquals("2", CounterStore.getValue("b"));
	}

	@Test
	public void onlyAStoredOneOpensAndTheFirstStageAndModesAreAlwaysOpen() {
		CounterStore.setValue("level_lock0", "0");
		CounterStore.setValue("level_lock1", "2");
		CounterStore.setValue("mode_lock10", "0");
		CounterStore.setValue("mode_lock11", "1");
		// Only the exact string "1" opens a lock, so "2" and "yes" read as locked; stage 0 and
		// mode 0 read open even when "0" is stored.
		CounterStore.setValue("mode_lock12", "yes");
		LevelData.loadLevelLocks();
		LevelData.loadModeLocks();
		assertEquals(1, LevelData.levelLocks[0]);
		assertEquals(0, LevelData.levelLocks[1]);
		assertEquals(1, LevelData.modeLocks[1][0]);
		assertEquals(1, LevelData.modeLocks[1][1]);
		assertEquals(0, LevelData.modeLocks[1][2]);
		CounterStore.setValue("level_lock1", "1");
		LevelData.loadLevelLocks();
		assertEquals(1, LevelData.levelLocks[1]);
	}

	@Test
	public void unlockingGoesModeByModeThenToTheNextStageAndNoFurther() {
		// unlockNext(level, mode) opens the next mode, stores it under "mode_lock" plus level and
		// mode (level 0, mode 1 gives "mode_lock01") and makes it current; after mode 2 it opens
		// the next stage and resets the mode to 0, and at stage 1 mode 2 nothing changes.
		LevelData.unlockNext(0, 0);
		assertEquals(1, LevelData.modeLocks[0][1]);
		assertEquals(1, LevelData.currentMode);
		assertEquals("1", CounterStore.getValue("mode_lock01"));
		LevelData.unlockNext(0, 1);
		assertEquals(2, LevelData.currentMode);
		LevelData.unlockNext(0, 2);
		assertEquals(1, LevelData.levelLocks[1]);
		assertEquals(1, LevelData.currentLevel);
		assertEquals(0, LevelData.currentMode);
		LevelData.setCurrentMode(2);
		LevelData.unlockNext(1, 2);
		assertEquals("nothing past the last", 1, LevelData.currentLevel);
		assertEquals(2, LevelData.currentMode);
	}
}

/*
 * Tracks the current level and mode, and which levels and modes are unlocked, as flags of 1 or 0.
 * Unlocks are kept in CounterStore under the keys level_lock<level> and mode_lock<level><mode>.
 * The load methods rebuild the flag arrays from storage, and unlockNext advances the player and
 * saves the new unlock.
 */
package unnamed;

public final class LevelData
{
	public static int levelCount = 2;

	public static int currentLevel = 0;

	public static int[] levelLocks = new int[levelCount];

	public static int modeCount = 3;

	public static int currentMode = 0;

	public static int[][] modeLocks = new int[levelCount][modeCount];

	public static void setCurrentLevel(final int level)
	{
		currentLevel = level;
	}

	
	/***
	 * Load level locks from RMS
	 */
	public static void loadLevelLocks()
	{

		for (int i = 0; i < levelCount; i++)
		{

			final String lData = CounterStore.getValue("level_lock" + i).trim();

			// First Level goes here
			if (i == 0)
			{
				// Level 0 is always unlocked, whatever is stored.
				levelLocks[i] = 1;
			}

			else
			{
				// Only a stored "1" unlocks; anything else, including the "0" returned for a
				// missing key, leaves the level locked.
				if (lData.equals("1"))
				{

					try
					{
						levelLocks[i] = Integer.parseInt(lData);
					}
					catch (Exception e)
					{
						System.out.println("FETCHNG LOCKER DATA ERROR");
					}

				}
				else
				{
					levelLocks[i] = 0;
				}
			}

		}

	}

	
	/***
	 * Unlock the next mode, or the next level after the last mode
	 * 
	 */
	public static void unlockNext(int levelId, int modeId)
	{

		// Continue with Current Level
		if (modeId < modeCount - 1)
		{
			// With three modes, finishing mode 1 of level 0 stores mode_lock02 and moves to mode
			// 2, while finishing mode 2 unlocks the next level instead, if there is one, and
			// resets to its mode 0.
			modeId = modeId + 1;
			modeLocks[levelId][modeId] = 1;
			CounterStore.setValue("mode_lock" + levelId + modeId, "1");
			currentMode = modeId;

		}

		// Move to Next Level
		
		else if(levelId< levelCount-1)
		{
			levelId = levelId + 1;
			if (levelId < levelCount)
			{
				
				levelLocks[levelId] = 1;
				CounterStore.setValue("level_lock" + levelId, "1");
				
				currentLevel = levelId;
				currentMode = 0;
			}
		}

	}

	public static void setCurrentMode(final int mode)
	{
		currentMode = mode;

	}

	public static void loadModeLocks()
	{

		for (int i = 0; i < levelCount; i++)
		{
			for (int j = 0; j < modeCount; j++)
			{
				final String mData = CounterStore.getValue("mode_lock" + i + j).trim();

				if (j == 0)
				{
					// Mode 0 of every level is always open.
					modeLocks[i][j] = 1;
				}

				else
				{
					if (mData.equals("1"))
					{

						try
						{
							modeLocks[i][j] = Integer.parseInt(mData);
						}
						catch (Exception e)
						{
							System.out.println("FETCHNG MODE LOCKER DATA ERROR");
						}

					}
					else
					{
						modeLocks[i][j] = 0;
					}

				}

			}

		}

	}

}

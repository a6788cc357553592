/*
 * Keeps string values in the record store named by storeName, where each record holds text of the
 * form #key#value. getValue and setValue each open the store, scan every record for the tagged key
 * and then close the store. setValue rewrites matching records in place and falls back to addValue
 * when none matched, so a key gets its own record the first time it is set.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class CounterStore
{
	private static String storeName = "counter";

	private static RecordStore recordStore;

	private CounterStore()
	{
	}

	// Get Value
	public static String getValue(final String key)
	{

		String value = "0";

		try
		{

			// Open record store
			recordStore = RecordStore.openRecordStore(storeName, true);

			// Scan records
			for (int i = 1; i <= recordStore.getNumRecords(); i++)
			{
				final String tag = "#" + key + "#";
				final byte[] record = recordStore.getRecord(i);

				// Data
				final String dataStr = new String(record);
				// A later matching record overwrites an earlier one, so the last match wins; with
				// no match the default "0" is returned.
				if (dataStr.indexOf(tag) >= 0)
				{
					value = dataStr.substring(dataStr.indexOf(tag) + tag.length());
				}
			}

			// Close record store
			recordStore.closeRecordStore();

			return value;

		}
		catch (RecordStoreException e)
		{
			// Callers get null when the store cannot be opened or read.
			return null;
		}

	}

	// Set Value
	public static String setValue(final String key, final String value)
	{

		String found = "";

		try
		{

			// Open record store
			recordStore = RecordStore.openRecordStore(storeName, true);

			// Scan records
			for (int i = 1; i <= recordStore.getNumRecords(); i++)
			{
				final String tag = "#" + key + "#";
				final byte[] record = recordStore.getRecord(i);

				// Data
				final String dataStr = new String(record);
				if (dataStr.indexOf(tag) >= 0)
				{
					found = "#" + key + "#" + value;
					recordStore.setRecord(i, found.getBytes(), 0, found.getBytes().length);

				}
			}

			// Close record store
			recordStore.closeRecordStore();

			// found keeps the empty literal only when no record carried the tag.
			if (found == "")
			{
				addValue(key, value);
			}

			return "";

		}
		catch (RecordStoreException e)
		{
			// On failure the exception message is returned instead of the empty string.
			return e.getMessage();
		}

	}

	// Add Value
	private static String addValue(final String key, final String value)
	{

		try
		{

			// Open record store
			recordStore = RecordStore.openRecordStore(storeName, true);

			// Data
			final String result = "#" + key + "#" + value;
			recordStore.addRecord(result.getBytes(), 0, result.getBytes().length);

			// Close record store
			recordStore.closeRecordStore();

			return "";

		}
		catch (RecordStoreException e)
		{
			return e.getMessage();
		}

	}

}

/*
 * Keeps named string settings in one RMS record store, which is created on first open. Each public
 * call opens the store, scans every record by id from 1 up to the record count, and closes it
 * again. getValue returns the text after "#name#" in the last matching record, or an empty string.
 * setValue overwrites matching records, or appends one through addValue when none match, and
 * returns an empty string or the exception message.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Each record holds one setting in the form "#name#value".
public final class AdsSettingsStore
{
    private static String storeName = "moonglabsadsserver";
    private static RecordStore store;

    private AdsSettingsStore()
	{
    }

    public static String getValue(String name)
	{
        String value = "";
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			String key = null;
			String keyVal = null;
			for (int i = 1; i <= store.getNumRecords(); i++)
			{
				key = "#" + name + "#";
				byte[] raw = store.getRecord(i);
				keyVal = new String(raw);
				if (keyVal.indexOf(key) >= 0)
				{
					int index = keyVal.indexOf(key) + key.length();
					// For the record "#lang#en" and the name "lang", the key is 8 characters long
					// and sits at index 0, so value becomes "en".
					value = keyVal.substring(index);
				}
			}
			store.closeRecordStore();
			return value;
		}
		catch (RecordStoreException e)
		{
			return "";
		}
    }

    public static String setValue(String name, String value)
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			String recStoreVal = null;
			String key = null;
			String keyVal = "";
			for (int i = 1; i <= store.getNumRecords(); i++)
			{
				key = "#" + name + "#";
				byte[] raw = store.getRecord(i);
				recStoreVal = new String(raw);
				if (recStoreVal.indexOf(key) >= 0)
				{
					keyVal = "#" + name + "#" + value;
					store.setRecord(i, keyVal.getBytes(), 0, keyVal.getBytes().length);
				}
			}
			store.closeRecordStore();
			// keyVal is still the same empty literal only when no record matched, because a match
			// assigns a newly built string.
			if (keyVal == "")
			{
				return addValue(name, value);
			}
			// Any error message from addValue is returned above.
			return "";
		}
		catch (RecordStoreException e)
		{
			return e.getMessage();
		}
    }

    private static String addValue(String name, String value)
	{
		try
		{
			store = RecordStore.openRecordStore(storeName, true);
			String storeVal = "#" + name + "#" + value;
			store.addRecord(storeVal.getBytes(), 0, storeVal.getBytes().length);
			store.closeRecordStore();
			return "";
		}
		catch (RecordStoreException e)
		{
			return e.getMessage();
		}
    }
}

/*
 * Checks memup as Host starts it: the main menu's four items, exiting, what the constructor takes
 * from the MUSettings20 and MULog stores, and formatNumber.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * memup as its host starts it: the main menu, and what the constructor reads from its stores.
 */
public class MemupTest
{
	@Test
	public void startShowsTheMainMenuInTheDefaultCaptions() throws Exception
	{
		List menu = (List) Host.shown(Host.started(), MenuScreen.class);
		assertEquals(4, menu.size());
		assertEquals("\u041e\u0447\u0438\u0441\u0442\u043a\u0430", menu.getString(0));
		assertEquals("\u0416\u0443\u0440\u043d\u0430\u043b", menu.getString(1));
		assertEquals("\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u0430\u044f \u0438\u043d\u0444\u043e", menu.getString(2));
		assertEquals("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", menu.getString(3));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		memup midlet = Host.restart();
		// Exit cancels any timer, destroys the midlet and notifies the emulator, which then holds
		// no context for it.
		Host.press(midlet.menuScreen, midlet.exit_Menu);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void settingsRecordIsReadAtRestart() throws Exception
	{
		// Codes are language 1, journal 2, auto-clean 1 and write 0: German captions, a limit of
		// ten, 600000 ms and writing on.
		Host.settings("1", "2", "1", "0");
		memup midlet = Host.restart();
		assertEquals("Log anschauen", midlet.menuScreen.getString(1));
		assertEquals(10, midlet.journalRecordLimit);
		assertEquals(600000, midlet.autoCleanInterval);
		assertTrue(midlet.journalWriteEnabled);
		// -1 means no store helper recorded a failure while the stores were read.
		assertEquals(-1, midlet.errorForm.errorCode);

		Host.settings("1", "2", "1", "1");
		// Only the write code changes, and 1 turns writing off; the constructor alone reads it,
		// without startApp.
		assertFalse(new memup().journalWriteEnabled);
	}

	@Test
	public void settingsRecordWithoutSeparatorKeepsTheDefaults() throws Exception
	{
		// A record with no separator makes the constructor record a failure as 0, and the defaults
		// stay: the journal caption, a limit of five and no auto-clean.
		Host.write("MUSettings20", new String[] {"1"});
		memup midlet = new memup();
		assertEquals(0, midlet.errorForm.errorCode);
		assertEquals("\u0416\u0443\u0440\u043d\u0430\u043b", midlet.journal_Label);
		assertEquals(5, midlet.journalRecordLimit);
		assertEquals(0, midlet.autoCleanInterval);
	}

	@Test
	public void journalLoadsNoMoreEntriesThanItsLimit() throws Exception
	{
		Host.settings("0", "1", "0", "0");
		// Seven records under a limit of five; the letter and digit pairs check that each entry's
		// time, marker and ticks come from the same record.
		Host.write("MULog", new String[] {"t1|m1|k1", "t2|m2|k2", "t3|m3|k3", "t4|m4|k4", "t5|m5|k5", "t6|m6|k6", "t7|m7|k7"});
		memup midlet = new memup();
		assertEquals(5, midlet.journalTimes.size());
		assertEquals(5, midlet.journalMarkers.size());
		assertEquals(5, midlet.journalTicks.size());
		for (int i = 0; i < 5; i++)
		{
			String n = ((String) midlet.journalTimes.elementAt(i)).substring(1);
			assertEquals("m" + n, midlet.journalMarkers.elementAt(i));
			assertEquals("k" + n, midlet.journalTicks.elementAt(i));
		}
	}

	@Test
	public void formatNumberGroupsDigitsByThrees()
	{
		// Commas go between groups of three counted from the right, e.g. 1234567 becomes
		// 1,234,567.
		assertEquals("123", memup.formatNumber("123"));
		assertEquals("1,234", memup.formatNumber("1234"));
		assertEquals("1,234,567", memup.formatNumber("1234567"));
		assertEquals("1,234,567,890", memup.formatNumber("1234567890"));
		assertEquals("1,234,567,890,123", memup.formatNumber("1234567890123"));
	}
}

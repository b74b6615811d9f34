/*
 * Drives cleans through Host as a user would and checks the entries they leave in the MULog store.
 * A clean adds an entry that JournalScreen lists and a restart loads back, and the oldest entry
 * goes once the limit is reached. Nothing is written when journal writing is off or the limit is
 * zero, and the auto-clean timer adds entries without changing the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Cleans through the menu, their journal, and the auto-clean timer.
 */
public class CleanScreenTest
{
	@Test
	public void cleanIsRecordedListedAndLoadedBack() throws Exception
	{
		// Journal code 1 gives a limit of five entries and write code 0 turns writing on.
		Host.settings("0", "1", "0", "0");
		Host.write("MULog", new String[0]);
		memup midlet = Host.restart();
		Form clean = Host.open(midlet, 0, CleanScreen.class);
		assertTrue(Host.text(clean).startsWith(midlet.Info_Finished));
		assertEquals(1, midlet.journalMarkers.size());
		String time = (String) midlet.journalTimes.elementAt(0);

		// Back returns to the menu, which Host.open waits for before it selects the journal item.
		Host.press(clean, midlet.back_Label);
		Form journal = Host.open(midlet, 1, JournalScreen.class);
		assertTrue(Host.text(journal).startsWith(midlet.Journal_PointMarker_Label));
		assertFalse(Host.text(journal).indexOf(midlet.Journal_EmptyMark) >= 0);

		// A new memup reads MULog back, and CleanScreen rebuilt the store from its vectors, so its
		// one record carries the same time.
		assertEquals(time, Host.restart().journalTimes.elementAt(0));
	}

	@Test
	public void oldestEntryGoesAtTheLimit() throws Exception
	{
		Host.settings("0", "1", "0", "0");
		// Five entries fill the limit, and the clean adds a sixth, so the smallest time, 1000, is
		// removed while 2000 to 5000 stay beside the new one.
		Host.write("MULog", new String[] {"1000|1|1", "2000|2|2", "3000|3|3", "4000|4|4", "5000|5|5"});
		memup midlet = Host.restart();
		Host.open(midlet, 0, CleanScreen.class);
		// The restart reads what CleanScreen wrote to the store, not the vectors of the memup that
		// cleaned.
		midlet = Host.restart();
		assertEquals(5, midlet.journalTimes.size());
		assertFalse(midlet.journalTimes.contains("1000"));
		assertTrue(midlet.journalTimes.contains("2000"));
	}

	@Test
	public void nothingIsWrittenWithJournalWriteOffOrALimitOfZero() throws Exception
	{
		Host.write("MULog", new String[] {"1000|1|1"});
		// Write code 1 turns writing off, so the clean leaves MULog's one record alone.
		Host.settings("0", "1", "0", "1");
		Host.open(Host.restart(), 0, CleanScreen.class);
		assertEquals(1, Host.read("MULog").size());

		// Writing is back on but journal code 0 gives a limit of zero, so nothing is added and the
		// journal opens with its warning.
		Host.settings("0", "0", "0", "0");
		memup midlet = Host.restart();
		Host.open(midlet, 0, CleanScreen.class);
		assertEquals(1, Host.read("MULog").size());
		Host.press(midlet.cleanScreen, midlet.back_Label);
		Form journal = Host.open(midlet, 1, JournalScreen.class);
		assertTrue(Host.text(journal).startsWith(midlet.Journal_PointNumbers_WarningMsg));
	}

	@Test
	public void emptyJournalShowsItsMark() throws Exception
	{
		Host.settings("0", "1", "0", "0");
		Host.write("MULog", new String[0]);
		memup midlet = Host.restart();
		// No entries under a nonzero limit leave only the empty mark, so the whole text is that
		// one line.
		assertEquals(midlet.Journal_EmptyMark + "\n", Host.text(Host.open(midlet, 1, JournalScreen.class)));
	}

	@Test
	public void autoCleanRunsTheCleanOnItsTimer() throws Exception
	{
		Host.settings("0", "1", "1", "0");
		Host.write("MULog", new String[0]);
		// Built by hand so that autoCleanInterval can be set to 20 ms before startApp.
		memup midlet = new memup();
		midlet.autoCleanInterval = 20;
		midlet.startApp();
		// Waits up to 100 times 50 ms, five seconds, for two entries.
		for (int i = 0; i < 100 && midlet.journalMarkers.size() < 2; i++)
		{
			Thread.sleep(50);
		}
		midlet.menuScreen.autoCleanTimer.cancel();
		// A clean that had begun still ends, and writes MULog, after cancel.
		Thread.sleep(500);
		assertTrue(midlet.journalMarkers.size() >= 2);
		// The timer's cleans only build a CleanScreen and never set it current, so the menu stays
		// shown.
		assertSame(midlet.menuScreen, Display.getDisplay(midlet).getCurrent());
	}
}

/*
 * Works the settings screen through Host. A save rewrites MUSettings20 so that the chosen
 * language, journal and auto-clean codes apply at the next start while other fields such as the
 * reg key carry over. Back leaves the store untouched, and a failed write shows the error form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The settings screen, saving the record that memup reads at start.
 */
public class OptionsScreenTest
{
	@Test
	public void savedChoicesApplyAtRestart() throws Exception
	{
		// Starting codes are 0, 1 and 0, so each choice set below is a change.
		Host.settings("0", "1", "0", "0");
		memup midlet = Host.restart();
		Form options = Host.open(midlet, 3, OptionsScreen.class);
		((ChoiceGroup) options.get(0)).setSelectedIndex(1, true);
		((ChoiceGroup) options.get(1)).setSelectedIndex(2, true);
		((ChoiceGroup) options.get(2)).setSelectedIndex(3, true);
		// Save writes the record and shows an alert that returns to the menu.
		Host.press(options, midlet.optionsSave_OKButton);
		assertEquals(midlet.Info_Reset_Completed, ((Alert) Host.shown(midlet, Alert.class)).getString());

		midlet = Host.restart();
		assertEquals("Log anschauen", midlet.menuScreen.getString(1));
		assertEquals(10, midlet.journalRecordLimit);
		// Auto-clean code 3 reads back as 3600000 ms.
		assertEquals(3600000, midlet.autoCleanInterval);
		assertTrue(midlet.journalWriteEnabled);
		// save copies the reg key from memup, so the value Host.settings wrote survives.
		assertEquals("KEY42", midlet.regKeyValue);

		// The choices open on the saved codes, since choice selects the index that each code
		// names.
		options = Host.open(midlet, 3, OptionsScreen.class);
		assertEquals(1, ((ChoiceGroup) options.get(0)).getSelectedIndex());
		assertEquals(2, ((ChoiceGroup) options.get(1)).getSelectedIndex());
		assertEquals(3, ((ChoiceGroup) options.get(2)).getSelectedIndex());
	}

	@Test
	public void backLeavesTheStoreAsItWas() throws Exception
	{
		Host.settings("2", "1", "4", "1");
		String record = (String) Host.read("MUSettings20").elementAt(0);
		memup midlet = Host.restart();
		Form options = Host.open(midlet, 3, OptionsScreen.class);
		((ChoiceGroup) options.get(0)).setSelectedIndex(1, true);
		// Back is checked before any other command and only returns to the menu, so save runs for
		// the OK command alone.
		Host.press(options, midlet.back_Label);
		Host.shown(midlet, MenuScreen.class);
		// The store still holds just the record that Host.settings wrote.
		assertEquals(1, Host.read("MUSettings20").size());
		assertEquals(record, Host.read("MUSettings20").elementAt(0));
	}

	@Test
	public void failedWriteShowsTheErrorForm() throws Exception
	{
		memup midlet = Host.restart();
		Form options = Host.open(midlet, 3, OptionsScreen.class);
		// A store that is open cannot be deleted; the save closes it.
		RecordStore.openRecordStore("MUSettings20", true);
		// save records the failure as 0 and shows errorForm through MenuScreen.show, which gives
		// it the back command pressed below.
		Host.press(options, midlet.optionsSave_OKButton);
		assertSame(midlet.errorForm, Host.shown(midlet, ErrorForm.class));
		Host.press(midlet.errorForm, midlet.back_Label);
		assertSame(midlet.menuScreen, Host.shown(midlet, MenuScreen.class));
	}
}

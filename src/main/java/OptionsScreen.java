import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Edits the language, journal and auto-clean codes of the settings record that memup reads at
 * start, and saves the record with optionsSave_OKButton.
 */
public class OptionsScreen extends Form
{
	private memup midlet;
	private ChoiceGroup languageChoice;
	private ChoiceGroup journalChoice;
	private ChoiceGroup autoCleanChoice;

	public OptionsScreen(memup midlet)
	{
		super(midlet.options_Label);
		this.midlet = midlet;
		// Each language in its own name, in the order of memup's language codes 0 to 3.
		languageChoice = choice(midlet.Options_SelectLanguage_Label, new String[] {"\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "Deutsch", "Italiano", "Espa\u00f1ol"}, midlet.languageCode);
		journalChoice = choice(midlet.Journal_PointNumber_Label, new String[] {midlet.Journal_PointNumbers_Label_0, midlet.Journal_PointNumbers_Label_5, midlet.Journal_PointNumbers_Label_10}, midlet.journalRecordLimitCode);
		autoCleanChoice = choice(midlet.Info_AutoCleaningInterval_Label, new String[] {midlet.Info_AutoCleaningLazinessNever_Label, midlet.Info_AutoCleaningLazinessStandart_Label, midlet.Info_AutoCleaningLazinessNormal_Label, midlet.Info_AutoCleaningLazinessHigh_Label, midlet.Info_AutoCleaningLazinessHigher_Label}, midlet.autoCleanCode);
		addCommand(new Command(midlet.optionsSave_OKButton, Command.OK, 1));
	}

	/**
	 * Appends a choice whose index is the code; a code that is no valid choice selects the first.
	 */
	private ChoiceGroup choice(String label, String[] items, String code)
	{
		ChoiceGroup group = new ChoiceGroup(label, Choice.EXCLUSIVE, items, null);
		try
		{
			group.setSelectedIndex(Integer.parseInt(code), true);
		}
		catch (Exception e)
		{
			// The first choice stays selected.
		}
		append(group);
		return group;
	}

	/**
	 * Rewrites MUSettings20 to hold one record: the 14 fields in the order memup reads them, the
	 * three chosen codes in their places and the others as memup read them.
	 */
	void save()
	{
		String record = languageChoice.getSelectedIndex() + "|" + journalChoice.getSelectedIndex() + "|" + midlet.bootModeFlagCode + "|" + autoCleanChoice.getSelectedIndex() + "|" + midlet.cleanCode + "|" + midlet.lowMemCode + "|" + (midlet.journalWriteEnabled ? "0" : "1") + "|" + midlet.regKeyValue + "|" + midlet.totalMemory + "|" + midlet.reserded1 + "|" + midlet.freeMemory + "|" + midlet.reserded2 + "|" + midlet.javaMemory + "|" + midlet.javaSystemLocale;
		midlet.errorForm.errorCode = -1;
		midlet.deleteStore(midlet.consStoreName);
		try
		{
			midlet.consStore = RecordStore.openRecordStore(midlet.consStoreName, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(record);
			dos.flush();
			byte b[] = baos.toByteArray();
			midlet.consStore.addRecord(b, 0, b.length);
			midlet.consStore.closeRecordStore();
		}
		catch (Exception e)
		{
			midlet.errorForm.errorCode = 0;
		}
		if (midlet.errorForm.errorCode == 0)
		{
			midlet.menuScreen.show(midlet.errorForm);
		}
		else
		{
			// The settings apply at the next start.
			midlet.display.setCurrent(new Alert(null, midlet.Info_Reset_Completed, null, AlertType.INFO), midlet.menuScreen);
		}
	}
}

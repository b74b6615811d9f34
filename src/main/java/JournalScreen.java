import java.util.Date;

import javax.microedition.lcdui.Form;

/**
 * The journal of cleans, one line an entry: when it ran, the bytes it recovered and the
 * milliseconds it took.
 */
public class JournalScreen extends Form
{
	public JournalScreen(memup midlet)
	{
		super(midlet.journal_Label);
		if (midlet.journalRecordLimit == 0)
		{
			append(midlet.Journal_PointNumbers_WarningMsg + "\n");
		}
		if (midlet.journalMarkers.size() == 0)
		{
			append(midlet.Journal_EmptyMark + "\n");
		}
		for (int i = 0; i < midlet.journalMarkers.size(); i++)
		{
			append(midlet.Journal_PointMarker_Label + " " + new Date(Long.parseLong((String)midlet.journalTimes.elementAt(i))) + ", " + midlet.Journal_PointRestored_Label + " " + memup.formatNumber((String)midlet.journalMarkers.elementAt(i)) + ", " + midlet.journalTicks.elementAt(i) + "\n");
		}
	}
}

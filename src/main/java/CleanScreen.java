import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * One clean each time it is created: System.gc(), then what it freed. The clean is recorded in
 * the journal while journalWriteEnabled and journalRecordLimit > 0.
 */
public class CleanScreen extends Form
{
	public CleanScreen(memup midlet)
	{
		super(midlet.Info_Clean);
		Runtime runtime = Runtime.getRuntime();
		long before = runtime.freeMemory();
		long time = System.currentTimeMillis();
		System.gc();
		long ticks = System.currentTimeMillis() - time;
		long after = runtime.freeMemory();
		long recovered = after > before ? after - before : 0;

		append(midlet.Info_Finished + "\n");
		append(midlet.freeMemoryLabel + memup.formatNumber(Long.toString(after)) + "\n");
		append(midlet.Journal_PointRestored_Label + " " + memup.formatNumber(Long.toString(recovered)) + "\n");

		if (midlet.journalWriteEnabled && midlet.journalRecordLimit > 0)
		{
			midlet.journalTimes.addElement(Long.toString(time));
			midlet.journalMarkers.addElement(Long.toString(recovered));
			midlet.journalTicks.addElement(Long.toString(ticks));
			// Only the newest journalRecordLimit entries are kept. loadJournal takes the records in
			// the enumeration's order, so the oldest entry is found by its time.
			while (midlet.journalMarkers.size() > midlet.journalRecordLimit)
			{
				int oldest = 0;
				for (int i = 1; i < midlet.journalMarkers.size(); i++)
				{
					if (Long.parseLong((String)midlet.journalTimes.elementAt(i)) < Long.parseLong((String)midlet.journalTimes.elementAt(oldest)))
					{
						oldest = i;
					}
				}
				midlet.journalTimes.removeElementAt(oldest);
				midlet.journalMarkers.removeElementAt(oldest);
				midlet.journalTicks.removeElementAt(oldest);
			}
			// saveJournal only appends, so the store is rebuilt to hold the vectors alone.
			midlet.deleteStore(midlet.journalStoreName);
			try
			{
				midlet.journalStore = RecordStore.openRecordStore(midlet.journalStoreName, true);
				midlet.saveJournal();
				midlet.journalStore.closeRecordStore();
			}
			catch (Exception e)
			{
				midlet.errorForm.errorCode = 0;
			}
		}
	}
}

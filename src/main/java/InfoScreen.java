/*
 * Shows memory and platform figures read once, when the screen is created. Runtime's total, free
 * and used memory and memup's start_memory come first, each grouped by formatNumber. Four
 * microedition system properties follow, each line a caption and its value.
 */
import javax.microedition.lcdui.Form;

/**
 * Memory and platform figures, read when the screen is created.
 */
public class InfoScreen extends Form
{
	public InfoScreen(memup midlet)
	{
		super(midlet.info_Label);
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		long free = runtime.freeMemory();
		append(midlet.totalMemoryLabel + memup.formatNumber(Long.toString(total)) + "\n");
		append(midlet.freeMemoryLabel + memup.formatNumber(Long.toString(free)) + "\n");
		// Used is total minus free from the same two reads, so the three memory lines agree with
		// each other.
		append(midlet.usageMemoryLabel + memup.formatNumber(Long.toString(total - free)) + "\n");
		append(midlet.startMemoryLabel + memup.formatNumber(Long.toString(midlet.start_memory)) + "\n");
		append(midlet.platformLabel + System.getProperty("microedition.platform") + "\n");
		append(midlet.javaLocaleLabel + System.getProperty("microedition.locale") + "\n");
		append(midlet.defaultEncodingLabel + System.getProperty("microedition.encoding") + "\n");
		append(midlet.extensionVersionLabel + System.getProperty("microedition.profiles") + "\n");
	}
}

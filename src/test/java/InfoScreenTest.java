/*
 * Opens the info screen through the menu and checks its eight lines against their captions. The
 * four memory lines must carry formatNumber's comma grouping, and used must equal total minus
 * free. The last four must hold the system properties exactly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class InfoScreenTest
{
	@Test
	public void showsEveryFigureWithItsCaption() throws Exception
	{
		memup midlet = Host.restart();
		Form info = Host.open(midlet, 2, InfoScreen.class);
		assertEquals(8, info.size());
		String[] memoryCaptions = {midlet.totalMemoryLabel, midlet.freeMemoryLabel, midlet.usageMemoryLabel, midlet.startMemoryLabel};
		long[] memory = new long[4];
		for (int i = 0; i < 4; i++)
		{
			String line = ((StringItem) info.get(i)).getText();
			assertTrue(line, line.startsWith(memoryCaptions[i]));
			String value = line.substring(memoryCaptions[i].length()).trim();
			// One to three digits, then groups of a comma and three digits, e.g. 1,234,567.
			assertTrue(value, value.matches("\\d{1,3}(,\\d{3})*"));
			memory[i] = Long.parseLong(value.replace(",", ""));
		}
		// Holds because the screen computes used from the same total and free that it shows.
		assertEquals(memory[0] - memory[1], memory[2]);
		assertEquals(midlet.start_memory, memory[3]);

		String[] captions = {midlet.platformLabel, midlet.javaLocaleLabel, midlet.defaultEncodingLabel, midlet.extensionVersionLabel};
		String[] properties = {"microedition.platform", "microedition.locale", "microedition.encoding", "microedition.profiles"};
		for (int i = 0; i < 4; i++)
		{
			assertEquals(captions[i] + System.getProperty(properties[i]) + "\n", ((StringItem) info.get(4 + i)).getText());
		}
	}
}

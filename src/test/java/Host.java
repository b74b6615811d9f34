import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Hosts memup in MicroEmulator, started once per JVM, and works its screens as a user does.
 */
public class Host
{
	private static memup first;

	/**
	 * The memup that the emulator created and started.
	 */
	static synchronized memup started()
	{
		if (first == null)
		{
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "memup"});
			first = (memup) MIDletBridge.getCurrentMIDlet();
		}
		return first;
	}

	/**
	 * A restart: a new memup reads the stores as they are now and shows its menu.
	 */
	static memup restart() throws Exception
	{
		started();
		memup midlet = new memup();
		midlet.startApp();
		shown(midlet, MenuScreen.class);
		return midlet;
	}

	/**
	 * Rewrites the store to hold these records, each one UTF string.
	 */
	static void write(String name, String[] records) throws Exception
	{
		started();
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (Exception e)
		{
		}
		RecordStore store = RecordStore.openRecordStore(name, true);
		for (int i = 0; i < records.length; i++)
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(records[i]);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
		}
		store.closeRecordStore();
	}

	/**
	 * Writes the settings record that memup reads at start, with these codes and KEY42 as the
	 * reg key.
	 */
	static void settings(String language, String journal, String autoClean, String journalWrite) throws Exception
	{
		write("MUSettings20", new String[] {language + "|" + journal + "|0|" + autoClean + "|0|0|" + journalWrite + "|KEY42|0|0|0|0|0|ru"});
	}

	/**
	 * The records of the store, each read as one UTF string.
	 */
	static Vector read(String name) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore(name, true);
		Vector records = new Vector();
		for (int id = 1; id < store.getNextRecordID(); id++)
		{
			records.addElement(new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF());
		}
		store.closeRecordStore();
		return records;
	}

	/**
	 * What is on the midlet's screen, once it is of this type or after 5 seconds.
	 */
	static Displayable shown(memup midlet, Class type) throws Exception
	{
		for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++)
		{
			Thread.sleep(50);
		}
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Selects a main menu item and returns the screen it brings up.
	 */
	static Form open(memup midlet, int item, Class type) throws Exception
	{
		List menu = (List) shown(midlet, MenuScreen.class);
		menu.setSelectedIndex(item, true);
		listener(menu).commandAction(List.SELECT_COMMAND, menu);
		return (Form) shown(midlet, type);
	}

	/**
	 * Presses the command of this label on the screen.
	 */
	static void press(Displayable screen, String label) throws Exception
	{
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector all = (Vector) commands.invoke(screen);
		for (int i = 0; i < all.size(); i++)
		{
			Command command = (Command) all.elementAt(i);
			if (command.getLabel().equals(label))
			{
				listener(screen).commandAction(command, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	private static CommandListener listener(Displayable screen) throws Exception
	{
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		return (CommandListener) listener.invoke(screen);
	}

	/**
	 * The text of the form's string items, in order.
	 */
	static String text(Form form)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++)
		{
			if (form.get(i) instanceof StringItem)
			{
				text.append(((StringItem) form.get(i)).getText());
			}
		}
		return text.toString();
	}
}

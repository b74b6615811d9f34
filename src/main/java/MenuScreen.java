import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * The main menu that startApp shows. It also takes the commands of each screen it opens: their
 * back_Label command returns to midlet.menuScreen, and OptionsScreen's other command saves.
 */
public class MenuScreen extends List implements CommandListener
{
	private memup midlet;
	private Command exitCommand;
	private Command iconifyCommand;
	private Command backCommand;
	Timer autoCleanTimer;

	public MenuScreen(memup midlet)
	{
		super(null, List.IMPLICIT, new String[] {midlet.Info_ClenNow, midlet.journal_Label, midlet.info_Label, midlet.options_Label}, null);
		this.midlet = midlet;
		exitCommand = new Command(midlet.exit_Menu, Command.EXIT, 1);
		iconifyCommand = new Command(midlet.iconify_Menu, Command.SCREEN, 2);
		backCommand = new Command(midlet.back_Label, Command.BACK, 1);
		addCommand(exitCommand);
		addCommand(iconifyCommand);
		setCommandListener(this);

		// Auto-clean runs the clean of Info_ClenNow every autoCleanInterval milliseconds and
		// leaves the screen as it is.
		if (midlet.autoCleanInterval > 0)
		{
			autoCleanTimer = new Timer();
			autoCleanTimer.schedule(new TimerTask()
			{
				public void run()
				{
					new CleanScreen(MenuScreen.this.midlet);
				}
			}, midlet.autoCleanInterval, midlet.autoCleanInterval);
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else if (c == exitCommand)
		{
			if (autoCleanTimer != null)
			{
				autoCleanTimer.cancel();
			}
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
		else if (c == iconifyCommand)
		{
			midlet.display.setCurrent(null);
		}
		else if (d == midlet.optionsScreen)
		{
			midlet.optionsScreen.save();
		}
		else if (getSelectedIndex() == 0)
		{
			midlet.cleanScreen = new CleanScreen(midlet);
			show(midlet.cleanScreen);
		}
		else if (getSelectedIndex() == 1)
		{
			midlet.journalScreen = new JournalScreen(midlet);
			show(midlet.journalScreen);
		}
		else if (getSelectedIndex() == 2)
		{
			midlet.infoScreen = new InfoScreen(midlet);
			show(midlet.infoScreen);
		}
		else
		{
			midlet.optionsScreen = new OptionsScreen(midlet);
			show(midlet.optionsScreen);
		}
	}

	/**
	 * Gives the screen the back_Label command and shows it.
	 */
	void show(Form screen)
	{
		screen.addCommand(backCommand);
		screen.setCommandListener(this);
		midlet.display.setCurrent(screen);
	}
}

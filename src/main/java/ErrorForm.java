import javax.microedition.lcdui.Form;

/**
 * The form that tells of a system error. memup creates it before its first store call, and its
 * store helpers record a failure in errorCode. MenuScreen.show gives it the back_Label command
 * when it is shown.
 */
public class ErrorForm extends Form
{
	// -1 until one of memup's store helpers records a failure as 0.
	public int errorCode = -1;

	public ErrorForm(memup midlet)
	{
		super(midlet.error_HeaderText);
		// noticeImage stays null when /stop.png could not be loaded.
		if (midlet.noticeImage != null)
		{
			append(midlet.noticeImage);
		}
		append(midlet.Info_SystemError);
	}
}

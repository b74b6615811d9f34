/*
 * A J2ME MIDlet whose constructor does all start-up work before the menu is shown, keeping its
 * state in three record stores: a use-time counter, a pipe-separated settings record, and a
 * journal whose entries live in three parallel vectors. The constructor first creates the error
 * form, because every store helper writes `errorForm.errorCode` on failure. It then rewrites the
 * use-time record, parses the settings into public fields, and swaps the caption strings for
 * language codes 1 to 3. Last, it loads up to `journalRecordLimit` journal entries. `startApp`
 * then builds the menu screen and shows it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Other screens get this instance in their constructors, so they can read the parsed settings,
 * captions and journal vectors held in these fields.
 */
public class memup extends MIDlet
{
	protected Display display;
	Font textFont;
	Font titleFont;

	protected int screenId;

	/**
	 * Set to true on the first `startApp` call and never reset in this class.
	 */
	public boolean started = false;
	private String useTimeAsString = null;
	/**
	 * Parsed from the first use-time record. It stays 0 when the store is empty or the record
	 * cannot be read or parsed.
	 */
	private int useTimeAsInt = 0;
	/**
	 * Fixed 30-byte read buffer for the use-time record. `RecordStore.getRecord` throws if the
	 * stored record is longer than this, and that exception is only printed.
	 */
	private byte consRecord[];

	/**
	 * Open only briefly during construction: `saveUseTime` closes it after writing, and the
	 * value-1000 path closes it directly.
	 */
	public RecordStore useTimeStore;
	public String useTimeStoreDefaultName = "MemUpUseTime";

	protected SplashScreen splashScreen;
	protected CleanScreen cleanScreen;

	public RecordStore RegStore;
	public String RegKeyStoreName = "MemUpRegUid";

	/**
	 * Number of journal records to load. The settings code maps "0", "1" and "2" to 0, 5 and 10;
	 * any other code keeps 5. A value of 0 skips opening the journal store entirely.
	 */
	int journalRecordLimit = 5;
	/**
	 * True only when the settings field for journal writing is exactly "0". It stays true when no
	 * settings record exists.
	 */
	public boolean journalWriteEnabled=true;
	/**
	 * Record store holding one UTF string of fourteen '|'-separated fields, read in the
	 * constructor.
	 */
	public String consStoreName = "MUSettings20";
	public RecordStore consStore;
	public String journalStoreName = "MULog";
	public RecordStore journalStore;

	/**
	 * Parallel to `journalTimes` and `journalTicks`: index i of all three vectors forms one
	 * journal entry, so they must always be changed together and kept the same length.
	 */
	public Vector journalMarkers;
	public Vector journalTimes;
	public Vector journalTicks;

	public int cleanTriggerMode = 0;	
	public int boostModeFlag = 1;
	public int protectionMode = 0; 
	public int cacheLevel = 2;
	public int swapPolicy = 0;
	public int threadPolicy = 0;
	public int timestampPolicy = 0;
	public int dllPolicy = 0;
	public int distributeMode = 0;
	public int languageCodeDefault = 1; 
	public int autoCleanMode = 1;
	public int cleanOnHighLoadMode = 0;
	public int overloadMode = 1;
	public int boostOnIdleMode = 0;

	/**
	 * These settings strings keep "NA" until the constructor parses a settings record. A parse
	 * that fails midway leaves the later fields at "NA".
	 */
	public String languageCode = "NA";
	/**
	 * Raw journal-length code from the settings record; `journalRecordLimit` is derived from it.
	 */
	public String journalRecordLimitCode = "NA";
	public String bootModeFlagCode = "NA";
	public String autoCleanCode = "NA";
	public String cleanCode = "NA";
	public String lowMemCode = "NA";
	public String journalWriteCode = "NA";
	public String regKeyValue = "NA";
	public String totalMemory = "NA";
	public String reserded1 = "NA";
	public String freeMemory = "NA";
	public String reserded2 = "NA";
	public String javaMemory = "NA";
	public String javaSystemLocale = "NA";

	/**
	 * Reused to hold the record count of the settings store and then of the journal store.
	 */
	private int recordCount;
	/**
	 * Auto-clean period in milliseconds, derived from `autoCleanCode`. For example, "2" gives 30 *
	 * 60 * 1000 = 1,800,000. Unknown codes and the default leave it at 0.
	 */
	public long autoCleanInterval = 0;

	//General application flags and vars
	public boolean cleaningInProcess = false;
	long last_cycle = -1; 		
	long start_memory = -1; 	

	long check_time_interval = -1; 
	String checkTimeStr = "";
	int fw_level=-1; 

	// Captions
	String totalMemoryLabel = "\u0412\u0441\u044f \u043f\u0430\u043c\u044f\u0442\u044c: ";
	String freeMemoryLabel = "\u0421\u0432\u043e\u0431\u043e\u0434\u043d\u043e: ";
	String usageMemoryLabel = "\u0417\u0430\u043d\u044f\u0442\u043e: ";
	String extensionVersionLabel = "\u0420\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u0438\u0435 Java: ";
	String platformLabel = "\u041f\u043b\u0430\u0442\u0444\u043e\u0440\u043c\u0430: ";
	String startMemoryLabel = "\u041e\u0431\u0449\u0430\u044f \u043f\u0430\u043c\u044f\u0442\u044c: ";
	String javaLocaleLabel = "\u042f\u0437\u044b\u043a\u043e\u0432\u043e\u0439 \u0441\u0442\u0430\u043d\u0434\u0430\u0440\u0442: ";
	String defaultEncodingLabel = "\u041a\u043e\u0434\u0438\u0440\u043e\u0432\u043a\u0430: ";

	String error_HeaderText = "Error Info";
	String error_Message = null;
	String error_OK = null;
	String error_RMS = null;
	String error_BackOption = null;
	String error_BackCommand = null;
	String error_Text = null;
	String back_Label = "\u041d\u0430\u0437\u0430\u0434";  //"Back"

	String journal_Label = "\u0416\u0443\u0440\u043d\u0430\u043b";
	String info_Label = "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u0430\u044f \u0438\u043d\u0444\u043e";  //"System Info"
	String options_Label = "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
	String about_Label = "\u0418\u043d\u0444\u043e";//"About"
	String exit_Menu = "\u0412\u044b\u0445\u043e\u0434";//"Exit"
	String iconify_Menu = "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c";//"Iconify"
	String optionsSave_OKButton = "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c";//"Save"

	String Info_JNIButton = "\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435";//"JVM Connect"
	String Info_FreeRAM = "\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430";//"Check RAM"
	String Info_Defrag = "\u0414\u0435\u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430\u0446\u0438\u044f";//"Defragmentation"
	String Info_Redate = "\u041f\u0435\u0440\u0435\u0440\u0430\u0441\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435";  //"Redistribution RAM"
	String Info_Recover = "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435"; //"Recovery RAM"
	String Info_Finished = "\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043e"; //"Finished"
	String Info_Clean = "\u041e\u0447\u0438\u0441\u0442\u043a\u0430"; //"Cleaning"
	String reg_Label = "Register";
	String lic_Label = "User ID:";
	String key_Label = "Reg Key:";

	String Info_AutoCleaning_Label = "\u0410\u0432\u0442\u043e-\u041e\u0447\u0438\u0441\u0442\u043a\u0430"; 			

	String Info_ClenNow = "\u041e\u0447\u0438\u0441\u0442\u043a\u0430"; 									
	String Info_CleanOnStart = "\u041e\u0447\u0438\u0441\u0442\u043a\u0430 \u043f\u0440\u0438 \u0437\u0430\u043f\u0443\u0441\u043a\u0435"; 		

	String Info_RMS_Reset = "\u0421\u0431\u0440\u043e\u0441"; 		
	String Info_SystemError = "System error"; 
	String Info_Registration_Succesful = "\u0423\u0441\u043f\u0435\u0448\u043d\u043e!";//"Succesful!"
	String Info_Registration_Failed = "Fail";
	String Info_Registration_InvalidCode = "The registration code is invalid";
	String Info_Registration_Thanks = "Thanks for your registration. You have successfully activated MemoryUp Pro to full version!";
	String Info_Reset_Completed = "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0435 \u0447\u0442\u043e\u0431\u044b \u0432\u0432\u0435\u0441\u0442\u0438 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0432 \u0441\u0438\u043b\u0443";
	String Info_AutoCleaningFrequency_Label = "\u041f\u043e\u0432\u0442\u043e\u0440 \u043e\u043f\u0442\u0438\u043c\u0438\u0437\u0430\u0446\u0438\u0438"; 		

	String Info_AutoCleaningInterval_Label = "\u0418\u043d\u0442\u0435\u0440\u0432\u0430\u043b \u0430\u0432\u0442\u043e \u043e\u0447\u0438\u0441\u0442\u043a\u0438"; 		
	
	String Journal_PointMarker_Label = "\u041e\u0442\u043c\u0435\u0442\u043a\u0430"; 								
	String Journal_PointRestored_Label = "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043e"; 
	String Journal_PointNumber_Label = "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043e\u0442\u043c\u0435\u0442\u043e\u043a \u0432 \u0436\u0443\u0440\u043d\u0430\u043b\u0435"; 

	String Journal_PointNumbers_Label_0 = "0";
	String Journal_PointNumbers_Label_5 = "5";
	String Journal_PointNumbers_Label_10 = "10";

	String Journal_PointNumbers_WarningMsg = "The log length is set to 0.";
	String Journal_EmptyMark = "\u041d\u0435\u0442 \u0437\u0430\u043f\u0438\u0441\u0435\u0439"; 

	String Info_AutoCleaningStartUp_Label = "\u041e\u0447\u0438\u0441\u0442\u043a\u0430 \u043f\u0440\u0438 \u0437\u0430\u043f\u0443\u0441\u043a\u0435";

	String Info_AutoCleaningLaziness_Label = "\u0417\u0430\u0449\u0438\u0442\u0430:\u043f\u0435\u0440\u0435\u0433\u0440\u0443\u0437\u043a\u0430 \u0441\u0438\u0441\u0442\u0435\u043c\u044b";
	String Info_AutoCleaningLazinessNever_Label = "\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u043e";
	String Info_AutoCleaningLazinessStandart_Label = "10 \u043c\u0438\u043d\u0443\u0442";
	String Info_AutoCleaningLazinessNormal_Label = "30 \u043c\u0438\u043d\u0443\u0442";
	String Info_AutoCleaningLazinessHigh_Label = "1 \u0447\u0430\u0441";
	String Info_AutoCleaningLazinessHigher_Label = "3 \u0447\u0430\u0441\u0430";

	String Options_SelectLanguage_Label = "\u0412\u044b\u0431\u043e\u0440 \u044f\u0437\u044b\u043a\u0430";
	
	String Options_OutOfMemMode_Label = "\u041f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435:\u0440\u0435\u0441\u0443\u0440\u0441 \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0439 \u043f\u0430\u043c\u044f\u0442\u0438";
	String Options_OutOfMemModeStandart_Label = "5%";
	String Options_OutOfMemModeNormal_Label = "10%";
	String Options_OutOfMemModeHigh_Label = "15%";
	
	String AutoClean_OutOfMemMode_Label = "\u0410\u0432\u0442\u043e \u043e\u0447\u0438\u0441\u0442\u043a\u0430:\u0440\u0435\u0441\u0443\u0440\u0441 \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0439 \u043f\u0430\u043c\u044f\u0442\u0438";

	String Options_Settings_Label = "\u041e\u0441\u043d\u043e\u0432\u043d\u044b\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
	String Options_AdvancedSettings_Label = "\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442.\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";

	String Options_ForceCache_Label = "\u0424\u043e\u0440\u0441\u0430\u0436 \u0441\u0438\u0441\u0442\u0435\u043c\u044b \u043f\u0440\u0438 \u0431\u043e\u043b\u044c\u0448\u043e\u043c \u043a\u044d\u0448";
	String Options_ForbidSwap_Label = "\u0417\u0430\u043f\u0440\u0435\u0442\u0438\u0442\u044c \u044f\u0434\u0440\u043e \u0434\u0438\u0441\u043a\u043e\u0432\u043e\u0433\u043e \u043e\u0431\u043c\u0435\u043d\u0430";
	String Options_AutoRedistr_Label = "\u0410\u0432\u0442.\u0420\u0430\u0441\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u041f\u0440\u0438 \u043a\u0440\u0438\u0442\u0438\u0447.\u041d\u0430\u0433\u0440\u0443\u0437\u043a\u0438";
	String Options_DeleteUnusedApps_Label = "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043d\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u044b\u0439 dll \u043f\u0430\u043c\u044f\u0442\u0438";
	String Options_DisableTimestamp_Label = "\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043e\u0442\u043c\u0435\u0442\u043e\u043a \u0432\u0440\u0435\u043c\u0435\u043d\u0438";

	String Options_On_Label = "\u0414\u0430";
	String Options_Off_Label = "\u041d\u0435\u0442";

	String Info_OfficialWebSiteRedirect = "\u041f\u043e\u0441\u0435\u0442\u0438\u0442\u044c ExampleSoft";
 
	String loadLibraryMessage = "Linking Error...";             

	String Info_Button_Default="\u041f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e";
	String Info_Button_GetFull="Order Full Version";
	String Info_Button_UpdateMarkInJournalWhenSystemIdle="\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043e\u0442\u043c\u0435\u0442\u043e\u043a \u0432 \u0436\u0443\u0440\u043d\u0430\u043b\u0435";

	String invisibleLabel = "\u0418\u043d\u0442\u0435\u0440\u043d\u0435\u0442";  

	//ImageObjects
	public Image About_Ticker = null;
	public Image noticeImage = null;
	public Image questionImage = null;
	public Image successImage = null;
	public Image infoboxImage = null;
	public Image clockImage = null;
	public Image splashScreenImage = null;

	protected MenuScreen menuScreen = null;
	protected JournalScreen journalScreen = null;
	protected OptionsScreen optionsScreen = null;
	protected InfoScreen infoScreen = null;
	protected ErrorForm errorForm = null;
	protected ExtraScreen extraScreen = null;

	//Entry point
	public memup()
	{
		// `Display.getDisplay` needs the MIDlet instance. The display is used later by `startApp`
		// to show the menu.
		display = Display.getDisplay(this);

		try
		{
			// A missing or unreadable image only prints a message and leaves `noticeImage` null.
			noticeImage = Image.createImage("/stop.png");
		}
		catch (Exception e1)
		{
			System.out.println("Ouch.., ErrorForm Create Image Error...");
		}

		// Must exist before any store helper runs, since `openStore`, `closeStore` and
		// `deleteStore` all set its `errorCode` when they catch an exception.
		errorForm = new ErrorForm(this);

		// Heap size reported by the VM at construction time, recorded before the stores and
		// vectors are allocated.
		start_memory = Runtime.getRuntime().totalMemory();

		// `openStore` returns null on failure. The `getNumRecords` call below then throws a
		// NullPointerException, which the catch only prints, leaving `useTimeAsInt` at 0.
		useTimeStore = openStore(useTimeStoreDefaultName); 
		consRecord = new byte[30];
		try
		{
			int numRecords = useTimeStore.getNumRecords();

			// A freshly created store has no records, so the counter starts from 0.
			if (numRecords < 1)
			{
				useTimeAsInt = 0;
			}
			else
			{
				// The stream wraps `consRecord` before `getRecord` fills it.
				// `ByteArrayInputStream` reads the array it was given, so the bytes loaded on the
				// next line are what `readUTF` sees.
				ByteArrayInputStream bais = new ByteArrayInputStream(consRecord);
				DataInputStream dis = new DataInputStream(bais);		
				// Record ID 1 is the first record ever added to a store. The delete-and-recreate
				// below keeps the single use-time record at that ID.
				useTimeStore.getRecord(1, consRecord, 0);
				useTimeAsString = dis.readUTF();
				// Parsed as base 10. Text that is not a number throws `NumberFormatException`,
				// caught below, leaving `useTimeAsInt` at 0.
				useTimeAsInt = Integer.parseInt(useTimeAsString, 10);
				bais.close();
				dis.close();
			}
		}
		catch (Exception e1)
		{
			// Failures here are only printed; `errorForm` is not touched, and construction
			// continues.
			System.out.println(e1.toString());
		}

		// When the counter reads exactly 1000, the store is closed untouched. Every other value,
		// including 0, goes through the rewrite below.
		if (useTimeAsInt == 1000)
		{
			closeStore(useTimeStore);
		}
		else
		{
			useTimeAsInt = useTimeAsInt;
			closeStore(useTimeStore);
			// Deleting and reopening the store empties it, so `saveUseTime` adds the value as the
			// first record again. The store therefore never holds more than that one record.
			deleteStore(useTimeStoreDefaultName);
			useTimeStore = openStore(useTimeStoreDefaultName);
			useTimeAsString = Integer.toString(useTimeAsInt);
			// Writes the same numeric value back as a decimal string; `saveUseTime` also closes
			// `useTimeStore`.
			saveUseTime(useTimeAsString);
		}

		try
		{
			// Opened with create-if-missing, so a first run gets an empty settings store with a
			// record count of 0.
			consStore = openStore(consStoreName);
			recordCount = consStore.getNumRecords();
		} 
		catch (Exception e1) 
		{
			// Leaving the constructor here skips the caption switch and journal loading, so the
			// captions keep their defaults and the journal vectors stay unassigned.
			errorForm.errorCode = 0;
			return;
		}

		// With no record, every settings field keeps its default: `languageCode` "NA", journal
		// limit 5, auto-clean interval 0, journal writing enabled.
		if ( recordCount > 0 )
		{		
			try
			{ 		
				// Settings record: values separated by '|'
				ByteArrayInputStream bais = null;
				DataInputStream dis = null;
				String rawMembers = null;
				// Only the first record returned by the enumeration is read. With no filter or
				// comparator, RMS does not define the order, so the store is expected to hold a
				// single record.
				RecordEnumeration re = consStore.enumerateRecords(null, null, false);
				bais = new ByteArrayInputStream(re.nextRecord());
				dis = new DataInputStream(bais);
				// The whole settings record is one `writeUTF` string.
				rawMembers = dis.readUTF();

				// Each step takes the text up to the next '|' as one field, then drops that field
				// and its separator. If a '|' is missing, `indexOf` gives -1 and `substring`
				// throws, jumping to the catch with the earlier fields already set. For example,
				// "1|2|..." sets the language to "1", then the journal code to "2".
				int offset = rawMembers.indexOf('|');
				languageCode = rawMembers.substring(0, offset);
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token 

				offset = rawMembers.indexOf('|');
				journalRecordLimitCode = rawMembers.substring(0, offset);
				// The journal-length choices are 0, 5 or 10 records; an unrecognised code leaves
				// the limit at 5.
				if ( journalRecordLimitCode.equals("0") ) journalRecordLimit = 0;
				else if ( journalRecordLimitCode.equals("1") ) journalRecordLimit = 5;
				else if ( journalRecordLimitCode.equals("2") ) journalRecordLimit = 10;
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				bootModeFlagCode = rawMembers.substring(0, offset);						
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				autoCleanCode = rawMembers.substring(0, offset);
				// Codes "0" to "4" map to 0, 10 min, 30 min, 1 h and 3 h in milliseconds, for
				// example 3 * 60 * 60 * 1000 = 10,800,000 for "4". Any other code leaves the
				// previous value.
				if ( autoCleanCode.equals("0") ) autoCleanInterval = 0;
				else if ( autoCleanCode.equals("1") ) autoCleanInterval = 10 * 60 * 1000;
				else if ( autoCleanCode.equals("2") ) autoCleanInterval = 30 * 60 * 1000;
				else if ( autoCleanCode.equals("3") ) autoCleanInterval = 60 * 60 * 1000;
				else if ( autoCleanCode.equals("4") ) autoCleanInterval = 3 * 60 * 60 * 1000;
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				cleanCode = rawMembers.substring(0, offset);					
				if ( !cleanCode.equals("0") && !cleanCode.equals("1"))
				{
					if ( cleanCode.equals("2") ) 
					{
					}
				}
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token				

				offset = rawMembers.indexOf('|');
				lowMemCode = rawMembers.substring(0, offset);					
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token				

				offset = rawMembers.indexOf('|');
				journalWriteCode = rawMembers.substring(0, offset);
				// The inverted sense matters: "0" means writing is enabled, and any other value
				// disables it.
				if (journalWriteCode.equals("0")) 
				{
					journalWriteEnabled = true;
				}
				else 
				{
					journalWriteEnabled = false;
				}
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token				

				offset = rawMembers.indexOf('|');
				// The registration value is kept as raw text; nothing in this class checks it.
				regKeyValue = rawMembers.substring(0, offset);					
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token
				offset = rawMembers.indexOf('|');
				totalMemory = rawMembers.substring(0, offset);
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				reserded1 = rawMembers.substring(0, offset);
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				freeMemory = rawMembers.substring(0, offset);
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset = rawMembers.indexOf('|');
				reserded2 = rawMembers.substring(0, offset);
				rawMembers = rawMembers.substring(offset + 1, rawMembers.length());
				//trim/drop token

				offset=rawMembers.indexOf('|');
				// The last two fields share one separator: `javaSystemLocale` takes everything
				// after it, so the record has no trailing '|'.
				javaMemory = rawMembers.substring(0, offset);					
				javaSystemLocale = rawMembers.substring(offset + 1, rawMembers.length());

				bais.close();
				dis.close();
				// Releases the enumeration's resources before the store is closed below.
				re.destroy();
			}
			catch (Exception e)
			{
				// Any parse failure only sets the error code. Fields read before the failure keep
				// their parsed values, and construction continues.
				errorForm.errorCode = 0;
			}
		}

		// The settings store is closed whether or not parsing succeeded. When `openStore` returned
		// null, the early return above has already left the constructor.
		closeStore(consStore);

		// Localised captions
		if ( languageCode.equals("1") )
		{
			// Language code "1" replaces the default captions, codes "2" and "3" do the same
			// below, and any other value, including "NA" when no settings were read, keeps the
			// defaults. Some assignments in these branches reuse the default escaped text
			// unchanged.
			Info_Button_UpdateMarkInJournalWhenSystemIdle = "Boost,wenn System im Leerlauf";
			Info_Button_GetFull = "Auftrag";
			Info_AutoCleaningLaziness_Label = "System-Crash-Schutz";
			totalMemoryLabel = "Gesamtspeicher: ";
			freeMemoryLabel = "Unbenutzter: ";
			usageMemoryLabel = "Benutzter: ";
			extensionVersionLabel = "Java Erweiterung:";
			platformLabel = "Plattform-Info: ";
			startMemoryLabel = "\u041e\u0431\u0449\u0430\u044f \u043f\u0430\u043c\u044f\u0442\u044c: ";
			javaLocaleLabel = "lokale Infos: ";
			defaultEncodingLabel = "Systemkodierung: ";
			error_HeaderText = "Fehlerinformation";
			back_Label = "zur\u00fcck";
			journal_Label = "Log anschauen";
			info_Label = "Systeminformationen";
			options_Label = "Einstellungen";
			about_Label = "\u00fcber";
			exit_Menu = "Ausgang";
			iconify_Menu = "Verstecken";
			optionsSave_OKButton = "Speichern";
			Info_JNIButton = "Verbinden mit JVM";
			Info_FreeRAM = "\u00fcberpr\u00fcfen RAM";
			Info_Defrag = "\u0414\u0435\u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430\u0446\u0438\u044f";
			Info_Redate = "Wiederzuweisung RAM";
			Info_Recover = "Wiederhergestellter RAM";
			Info_Finished = "Fertig";
			Info_Clean = "Boosting";
			reg_Label = "Register";
			lic_Label = "User id:";
			key_Label = "Code";
			Info_AutoCleaning_Label = "\u0410\u0432\u0442\u043e-\u041e\u0447\u0438\u0441\u0442\u043a\u0430";
			Info_ClenNow = "Schnell Boost";
			Info_CleanOnStart = "\u041e\u0447\u0438\u0441\u0442\u043a\u0430 \u043f\u0440\u0438 \u0437\u0430\u043f\u0443\u0441\u043a\u0435";
			Info_RMS_Reset = "L\u00f6schen alle";
			Info_SystemError = "Systemfehler";
			Info_Registration_Succesful = "Erfolg!";
			Info_Registration_Failed = "Versagen";
			Info_Registration_InvalidCode = "Das Passwort ist ung\u00fcltig.";
			Info_Registration_Thanks = "Danke f\u00fcr Ihre Registration.";
			Info_Reset_Completed = "MemoryUp bitte wiederbeginnen, um es nutzen zu k\u00f6nnen.";
			Info_AutoCleaningFrequency_Label = "Anl\u00e4ufe f\u00fcr die Boost";
			Info_AutoCleaningInterval_Label = "Abstand zum auto-boost";
			Journal_PointMarker_Label = "Log";
			Journal_PointRestored_Label = "zur\u00fcckgewonnen von";
			Journal_PointNumber_Label = "Boost log l\u00e4nge";
			Journal_PointNumbers_Label_0 = "0";
			Journal_PointNumbers_Label_5 = "5";
			Journal_PointNumbers_Label_10 = "10";
			Journal_PointNumbers_WarningMsg = "Die log l\u00e4nge ist auf 0 gesetzt.";
			Journal_EmptyMark = "Es gibt keine Startaufzeichnung.";
			Info_AutoCleaningStartUp_Label = "Boost beim startup";
			Info_AutoCleaningLazinessNever_Label = "nie";
			Info_AutoCleaningLazinessStandart_Label = "10 M";
			Info_AutoCleaningLazinessNormal_Label = "30 M";
			Info_AutoCleaningLazinessHigh_Label = "1 S";
			Info_AutoCleaningLazinessHigher_Label = "3 S";
			Options_SelectLanguage_Label = "Sprache w\u00e4hlen";
			Options_OutOfMemMode_Label = "Warne wenn RAM unter";
			Options_OutOfMemModeStandart_Label = "5%";
			Options_OutOfMemModeNormal_Label = "10%";
			Options_OutOfMemModeHigh_Label = "15%";
			AutoClean_OutOfMemMode_Label = "Recover wenn RAM unter";
			Options_Settings_Label = "Basis";
			Options_AdvancedSettings_Label = "Erweiterte";
			Options_ForceCache_Label = "Force gro\u00dfen Cache-System";
			Options_ForbidSwap_Label = "Verbieten Festplatte tauschen";
			Options_AutoRedistr_Label = "Ordnen Sie kritische Themen";
			Options_DeleteUnusedApps_Label = "Entfernen unbenutzt Thread";
			Options_DisableTimestamp_Label = "Deaktivieren Zeitstempel";
			Options_On_Label = "ja";
			Options_Off_Label = "nein";
			Info_OfficialWebSiteRedirect = "Besuch";
			loadLibraryMessage = "Verbindungsst\u00f6rung";
			Info_Button_Default = "\u041f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e";
			invisibleLabel = "mehr Apps";
		}
		else if ( languageCode.equals("2") )
		{
			Info_Button_UpdateMarkInJournalWhenSystemIdle = "Boost quando il sistema \u00e8 inattivo";
			Info_Button_GetFull = "Ordine";
			Info_AutoCleaningLaziness_Label = "Crash di protezione";
			totalMemoryLabel = "Memoria Totale: ";
			freeMemoryLabel = "Memoria Libera: ";
			usageMemoryLabel = "Memoria in Uso: ";
			extensionVersionLabel = "Estensioni Java: ";
			platformLabel = "Info Piattaforma: ";
			startMemoryLabel = "\u041e\u0431\u0449\u0430\u044f \u043f\u0430\u043c\u044f\u0442\u044c: ";
			javaLocaleLabel = "Localizzazione: ";
			defaultEncodingLabel = "Codifica Sistema: ";
			error_HeaderText = "Info Errore";
			back_Label = "Indietro";
			journal_Label = "Visualizza Log";
			info_Label = "Info Sistema";
			options_Label = "Impostazioni";
			about_Label = "Info";
			exit_Menu = "Esci";
			iconify_Menu = "Nascondi";
			optionsSave_OKButton = "Salva";
			Info_JNIButton = "Connessione JVM";
			Info_FreeRAM = "Controllo RAM";
			Info_Defrag = "Deframmentazione";
			Info_Redate = "Ri-allocazione RAM";
			Info_Recover = "Recupero RAM";
			Info_Finished = "Completato";
			Info_Clean = "Boosting";
			reg_Label = "Registra";
			lic_Label = "ID Utente:";
			key_Label = "Codice";
			Info_AutoCleaning_Label = "Boost Automatico";
			Info_ClenNow = "Boost Rapido";
			Info_CleanOnStart = "Boost all' Avvio";
			Info_RMS_Reset = "Elimina";
			Info_SystemError = "Errore Sistema";
			Info_Registration_Succesful = "Operazione riuscita!";
			Info_Registration_Failed = "Operazione fallita";
			Info_Registration_InvalidCode = "Il codice di registrazione non \u00e8 valido.";
			Info_Registration_Thanks = "Grazie per la registrazione.";
			Info_Reset_Completed = "Riavviare MemoryUp affinch\u00e8 le modifiche abbiano effetto.";
			Info_AutoCleaningFrequency_Label = "Tempi per ritentare";
			Info_AutoCleaningInterval_Label = "\u0418\u043d\u0442\u0435\u0440\u0432\u0430\u043b \u0430\u0432\u0442\u043e \u043e\u0447\u0438\u0441\u0442\u043a\u0438";
			Journal_PointMarker_Label = "Log";
			Journal_PointRestored_Label = "recuperati dal";
			Journal_PointNumber_Label = "Boost Log Lunghezza";
			Journal_PointNumbers_Label_0 = "0";
			Journal_PointNumbers_Label_5 = "5";
			Journal_PointNumbers_Label_10 = "10";
			Journal_PointNumbers_WarningMsg = "La lunghezza del log \u00e8 impostata a 0.";
			Journal_EmptyMark = "Non ci sono salvataggi disponibili.";
			Info_AutoCleaningStartUp_Label = "MemoryUp avvio Boost";
			Info_AutoCleaningLazinessNever_Label = "Mai";
			Info_AutoCleaningLazinessStandart_Label = "10 M";
			Info_AutoCleaningLazinessNormal_Label = "30 M";
			Info_AutoCleaningLazinessHigh_Label = "1 Ora";
			Info_AutoCleaningLazinessHigher_Label = "3 Ore";
			Options_SelectLanguage_Label = "Selezione lingua";
			Options_OutOfMemMode_Label = "Avvisa in RAM";
			Options_OutOfMemModeStandart_Label = "5%";
			Options_OutOfMemModeNormal_Label = "10%";
			Options_OutOfMemModeHigh_Label = "15%";
			AutoClean_OutOfMemMode_Label = "Recuperare in RAM";
			Options_Settings_Label = "Imp. Base";
			Options_AdvancedSettings_Label = "Imp. Avanzate";
			Options_ForceCache_Label = "Cache grande forza";
			Options_ForbidSwap_Label = "Vietare lo swap su disco";
			Options_AutoRedistr_Label = "Allocate discussioni critiche";
			Options_DeleteUnusedApps_Label = "Remove thread inutilizzati";
			Options_DisableTimestamp_Label = "Timestamp Disable";
			Options_On_Label = "Si";
			Options_Off_Label = "\u041d\u0435\u0442";
			Info_OfficialWebSiteRedirect = "Visita";
			loadLibraryMessage = "Errore di collegamento...";
			Info_Button_Default = "\u041f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e";
			invisibleLabel = "Altro Apps";
		}
		else if ( languageCode.equals("3") )
		{
			Info_Button_UpdateMarkInJournalWhenSystemIdle = "impulso al sistema de ralent\u00ed";
			Info_Button_GetFull = "Orden";
			Info_AutoCleaningLaziness_Label = "Crash proteger";
			totalMemoryLabel = "Memoria Total: ";
			freeMemoryLabel = "Memoria Libre: ";
			usageMemoryLabel = "Memoria Usado: ";
			extensionVersionLabel = "Extension de Java: ";
			platformLabel = "Info de Plantaforma: ";
			startMemoryLabel = "RAM de JVM: ";
			javaLocaleLabel = "Info de Lugar: ";
			defaultEncodingLabel = "Codificando el Sistema: ";
			error_HeaderText = "Info de Error";
			back_Label = "Atras";
			journal_Label = "Verificar Log";
			info_Label = "Info del Sistema";
			options_Label = "Ajustes";
			about_Label = "Sobre";
			exit_Menu = "Salir";
			iconify_Menu = "Esconder";
			optionsSave_OKButton = "Guardar";
			Info_JNIButton = "Conectando JVM";
			Info_FreeRAM = "Chequeando RAM";
			Info_Defrag = "\u0414\u0435\u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u0430\u0446\u0438\u044f";
			Info_Redate = "Recolocando RAM";
			Info_Recover = "Recuperando RAM";
			Info_Finished = "Completado";
			Info_Clean = "Boosting";
			reg_Label = "Registrar";
			lic_Label = "Id de Usuario:";
			key_Label = "Contrasena";
			Info_AutoCleaning_Label = "Boost Automatico";
			Info_ClenNow = "Boost Rapido";
			Info_CleanOnStart = "Boost de Startup";
			Info_RMS_Reset = "Limpiar";
			Info_SystemError = "Error del Sistema";
			Info_Registration_Succesful = "Exitoso!";
			Info_Registration_Failed = "Fracasado";
			Info_Registration_InvalidCode = "Esta invalida la contrasena de registro.";
			Info_Registration_Thanks = "Gracias por su registro.";
			Info_Reset_Completed = "Haga favor de reiniciar MemoryUp para ponerlo en funcion.";
			Info_AutoCleaningFrequency_Label = "Veces a reintentar";
			Info_AutoCleaningInterval_Label = "Auto-refuerzo de intervalo";
			Journal_PointMarker_Label = "Log";
			Journal_PointRestored_Label = "Recuperado por";
			Journal_PointNumber_Label = "Boost Log Longitud";
			Journal_PointNumbers_Label_0 = "0";
			Journal_PointNumbers_Label_5 = "5";
			Journal_PointNumbers_Label_10 = "10";
			Journal_PointNumbers_WarningMsg = "La longitud del registro esta ajustada a 0.";
			Journal_EmptyMark = "No hay registro disponible de boost";
			Info_AutoCleaningStartUp_Label = "MemoryUp inicio Boost";
			Info_AutoCleaningLazinessNever_Label = "Nunca";
			Info_AutoCleaningLazinessStandart_Label = "10 m";
			Info_AutoCleaningLazinessNormal_Label = "30 m";
			Info_AutoCleaningLazinessHigh_Label = "1 h";
			Info_AutoCleaningLazinessHigher_Label = "3 h";
			Options_SelectLanguage_Label = "Seleccionar Idioma";
			Options_OutOfMemMode_Label = "Alerta si RAM esta bajo de";
			Options_OutOfMemModeStandart_Label = "5%";
			Options_OutOfMemModeNormal_Label = "10%";
			Options_OutOfMemModeHigh_Label = "15%";
			AutoClean_OutOfMemMode_Label = "Recuperar a memoria RAM";
			Options_Settings_Label = "Basicos";
			Options_AdvancedSettings_Label = "Avanzados";
			Options_ForceCache_Label = "Cach\u00e9 de gran fuerza";
			Options_ForbidSwap_Label = "Prohibir el intercambio de";
			Options_AutoRedistr_Label = "Asignar temas cr\u00edticos";
			Options_DeleteUnusedApps_Label = "Eliminar hilo utilizado";
			Options_DisableTimestamp_Label = "Sellos de tiempo Desactivar";
			Options_On_Label = "Si";
			Options_Off_Label = "\u041d\u0435\u0442";
			Info_OfficialWebSiteRedirect = "Visitar";
			loadLibraryMessage = "Error de coneccion...";
			Info_Button_Default = "Perd\u00ed";
			invisibleLabel = "m\u00e1s Aplicaciones";
		}

		// Created empty before loading, so these vectors exist even when the journal limit is 0
		// and nothing is read.
		journalMarkers = new Vector();
		journalTimes = new Vector();
		journalTicks = new Vector();

		// A limit of 0 means the journal store is not opened at all during construction.
		if ( journalRecordLimit > 0 )
		{
			try 
			{
				journalStore = openStore(journalStoreName);
				recordCount = journalStore.getNumRecords();
			}
			catch (Exception e1) 
			{
				errorForm.errorCode = 0;
				return;
			}

			if ( recordCount > 0 )
			{
				// Fills the three vectors with at most `journalRecordLimit` entries.
				loadJournal(journalStore);
			}
			// After this the journal store is closed, so `saveJournal` needs `journalStore` to be
			// reopened by its caller before `addRecord` can succeed.
			closeStore(journalStore);
		}
	}

	private void initMainMenu()
	{
		// A new `MenuScreen` is built on each call and receives this MIDlet, so it can read the
		// fields already filled by the constructor.
		menuScreen = new MenuScreen(this);
	}

	protected void startApp() 
	{
		// `startApp` runs at launch and again on every resume after a pause, so the menu screen is
		// rebuilt and reshown each time.
		started = true;
		initMainMenu();
		display.setCurrent(menuScreen);
	}

	/**
	 * Nothing is released or saved when the application is paused.
	 */
	protected void pauseApp() 
	{
	}

	protected void destroyApp(boolean arg0) 
	{
	}

	/**
	 * The true flag creates the store when it does not exist. On any failure the method sets the
	 * error code and returns null, which callers must handle.
	 */
	private RecordStore openStore(String storeName)
	{
		try 
		{
			// Returns an open store; each successful open must be matched by a `closeStore` call.
			return RecordStore.openRecordStore(storeName, true);
		} 
		catch (Exception e) 
		{
			errorForm.errorCode = 0;
			return null;
		}
	}

	/**
	 * A null store makes `closeRecordStore` throw a NullPointerException, which is caught here, so
	 * callers can pass the result of a failed `openStore`.
	 */
	private void closeStore(RecordStore store)
	{
		try
		{
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			errorForm.errorCode = 0;
		}
	}

	/**
	 * Deleting a store that is still open, or one that does not exist, throws inside the RMS call;
	 * that is caught and only sets the error code.
	 */
	public final void deleteStore(String storeName)
	{
		try
		{
			RecordStore.deleteRecordStore(storeName);
		}
		catch (Exception e)
		{
			errorForm.errorCode = 0;
		}
	}

	/**
	 * Rebuilds the three parallel journal vectors from a store whose records are each one UTF
	 * string "time|marker|ticks". The caller opens and closes the store around this call.
	 */
	private void loadJournal(RecordStore JorStore)
	{
		try
		{
			ByteArrayInputStream bais = null;
			DataInputStream dis = null;
			String rec = null;
			// Clearing first means a reload replaces the entries instead of appending duplicates.
			journalTimes.removeAllElements();
			journalMarkers.removeAllElements();
			journalTicks.removeAllElements();
			int k = 0;

			RecordEnumeration re = JorStore.enumerateRecords(null, null, false);
			// An empty store leaves all three vectors empty and skips the stream setup below.
			if (re.numRecords()<1)
			{
				return;
			}
			int cnt=0;
			// Reads min(record count, `journalRecordLimit`) records. For example, 8 records with a
			// limit of 5 gives 5 entries, and with a limit of 10 gives 8. Record order follows the
			// enumeration, which has no comparator.
			if (re.numRecords()>journalRecordLimit) cnt=journalRecordLimit; else cnt=re.numRecords();
			for (int i=1; i<=cnt;i++)
			{
				bais = new ByteArrayInputStream(re.nextRecord());
				dis = new DataInputStream(bais);
				rec = dis.readUTF();
				// The first '|' ends the time field and the second ends the marker field. A record
				// with fewer separators makes `substring` throw, and the catch keeps the entries
				// already added.
				k = rec.indexOf('|');
				journalTimes.addElement(rec.substring(0, k));
				rec = rec.substring(k+1, rec.length());

				k = rec.indexOf('|');
				journalMarkers.addElement(rec.substring(0, k));
				rec = rec.substring(k+1, rec.length());

				// The ticks field is the whole remainder of the string, so it may itself contain
				// '|' characters.
				journalTicks.addElement(rec.substring(0, rec.length()));
				bais.reset();
			}
			bais.close();
			dis.close();
			re.destroy();
		}
		catch (Exception e1) 
		{
			errorForm.errorCode = 0;
		}
	}

	/**
	 * Appends every in-memory journal entry to `journalStore` as its own record, in
	 * "time|marker|ticks" form so `loadJournal` can split it again. Existing records are not
	 * removed here, so the caller decides whether the store starts empty.
	 */
	public final void saveJournal() 
	{
		try 
		{
			ByteArrayOutputStream jOStream = new ByteArrayOutputStream();
			DataOutputStream dOStream = new DataOutputStream(jOStream);
			String rawMembers;

			// Loops over the marker count and reads the same index from all three vectors. A
			// shorter `journalTimes` or `journalTicks` throws, and the catch stops the loop.
			for (int i=0; i<journalMarkers.size();i++)
			{
				rawMembers = (String)journalTimes.elementAt(i);
				rawMembers+= '|';
				rawMembers+= journalMarkers.elementAt(i);
				rawMembers+= '|';
				rawMembers+= journalTicks.elementAt(i);
				dOStream.writeUTF(rawMembers);
				dOStream.flush();

				byte b[] = jOStream.toByteArray();
				// Throws when `journalStore` is closed or null; the catch then only sets the error
				// code, and the entries from that point on are not saved.
				journalStore.addRecord(b, 0, b.length);
				// Resetting the byte buffer after each record keeps each stored record to exactly
				// one entry instead of everything written so far.
				jOStream.reset();
			}
			jOStream.close();
			dOStream.close();
		}
		catch (Exception e1) 
		{
			errorForm.errorCode = 0;
		}		
	}

	// Inserts a comma between each group of three digits, counted from the end
	public static String formatNumber(String num)
	{ 
		// Handles up to five groups. For example, "1234567" has length 7, so it takes the l > 6
		// branch and becomes "1" + "," + "234" + "," + "567" = "1,234,567".
		String formatted = null;
		int l;
		l = num.length();
		// The branches are checked longest first. Beyond 15 characters, the extra leading digits
		// stay in the first group, so "1234567890123456" becomes "1234,567,890,123,456". Any
		// non-digit characters, such as a minus sign, are counted like digits.
		if (l > 12)
		{
			formatted = num.substring(0, l - 12)+","+num.substring(l - 12, l - 9)+","+num.substring(l - 9, l - 6)+","+num.substring(l - 6, l - 3)+","+num.substring(l - 3, l);
		}
		else if (l > 9) 
		{
			formatted = num.substring(0, l - 9)+","+num.substring(l - 9, l - 6)+","+num.substring(l - 6, l - 3)+","+num.substring(l - 3, l);
		}
		else if (l > 6)
		{
			formatted = num.substring(0, l - 6)+","+num.substring(l - 6, l - 3)+","+num.substring(l - 3, l);
		}
		else if (l > 3)
		{
			formatted = num.substring(0, l - 3)+","+num.substring(l - 3, l);
		}
		else
		{ 
			// Three or fewer characters need no separator, so the same string is returned; an
			// empty string comes back empty.
			formatted = num;
		}
		return formatted;
	}

	/**
	 * Stores the string as a new record in `useTimeStore` and then closes the store, so the caller
	 * must reopen it before any later use. The store must already be open when this is called.
	 */
	public final void saveUseTime(String str) 
	{
		try 
		{
			ByteArrayOutputStream cns = new ByteArrayOutputStream(); 
			DataOutputStream cogo = new DataOutputStream(cns);
			cogo.writeUTF(str); 
			cogo.flush();

			byte b[] = cns.toByteArray();
			// On a store emptied by the delete-and-recreate in the constructor, this first record
			// gets ID 1, which is what the constructor reads on the next launch.
			useTimeStore.addRecord(b, 0, b.length);
			cns.close();
			cogo.close();
			// The store is closed only when every step above succeeds. If any step throws, the
			// catch prints the error and the store is left open.
			closeStore(useTimeStore);
		} 
		catch (Exception e) 
		{
			System.out.println(e.toString());
		}
	}
}

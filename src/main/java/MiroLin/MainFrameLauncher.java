package MiroLin;

import java.util.Locale;

import javax.swing.UIManager;

import unnamed.ActionKind;
import unnamed.EntryList;
import unnamed.ParseFailure;
import unnamed.PopupSelector;
import unnamed.Settings;

/**
 * Prepares the environment and opens the main dialog
 */
public class MainFrameLauncher {

	/**
	 * Language and country of the default locale, stored encoded
	 */
	private static final String[] LOCALE_PARTS;

	static
	{
		final String encoded = "";
		final int length = encoded.length();
		final String[] parts = {"", ""};
		int count = 0;
		char chunkLength = '\u0002';
		int pos = -1;
		while (length > 0)
		{
			pos++;
			final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do
			{
				chars[j] ^= 96 ^ maskAt(j % 7);
				j++;
			}
			while (j < chars.length);
			parts[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= length)
			{
				break;
			}
			// each following chunk is prefixed by its length
			chunkLength = encoded.charAt(pos);
		}
		LOCALE_PARTS = parts;
	}

	/**
	 * main dialog
	 */
	private MainFrame frame;

	/**
	 * @param iSystemLookAndFeel
	 * @param iDebug
	 * @param standalone
	 */
	protected MainFrameLauncher(final boolean iSystemLookAndFeel, final boolean iDebug, boolean standalone)
	{
		super();

		// some flag check
		final boolean lockFlag = MainFrame.isLockFlag();
		// debug mode takes the look and feel flag when not locked
		boolean debug = iSystemLookAndFeel;
		if (lockFlag)
		{
			// Set look and feel
			if (iSystemLookAndFeel)
			{
				String className = UIManager.getSystemLookAndFeelClassName();
				try
				{
					UIManager.setLookAndFeel(className);
				}
				catch (final Exception e)
				{
					// Do nothing
				}
			}

			// Set default Locale
			final Locale locale = new Locale(LOCALE_PARTS[0], LOCALE_PARTS[1]);
			Locale.setDefault(locale);

			this.configureDefaults();
			debug = iDebug;
		}

		// Set debug mode
		ActionKind.debug = debug;

		// Instantiate the main dialog
		frame = new MainFrame(standalone, standalone);
		frame.setVisible(standalone);

		if (ParseFailure.getBuffer() != null)
		{
			return; // Do nothing
		}

		MainFrame.setLockFlag(!lockFlag);
	}

	/**
	 * Key used to decode the locale strings
	 */
	private static int maskAt(final int index)
	{
		switch (index)
		{
		case 0:
			return 43;
		case 1:
			return 122;
		case 2:
			return 76;
		case 3:
			return 70;
		case 4:
			return 6;
		case 5:
			return 45;
		default:
			return 6;
		}
	}

	/**
	 * 
	 */
	public void configureDefaults()
	{
		// Reset the options' activation status
		ActionKind.options.active = false;
		ActionKind.ready = false;

		// Clear the cached EntryList
		EntryList.clearAll();

		// Apply default settings
		Settings.apply();
		PopupSelector.resetValues();
	}

}

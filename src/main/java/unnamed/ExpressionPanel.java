/*
 * A Swing panel where the user types an expression into an auto-completing text area. Each edit
 * reparses the text with a CharClassifier and fills a RecordTable with the resulting tokens,
 * taking their values from EntryList. showItem builds a new source string from the expression, one
 * token and the two combo selections, parses it against the token list and passes it to
 * parser.evaluate with this panel as listener; onResult then stores the number on the token and in
 * EntryList. The static strings array, null unless setStrings is called, switches several guards
 * across all instances. Static accessors expose private state to the renderers and editors that
 * receive this panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ExpressionPanel extends JPanel
implements FocusListener, DocumentListener, ResultListener
{

	/**
	 * initComponents must run first because it creates resultsScroll and the two combos used
	 * further down. The panel and the editor each get their own clone of the passed options. The
	 * editor sits in grid row 1, between the title in row 0 and the description in row 2.
	 */
	public ExpressionPanel(Options options, JButton button)
	{
		String as[] = getStrings();
		// i is -1 when labelTable[20] is empty; otherwise it is the compareTo result of the system
		// property named by labelTable[20] against labelTable[10].
		int i = labelTable[20].length() == 0 ? -1 : System.getProperty(labelTable[20]).compareTo(labelTable[10]);
		// With strings null, i becomes 1 for a comparison of zero or more and 0 otherwise. With
		// strings set, the low bit of the raw value decides, so -1 gives true and 2 gives false.
		if(as == null)
			i = i >= 0 ? 1 : 0;
		enabled = (i & 1) != 0;
		this.options = (Options)options.clone();
		this.button = button;
		initComponents();
		expressionScroll = new JScrollPane();
		editor = new AutoCompleteTextArea((Options)this.options.clone());
		expressionScroll.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		editor.setColumns(20);
		editor.setLineWrap(true);
		editor.setRows(1);
		editor.setTabSize(4);
		editor.setWrapStyleWord(true);
		editor.setBorder(null);
		expressionScroll.setViewportView(editor);
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 1;
		gridbagconstraints.gridwidth = 4;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weighty = 0.5D;
		gridbagconstraints.insets = new Insets(0, 4, 0, 4);
		add(expressionScroll, gridbagconstraints);
		setSize(260, 350);
		// The listener is added only after the editor is configured, and from then on every text
		// change runs updateFromDocument.
		editor.getDocument().addDocumentListener(this);
		table = new RecordTable(this, new DataTableModel(this, null));
		table.setCellSelectionEnabled(true);
		table.addFocusListener(this);
		table.setSelectionForeground(Color.black);
		table.setSelectionBackground(new Color(223, 223, 255));
		// Column 0 shows plain text, column 1 edits and shows expressions, and column 2 holds a
		// button.
		table.getColumnModel().getColumn(0).setCellRenderer(new PlainCellRenderer(this));
		table.getColumnModel().getColumn(1).setCellEditor(new ExpressionCellEditor(this, new JTextField(20)));
		table.getColumnModel().getColumn(1).setCellRenderer(new LabelCellRenderer(this));
		table.getColumnModel().getColumn(2).setCellEditor(new ButtonCellEditor(this));
		table.getColumnModel().getColumn(2).setCellRenderer(new ButtonCellRenderer(this));
		table.getColumnModel().getColumn(2).setPreferredWidth(20);
		resultsScroll.setViewportView(table);
		firstCombo.setEditor(new TextComboEditor(this));
		secondCombo.setEditor(new TextComboEditor(this));
		if(as != null)
			ParseFailure.setBuffer(new int[5]);
	}

	/**
	 * Parses the editor text and returns true when it parses. On failure it shows a dialog titled
	 * labelTable[18], moves the caret to the failure position clamped to 0..length, focuses the
	 * editor and returns false. With strings set, it instead returns the low bit of the position
	 * without moving the caret, so position 3 gives true.
	 */
	private boolean commitText()
	{
		String as[] = null;
		String s = editor.getText();
		as = getStrings();
		// Null text becomes empty only when strings is null.
		if(as == null)
			if(s == null)
				s = "";
		CharClassifier charclassifier = new CharClassifier(options);
		try
		{
			charclassifier.parse(s);
			return true;
		}
		catch(ParseFailure parsefailure)
		{
			JOptionPane.showMessageDialog(table, parsefailure.getMessage(), labelTable[18], JOptionPane.INFORMATION_MESSAGE);
			int i = charclassifier.getPosition();
			if(as == null && i < 0)
				i = 0;
			if(as != null)
				return (i & 1) != 0;
			if(i > s.length())
				i = s.length();
			editor.setCaretPosition(i);
			editor.requestFocus();
		}
		return false;
	}

	/**
	 * The table carries this listener, so the button stays disabled while the table has focus. A
	 * permanent focus gain checks the editor text, and the result of that check is ignored.
	 */
	public void focusGained(FocusEvent focusevent)
	{
		String as[] = null;
		button.setEnabled(false);
		as = getStrings();
		boolean flag = focusevent.isTemporary();
		if(as == null)
			if(!flag)
				commitText();
	}

	public void focusLost(FocusEvent focusevent)
	{
		button.setEnabled(true);
	}

	/**
	 * All three document notifications take the same path, so each edit, whether insert, remove or
	 * attribute change, reparses the whole text.
	 */
	public void insertUpdate(DocumentEvent documentevent)
	{
		updateFromDocument(documentevent);
	}

	public void removeUpdate(DocumentEvent documentevent)
	{
		updateFromDocument(documentevent);
	}

	public void changedUpdate(DocumentEvent documentevent)
	{
		updateFromDocument(documentevent);
	}

	/**
	 * The whole text goes into the text field, which showItem and the caret clamping read later.
	 * If the parse fails, results and the table keep their previous contents.
	 */
	private void updateFromDocument(DocumentEvent documentevent)
	{
		Document document = documentevent.getDocument();
		try
		{
			text = document.getText(0, document.getLength());
		}
		catch(BadLocationException _ex)
		{
			return;
		}
		CharClassifier charclassifier = new CharClassifier(options);
		try
		{
			charclassifier.parse(text);
		}
		catch(ParseFailure _ex)
		{
			return;
		}
		results = charclassifier.getTokens();
		// Default tokens are dropped before values are filled in, so the table lists only the
		// other tokens.
		Token.removeDefaults(results);
		updateValues(results);
		resultsScroll.setViewportView(table);
	}

	/**
	 * Sets a number on every token in the vector. With strings null, it skips default tokens and
	 * reads the value from the EntryList entry with the same name. An entry of kind 5 copies its
	 * attribute text instead of a number. With strings set, each token is re-read from itself.
	 */
	private void updateValues(Vector vector)
	{
		String as[] = null;
		as = getStrings();
		int i = 0;
		// the bound is checked before the first item only when the flag array is unset
		for(boolean flag = as == null; !flag || i < vector.size(); i++)
		{
			flag = true;
			Token token = (Token)vector.get(i);
			Token token1 = token;
			if(as == null)
			{
				if(Token.isDefault(token1))
					continue;
				token1 = EntryList.getByName(token.getName());
				if(token1 != null && token1.getAttributes().getKind() == 5)
				{
					token.getAttributes().setText(token1.getAttributes().toString());
					continue;
				}
			}
			double d;
			try
			{
				// When no entry is found, token1 is null and this read throws, and the catch turns
				// that into 0. Any other read failure also gives 0.
				d = token1.getAttributes().getNumber();
			}
			catch(Exception exception)
			{
				d = 0.0D;
			}
			token.getAttributes().setNumber(d);
		}
	}

	/**
	 * Evaluates the token at row i. The source string is labelTable[6], the expression text,
	 * labelTable[1], the token name, labelTable[8], the token's number (skipped when NaN, 0.0 when
	 * it cannot be read), and the two combo selections. For example, a number of 2.5 appends
	 * "2.5".
	 */
	private void showItem(int i)
	{
		// Parsing works on a new Vector that holds the same tokens as results.
		Vector vector = new Vector(results);
		String as[] = null;
		as = getStrings();
		currentIndex = i;
		currentItem = (Token)vector.get(i);
		String s = labelTable[6] + text + labelTable[1] + currentItem.getName() + labelTable[8];
		double d = 0.0D;
		try
		{
			d = currentItem.getAttributes().getNumber();
		}
		catch(ParseFailure _ex) { }
		if(!Double.isNaN(d))
			s += Double.toString(d);
		s += firstCombo.getSelectedItem().toString();
		s += secondCombo.getSelectedItem().toString();
		parser = new CharClassifier(options);
		try
		{
			parser.parseWithTokens(s, vector);
		}
		catch(ParseFailure parsefailure)
		{
			JOptionPane.showMessageDialog(table, parsefailure.getMessage(), labelTable[9], JOptionPane.INFORMATION_MESSAGE);
			// The failure position is moved back by 7 before it is used as the caret. With strings
			// null it is clamped to the text, so position 10 gives caret 3 and position 4 gives 0.
			int k = parser.getPosition() - 7;
			if(as == null && k < 0)
				k = 0;
			if(as == null && k > text.length())
				k = text.length();
			editor.setCaretPosition(k);
			return;
		}
		// This is reached only after a successful parse. The outcome arrives later through
		// onResult.
		parser.evaluate(table, this);
	}

	/**
	 * Always drops any key listener. With strings null and no error, it stores the number on
	 * currentItem, records the item in EntryList and repaints only that row's value cell. A
	 * failure to read the number becomes the reported error. With strings set, only errors are
	 * shown.
	 */
	@Override
	public void onResult(Value value, Exception exception)
	{
		String as[] = null;
		as = getStrings();
		if(as == null)
		{
			if(keyListener != null)
			{
				table.removeKeyListener(keyListener);
				keyListener = null;
			}
		} else
		{
			keyListener = null;
		}
		if(as == null && exception == null)
			try
			{
				double d = value.getNumber();
				currentItem.getAttributes().setNumber(d);
				EntryList.add(currentItem);
				table.repaint(table.getCellRect(currentIndex, 1, true));
			}
			catch(ParseFailure parsefailure1)
			{
				exception = parsefailure1;
			}
		if(exception != null)
		{
			JOptionPane.showMessageDialog(table, exception.getMessage(), labelTable[9], JOptionPane.INFORMATION_MESSAGE);
			// The caret uses the same shift by 7 as showItem, clamped to 0..text length: position
			// 5 gives -2, which becomes 0.
			int i = Math.max(0, Math.min(parser.getPosition() - 7, text.length()));
			editor.setCaretPosition(i);
		}
	}

	/**
	 * Lays out grid rows 0 (title), 2 (description), 4 (results) and 5 (hint, first combo, suffix,
	 * second combo in columns 0 to 3). The results row has weighty 1.0 against the editor's 0.5,
	 * so it takes most of the extra height.
	 */
	private void initComponents()
	{
		titleLabel = new JLabel();
		descriptionArea = new JTextArea();
		resultsScroll = new JScrollPane();
		hintLabel = new JLabel();
		firstCombo = new JComboBox();
		suffixLabel = new JLabel();
		secondCombo = new JComboBox();
		setLayout(new GridBagLayout());
		setPreferredSize(new Dimension(260, 350));
		titleLabel.setText(labelTable[7]);
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridwidth = 4;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.insets = new Insets(2, 4, 0, 0);
		add(titleLabel, gridbagconstraints);
		// The description area matches the panel background, cannot be edited and does not request
		// focus, so it reads like a label.
		descriptionArea.setBackground(getBackground());
		descriptionArea.setEditable(false);
		descriptionArea.setFont(new Font(labelTable[4], Font.PLAIN, 10));
		descriptionArea.setLineWrap(true);
		descriptionArea.setText(labelTable[13]);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setBorder(null);
		descriptionArea.setRequestFocusEnabled(false);
		GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
		gridbagconstraints1.gridx = 0;
		gridbagconstraints1.gridy = 2;
		gridbagconstraints1.gridwidth = 4;
		gridbagconstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints1.insets = new Insets(2, 4, 2, 4);
		add(descriptionArea, gridbagconstraints1);
		resultsScroll.setBackground(UIManager.getDefaults().getColor(labelTable[15]));
		resultsScroll.setBorder(new EtchedBorder());
		GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
		gridbagconstraints2.gridx = 0;
		gridbagconstraints2.gridy = 4;
		gridbagconstraints2.gridwidth = 4;
		gridbagconstraints2.fill = GridBagConstraints.BOTH;
		gridbagconstraints2.weighty = 1.0D;
		gridbagconstraints2.insets = new Insets(0, 4, 0, 4);
		add(resultsScroll, gridbagconstraints2);
		hintLabel.setText(labelTable[14]);
		GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
		gridbagconstraints3.gridx = 0;
		gridbagconstraints3.gridy = 5;
		gridbagconstraints3.anchor = GridBagConstraints.EAST;
		gridbagconstraints3.insets = new Insets(2, 4, 0, 0);
		add(hintLabel, gridbagconstraints3);
		firstCombo.setEditable(true);
		// Both combos are editable and offer fixed choices that include empty entries, and
		// showItem appends whichever text is selected.
		firstCombo.setModel(new DefaultComboBoxModel(new String[] {
			labelTable[16], labelTable[5], labelTable[12], ""
		}

		));
		GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
		gridbagconstraints4.gridx = 1;
		gridbagconstraints4.gridy = 5;
		gridbagconstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints4.anchor = GridBagConstraints.WEST;
		gridbagconstraints4.weightx = 1.0D;
		gridbagconstraints4.insets = new Insets(2, 0, 2, 0);
		add(firstCombo, gridbagconstraints4);
		suffixLabel.setText(labelTable[0]);
		GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
		gridbagconstraints5.gridx = 2;
		gridbagconstraints5.gridy = 5;
		gridbagconstraints5.anchor = GridBagConstraints.EAST;
		gridbagconstraints5.insets = new Insets(2, 8, 2, 0);
		add(suffixLabel, gridbagconstraints5);
		secondCombo.setEditable(true);
		secondCombo.setModel(new DefaultComboBoxModel(new String[] {
			labelTable[19], labelTable[2], "", ""
		}

		));
		GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
		gridbagconstraints6.gridx = 3;
		gridbagconstraints6.gridy = 5;
		gridbagconstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints6.anchor = GridBagConstraints.WEST;
		gridbagconstraints6.weightx = 1.0D;
		gridbagconstraints6.insets = new Insets(2, 0, 2, 4);
		add(secondCombo, gridbagconstraints6);
	}

	/**
	 * These static accessors let the cell editors and renderers, which are given this panel, read
	 * and change its private state and call its parse and evaluate steps.
	 */
	static boolean commitTextOf(ExpressionPanel panel)
	{
		return panel.commitText();
	}

	static Vector getResults(ExpressionPanel panel)
	{
		return panel.results;
	}

	static RecordTable getTable(ExpressionPanel panel)
	{
		return panel.table;
	}

	static Border getBlueBorder()
	{
		return blueBorder;
	}

	static Border getEmptyBorder()
	{
		return emptyBorder;
	}

	static void setCurrentIndex(ExpressionPanel panel, int index)
	{
		panel.currentIndex = index;
	}

	static Options getOptions(ExpressionPanel panel)
	{
		return panel.options;
	}

	static void setParser(ExpressionPanel panel, CharClassifier parser)
	{
		panel.parser = parser;
	}

	static int getCurrentIndex(ExpressionPanel panel)
	{
		return panel.currentIndex;
	}

	static void setCurrentItem(ExpressionPanel panel, Token item)
	{
		panel.currentItem = item;
	}

	static CharClassifier getParser(ExpressionPanel panel)
	{
		return panel.parser;
	}

	static void updateValuesOf(ExpressionPanel panel, Vector vector)
	{
		panel.updateValues(vector);
	}

	static JButton getButton(ExpressionPanel panel)
	{
		return panel.button;
	}

	static Token getCurrentItem(ExpressionPanel panel)
	{
		return panel.currentItem;
	}

	static boolean getEnabledFlag(ExpressionPanel panel)
	{
		return panel.enabled;
	}

	static void showItemOf(ExpressionPanel panel, int index)
	{
		panel.showItem(index);
	}

	/**
	 * The array is shared by all panels, and its being null or set switches the guards in the
	 * parsing, value and result code.
	 */
	public static void setStrings(String as[])
	{
		strings = as;
	}

	public static String[] getStrings()
	{
		return strings;
	}

	private JButton button;

	private JLabel hintLabel;

	/**
	 * Tokens from the last successful parse without defaults; null until the first one.
	 */
	private Vector results;

	private JComboBox secondCombo;

	/**
	 * Set once in the constructor from the system property comparison.
	 */
	private boolean enabled;

	private JTextArea descriptionArea;

	private RecordTable table;

	/**
	 * currentIndex and currentItem are the row and token last passed to showItem, which onResult
	 * updates and repaints.
	 */
	private int currentIndex;

	/**
	 * Kept so that onResult can read the failure position of the evaluated parse.
	 */
	private CharClassifier parser;

	private static final Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

	public AutoCompleteTextArea editor;

	private JLabel suffixLabel;

	private JComboBox firstCombo;

	private JLabel titleLabel;

	private static final Border blueBorder;

	private Token currentItem;

	private Options options;

	private KeyAdapter keyListener;

	private JScrollPane resultsScroll;

	private JScrollPane expressionScroll;

	/**
	 * The full editor text copied at the last document change.
	 */
	private String text;

	static 
	{
		blueBorder = new LineBorder(Color.blue, 1);
	}

	private static String[] strings;

	private final static String[] labelTable;

	// Decodes the packed label strings: each part is preceded by its length
	static
	{
		String as[] = new String[21];
		java.util.Arrays.fill(as, "");
		int j = 0;
		String s = "";
		int i = s.length();
		char c = '\005';
		// This runs during class loading, so strings starts out null before any panel is built.
		setStrings(null);
		int k = -1;
		int key = 98;
		boolean last = false;
		while(i > 0)
		{
			k++;
			char ac[] = s.substring(k, k + c).toCharArray();
			int l = 0;
			do
			{
				int mask;
				switch(l % 7)
				{
				case 0: // '\0'
					mask = 125;
					break;

				case 1: // '\001'
					mask = 58;
					break;

				case 2: // '\002'
					mask = 85;
					break;

				case 3: // '\003'
					mask = 121;
					break;

				case 4: // '\004'
					mask = 24;
					break;

				case 5: // '\005'
					mask = 21;
					break;

				default:
					mask = 7;
					break;
				}
				ac[l] = (char)(ac[l] ^ (key ^ mask));
				l++;
			} while(l < ac.length);
			as[j++] = new String(ac).intern();
			// k moves past the part just decoded. If input remains, the char there is the next
			// length, and the loop's k++ steps over it.
			if((k += c) < i)
			{
				c = s.charAt(k);
				continue;
			}
			if(last)
				break;
			s = "";
			i = "".length();
			c = '\005';
			k = -1;
			key = 102;
			last = true;
		}
		labelTable = as;
	}
}

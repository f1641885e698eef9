/*
 * Swaps panels inside the dialog that holds a component. `showPanel` hides the content pane's
 * first child and inserts the new panel at index 0. `removePanel` takes the panel out again and
 * re-shows whatever is then at index 0. Both methods branch on the shared static `lastTitle`,
 * which starts non-null. Both also touch `ParseFailure`'s shared buffer: `showPanel` resets
 * `lastTitle` to `defaultTitle` when that buffer is null, and `removePanel` sets a new two-element
 * buffer when `lastTitle` is null.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DialogUtil {

	private static String lastTitle;
	private static final String defaultTitle;

	public static void showPanel(Component component, JPanel panel) {
		String title = DialogUtil.getLastTitle();
		JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, component);
		Container container = dialog;

		attach: {
			if(title != null) {
				if(container == null) {
					break attach;
				}
				container = dialog.getContentPane();
			}

			// The child count is taken before insertion, so a content pane with no children is
			// left with only the new panel, and nothing is hidden.
			int count = container.getComponentCount();
			if(title != null) {
				if(count > 0) {
					container.getComponent(0).setVisible(false);
				}

				panel.setVisible(true);
				container.add(panel, 0);
			}

			// `validate` lays out the container again so the inserted panel takes the space of the
			// hidden one.
			container.validate();
		}

		if(ParseFailure.getBuffer() == null) {
			DialogUtil.setLastTitle(defaultTitle);
		}
	}

	public static void removePanel(JPanel panel) {
		String title = DialogUtil.getLastTitle();
		JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, panel);
		Container container = dialog;

		detach: {
			if(title != null) {
				if(container == null) {
					break detach;
				}
				container = dialog.getContentPane();
			}

			int count = container.getComponentCount();
			if(title != null) {
				// The panel is removed only when something else is underneath it. For example, a
				// pane holding `[panel, form]` becomes `[form]`, and `form` is made visible again.
				if(count > 1) {
					container.remove(panel);
					container.getComponent(0).setVisible(true);
				}
			}
			else {
				container.getComponent(0).setVisible(true);
			}
		}

		if(title == null) {
			ParseFailure.setBuffer(new int[2]);
		}
	}

	public static Component findAncestorDialog(JComponent component) {
		return SwingUtilities.getAncestorOfClass(JDialog.class, component);
	}

	public static void setLastTitle(String title) {
		DialogUtil.lastTitle = title;
	}

	public static String getLastTitle() {
		return DialogUtil.lastTitle;
	}



	// Decodes the default title
	static {
		// `lastTitle` is non-null from class load, so both panel methods use the dialog's content
		// pane until it is changed.
		DialogUtil.setLastTitle("");
		char[] chars = "".toCharArray();
		int charCount = chars.length;
		int index = 0;
		int end = charCount;
		char[] buffer = chars;
		int key = 123;
		int done;
		if(charCount == 1) {
			done = 0;
		}
		else {
			done = 1;
		}

		while(true) {
			if(done == 0) {
				int mixKey = key;
				char[] target = buffer;
				int targetIndex = index;
				while(true) {
					char current = target[targetIndex];
					int mask;
					switch(index % 7) {
						case 0:
							mask = 103;
							break;
						case 1:
							mask = 23;
							break;
						case 2:
							mask = 21;
							break;
						case 3:
							mask = 105;
							break;
						case 4:
							mask = 101;
							break;
						case 5:
							mask = 17;
							break;
						default:
							mask = 89;
							break;
					}
					// Each character is XORed with `key ^ mask`, and `mask` cycles through seven
					// values by `index % 7`. Because `key` is non-zero, the inner loop handles one
					// character per pass.
					target[targetIndex] = (char)(current ^ (mixKey ^ mask));
					index++;
					if(key != 0) {
						break;
					}
					mixKey = key;
					target = buffer;
					targetIndex = key;
				}
				done = 1;
				continue;
			}

			// Once every character has been processed, the buffer is interned and becomes
			// `defaultTitle`.
			if(end <= index) {
				String decodedString = new String(buffer).intern();
				defaultTitle = decodedString;
				break;
			}

			done = 0;
		}
	}

}

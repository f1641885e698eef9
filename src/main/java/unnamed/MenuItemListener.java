/*
 * Handles clicks on the editor's tool menu check-box items. Each clicked item is unchecked, then
 * compared with entries of app.toolItems in a fixed order. Entry 0 opens a ValueEditorPanel on
 * app.elements; every other entry replaces the active tool. The handled item, or null for entry 0,
 * is then passed to EditorContext.setSelectedItem.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class MenuItemListener implements ActionListener {

	final EditorContext app;

	private static final String[] menuLabels;

	// the labels are stored encoded and decoded once when the class is loaded
	static {
		final String[] labels = new String[] {"", "", "", "", "", "", ""};
		int count = 0;
		
		String data = "";
		int dataLength = data.length();
		int segmentLength = 8;
		int position = -1;
		int key = 9;
		boolean lastPart = false;
		
		// position++ skips the one-character length that follows each segment, and a segment is
		// decoded only if it fits whole. After the first data runs out, the loop restarts with a
		// second data, a new initial length and a new key, and stops after that pass.
		while (true) {
			position++;
			
			if (position + segmentLength <= dataLength) labels[count++] = decode(data.substring(position, position + segmentLength), key);
			
			position += segmentLength;
			
			if (position < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			
			if (lastPart) {
				break;
			}
			
			data = "";
			dataLength = data.length();
			segmentLength = 12;
			position = -1;
			key = 122;
			lastPart = true;
		}
		
		menuLabels = labels;
	}

	/**
	 * XORs each character with key ^ mask, where mask cycles through seven constants by index
	 * modulo 7; the segment must be non-empty because index 0 is read before any length check.
	 */
	private static String decode(final String segment, final int key) {
		final char[] chars = segment.toCharArray();
		
		int index = 0;
		
		do {
			final int mask;
			
			switch (index % 7) {
				case 0:
					mask = 54;
					break;
				case 1:
					mask = 49;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 27;
					break;
				case 5:
					mask = 91;
					break;
				default:
					mask = 8;
					break;
			}
			
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			
			index++;
		} while (index < chars.length);
		
		return new String(chars).intern();
	}

	MenuItemListener(final EditorContext app) {
		this.app = app;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
		
		item.setSelected(false);
		
		final int f = EditorContext.getGuardFlag();
		
		// Checks toolItems 0, 6, 3, 5, 1, 2 and 4 in that order, each block acting on the previous
		// comparison; with f zero, only the last block runs, using the index-0 comparison.
		int result = item == app.toolItems[0] ? 0 : 1;
		
		handled: {
			if (0 != f) {
				if (result == 0) {
					item = null;
					
					DialogUtil.showPanel(app, new ValueEditorPanel(app.elements));
					
					break handled;
				}
				
				result = item == app.toolItems[6] ? 0 : 1;
			}
			
			if (0 != f) {
				if (result == 0) {
					// The detach must come before setTool, because getTool returns the new tool
					// afterwards.
					EditorContext.getTool(app).detach(app.view);
					
					EditorContext.setTool(app, EditorContext.getDefaultTool(app));
								
					EditorContext.getTool(app).attach(app.view);
					
					break handled;
				}
				
				result = item == app.toolItems[3] ? 0 : 1;
			}
				
			if (0 != f) {
				if (result == 0) {
					EditorContext.getTool(app).detach(app.view);
					
					EditorContext.setTool(app, new CurveOverlay(app));
								
					EditorContext.getTool(app).attach(app.view);
					
					break handled;
				}
				
				result = item == app.toolItems[5] ? 0 : 1;
			}
			
			if (0 != f) {
				if (result == 0) {
					EditorContext.getTool(app).detach(app.view);
					
					EditorContext.setTool(app, new AxesMode(app));
								
					EditorContext.getTool(app).attach(app.view);
					
					break handled;
				}
				
				result = item == app.toolItems[1] ? 0 : 1;
			}
				
			if (0 != f) {
				if (result == 0) {
					EditorContext.getTool(app).detach(app.view);
					
					EditorContext.setTool(app, new PointerGuideTool(app));
								
					EditorContext.getTool(app).attach(app.view);
					
					break handled;
				}
				
				result = item == app.toolItems[2] ? 0 : 1;
			}
			
			if (0 != f) {
				if (result == 0) {
					EditorContext.getTool(app).detach(app.view);
					
					EditorContext.setTool(app, new SelectionOverlayTool(app, true));
								
					EditorContext.getTool(app).attach(app.view);
					
					break handled;
				}
				
				result = item == app.toolItems[4] ? 0 : 1;
			}
			
			if (result == 0) {
				EditorContext.getTool(app).detach(app.view);
				
				EditorContext.setTool(app, new SelectionOverlayTool(app, false));
							
				EditorContext.getTool(app).attach(app.view);
			}
		}

		EditorContext.setSelectedItem(app, item);
	}
	
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

// Main menu listener . Handles the view , overlay and settings menu items .
class MenuListener implements ActionListener
{
    final EditorContext window;
    
	MenuListener(EditorContext window)
	{
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
		
		item.setSelected(false);
		
		if(item == window.viewItems[4])
		{
			item = null;
			
			window.canvas.resetViewport();
			
			window.refresh();
		}
		else if(item == window.viewItems[3])
		{
			item = null;
			
			window.canvas.equalizeScale();
			
			window.refresh();
		}
		else if(item == window.viewItems[5])
		{
			EditorContext.getTool(window).detach(window.view);
			
			EditorContext.setTool(window,new SelectionOverlay(window));
			
			EditorContext.getTool(window).attach(window.view);
		}
		else if(item == window.viewItems[0])
		{
			EditorContext.getTool(window).detach(window.view);
			
			EditorContext.setTool(window,new HoverOverlay(window));
			
			EditorContext.getTool(window).attach(window.view);
		}
		else if(item == window.viewItems[6])
		{
			EditorContext.getTool(window).detach(window.view);
			
			EditorContext.setTool(window,new ParametricMode(window));
			
			EditorContext.getTool(window).attach(window.view);
		}
		else if(item == window.viewItems[2])
		{
			item = null;
			
			double xMax = 2.0 * Math.PI;
			
			window.canvas.setBounds(-xMax,xMax,xMax/4.0,null,null,null); 
			
			window.refresh();
		}
		else if(item == window.viewItems[7])
		{
			item = null;
			
			window.canvas.swapViewport();
			
			window.refresh();
		}
		else if(item == window.viewItems[1])
		{
			item = null;
			
			Viewport.current = new Viewport(window.canvas.getViewport());
			
			DialogUtil.showPanel(window,new Settings(window));
		}
		
		EditorContext.setSelectedItem(window,item);
	}
	
    private static final String[] menuLabels = new String[] {"", "", "", "", "", "", "", ""};

	static
	{
		int count = decode(menuLabels,0,"",'\u0002',85);
		decode(menuLabels,count,"",'\u0003',49);
	}

	// packed holds the strings back to back; every string after the first is preceded by a char giving its length
    private static int decode(String[] target , int start , String packed , char firstLength , int base)
    {
        int count = start;
        int position = 0;
        int length = firstLength;
        while (true)
        {
            if (position + length > packed.length()) return count;
            char[] cs = packed.substring(position, position + length).toCharArray();
            int i = 0;
            do
            {
                cs[i] ^= base ^ keyAt(i);
                i++;
            }
            while (i < cs.length);
            target[count++] = new String(cs).intern();
            position += length;
            if (position >= packed.length()) return count;
            length = packed.charAt(position);
            position++;
        }
    }

    private static int keyAt(int index)
    {
        switch (index % 7)
        {
            case 0:
                return 1;
            case 1:
                return 106;
            case 2:
                return 121;
            case 3:
                return 41;
            case 4:
                return 116;
            case 5:
                return 60;
            default:
                return 71;
        }
    }
}

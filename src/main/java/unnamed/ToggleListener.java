package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

// Toggle button listener . Inverts the current state and updates the button label .
class ToggleListener implements ActionListener
{
    final EditorContext window;
    
	ToggleListener(EditorContext window)
	{
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		EditorContext.setToggled(window,!EditorContext.isToggled(window)); //toggle state
		((JButton) e.getSource()).setText(EditorContext.isToggled(window) ? labels[1] : labels[0]); //change label to reflect new state
	}
	
	private static final String[] labels = new String[] {"", ""};

	static
	{
		decode(labels,"",'\u0005');
	}

	// packed holds the strings back to back; every string after the first is preceded by a char giving its length
    private static void decode(String[] target , String packed , char firstLength)
    {
        int count = 0;
        int position = 0;
        int length = firstLength;
        while (true)
        {
            if (position + length > packed.length()) return;
            char[] cs = packed.substring(position, position + length).toCharArray();
            int i = 0;
            do
            {
                cs[i] ^= 107 ^ keyAt(i);
                i++;
            }
            while (i < cs.length);
            target[count++] = new String(cs).intern();
            position += length;
            if (position >= packed.length()) return;
            length = packed.charAt(position);
            position++;
        }
    }

    private static int keyAt(int index)
    {
        switch (index % 7)
        {
            case 0:
                return 115;
            case 1:
                return 101;
            case 2:
                return 91;
            case 3:
                return 45;
            case 4:
                return 26;
            case 5:
                return 63;
            default:
                return 42;
        }
    }
}

package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ends the edit of a history label when the key that edits it is released,
 * and takes back its pressed look.
 */
class CheckBoxMouseListener
    extends MouseAdapter
{
  final CheckBoxCellEditor editor;

  CheckBoxMouseListener(CheckBoxCellEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    this.editor.editing = false;
    this.editor.editorBox.selected = false;
    this.editor.editorBox.dimmed = false;
    this.editor.editorBox.repaint();
    this.editor.fireEditingStopped();
  }
}

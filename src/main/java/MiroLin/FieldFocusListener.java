package MiroLin;

import java.awt.Component;

/**
 * Puts the focus on the calculator's input line once the dialog shows.
 */
class FieldFocusListener implements Runnable
{
  final MainFrame owner;

  FieldFocusListener(MainFrame owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    Component panel = this.owner.getContentPane().getComponent(0);
    panel.requestFocus();
  }
}

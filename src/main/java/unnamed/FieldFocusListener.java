package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Takes the start or step field of the value table when it loses the focus, as Enter does.
class FieldFocusListener implements FocusListener
{
  final ValueEditorPanel panel;

  FieldFocusListener(ValueEditorPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void focusGained(FocusEvent e)
  {
  }

  @Override
  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == ValueEditorPanel.getStartField(this.panel))
      this.panel.setInitialValue(ValueEditorPanel.getStartField(this.panel).getText());
    else
      this.panel.setStep(ValueEditorPanel.getStepField(this.panel).getText());
    this.panel.updateTexts();
  }
}

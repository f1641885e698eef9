/*
 * Button in a ContextPopup that passes its own label text and its step to the popup's handler when
 * pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitButton
   extends ToolButton
   implements ActionListener
{
   final ContextPopup owner;
   
  public SubmitButton(ContextPopup popup,String label,int step)
  {
     super(label,step);
     owner = popup;
     // The button listens to itself, so creating it is enough to wire up the click.
     addActionListener(this);
  }
   
   @Override
   public void actionPerformed(ActionEvent event)
   {
      String mode = AutoCompleteTextArea.getMode();
      Handler handler = ContextPopup.getHandler(owner);
      
      // When the mode is null and the popup has no handler, the click is ignored.
      if (mode == null)
      {
         if (handler == null)
            return;
         
         handler = ContextPopup.getHandler(owner);
      }
      
      handler.handle(this.getText(),step);
   }
}

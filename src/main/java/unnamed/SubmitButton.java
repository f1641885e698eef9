package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitButton
   extends ToolButton
   implements ActionListener
{
   final ContextPopup owner;
   
  public SubmitButton(ContextPopup panel,String label,int step)
  {
     super(label,step);
     owner = panel;
     addActionListener(this);
  }
   
   @Override
   public void actionPerformed(ActionEvent event)
   {
      String s = AutoCompleteTextArea.getMode();
      Handler handler = ContextPopup.getHandler(owner);
      
      if (s == null)
      {
         if (handler == null)
            return;
         
         handler = ContextPopup.getHandler(owner);
      }
      
      handler.handle(this.getText(),step);
   }
}

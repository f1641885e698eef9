package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitButton
   extends ToolButton
   implements ActionListener
{
   final FormPanel owner;
   
  public SubmitButton(FormPanel panel,String label,int step)
  {
     super(label,step);
     owner = panel;
     addActionListener(this);
  }
   
   @Override
   public void actionPerformed(ActionEvent event)
   {
      String s = EditArea.getPending();
      Handler handler = FormPanel.getHandler(owner);
      
      if (s == null)
      {
         if (handler == null)
            return;
         
         handler = FormPanel.getHandler(owner);
      }
      
      handler.handle(this.getText(),step);
   }
}

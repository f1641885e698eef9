/*
 * Combo box whose model holds Integer indices into a ChartElement array, chosen by
 * ChartElement.indicesMatching for the given mode. Entries are drawn by ItemRenderer and resolved
 * back to elements through getItems.
 */
package unnamed;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ItemComboBox
   extends JComboBox
{
   private ChartElement[] items;
   
   public ItemComboBox(ChartElement[] items,int mode)
   {
      super();
      
      int i = EditorContext.getFlag();
      this.items = items;
      Integer[] array = ChartElement.indicesMatching(items,mode);
      
      if (i != 0)
      {
         // With no matching index, the empty model from super() stays in place and nothing is
         // selected.
         if (array.length > 0)
         {
            setModel(new DefaultComboBoxModel<Integer>(array));
            setRenderer(new ItemRenderer(this));
            setSelectedIndex(0);
         }
         
         setEditable(false);
      }
   }
   
   /**
    * Static accessor that lets renderer labels map a stored index back to its element.
    */
   static ChartElement[] getItems(ItemComboBox combo)
   {
      return combo.items;
   }
}

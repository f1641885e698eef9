package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

public class PopupSelector extends JPanel implements ActionListener {
   private static Vector values;
   private JPanel panel;
   private JList list;
   private JScrollPane scrollPane;
   private JToggleButton[] buttons = null;
   private BaseView owner;
   private boolean store;
   private static final String[] labels;
   static {
      String[] strings = {"", "", "", "", "", "", "", ""};
      int idx = 0, start = -1;
      String source = "";
      int len = source.length();
      char delim = '\u0007';
      int end = 89;
      int state = -1;
      // two length-prefixed blobs, each decoded with its own key
      while (true) {
         start = start + 1;
         if (start + delim > len) break;
         String chunk = source.substring(start, start + delim);
         char[] data = chunk.toCharArray();
         int mod = 0;
         do {
            data[mod] ^= end ^ switch (mod % 7) {
            case 0 -> 0x3c;
            case 1 -> 0x42;
            case 2 -> 0x79;
            case 3 -> 0x7e;
            case 4 -> 0x61;
            case 5 -> 0x10;
            default -> 0x38;
            };
            mod++;
         } while (mod < data.length);
         strings[idx++] = (new String(data)).intern();
         if ((start += delim) < len) {
            delim = source.charAt(start);
            continue;
         }
         if (state == 0) {
            break;
         }
         source = "";
         len = source.length();
         delim = '\n';
         start = -1;
         end = 116;
         state = 0;
      }
      labels = strings;
      values = new Vector(10);
      for (int i = 0; i < values.capacity(); i++) {
         values.add(new Value(0.0));
      }
   }
   public PopupSelector(JComponent component, BaseView view, Point point, boolean store) {
      this.store = store;
      owner = view;
      list = new JList(values);
      list.setFixedCellWidth(150);
      list.setVisibleRowCount(values.size());
      list.setCellRenderer(new PopupCellRenderer(this));
      list.addMouseListener(new PopupMouseHandler(this));
      list.addKeyListener(new ShortcutKeyListener(this));
      list.setNextFocusableComponent(list);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setFont(view.getFont());
      Dimension desired = list.getPreferredScrollableViewportSize();
      scrollPane = new JScrollPane(list);
      javax.swing.border.Border loweredBorder =  new EtchedBorder(EtchedBorder.LOWERED);
      javax.swing.border.Border marginBorder =  new EmptyBorder(2, 2, 2, 2);
      scrollPane.setBorder(new CompoundBorder(marginBorder, loweredBorder));
      Insets insets = scrollPane.getBorder().getBorderInsets(panel);
      desired.width += insets.left + insets.right;
      desired.height += insets.top + insets.bottom;
      scrollPane.setSize(desired);
      panel = new JPanel(new BorderLayout());
      panel.add(scrollPane, BorderLayout.CENTER);
      if (store) {
         String[] strings = { "", "", "", "", "" };
         URL url = getClass().getResource(labels[0]);
         String[] names = {
           labels[1], labels[7], labels[4], labels[2], labels[6]
         };
         buttons = new JToggleButton[5];
         for (int i = 0; i < buttons.length; i++) {
           ImageIcon icon = null;
           try {
             URL iconURL = new URL(url.toString().concat(names[i]));
             if (iconURL != null) icon = new ImageIcon(iconURL);
           }
           catch (Exception e) {
             // no icon available, a text button is used instead
           }
           if (icon != null && icon.getIconHeight() > 0 && icon.getIconWidth() > 0) {
             buttons[i] = new JToggleButton(icon);
           } else {
             buttons[i] = new JToggleButton(strings[i]);
           }
         }
         JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
         Insets noMargin = new Insets(0, 0, 0, 0);
         Dimension buttonSize = buttons[0].getPreferredSize();
         buttonSize.width = 30;
         for (int i = 0; i < buttons.length; i++) {
            buttons[i].setMargin(noMargin);
            buttons[i].setPreferredSize(buttonSize);
            buttons[i].addActionListener(this);
            toolbar.add(buttons[i]);
         }
         buttons[0].setSelected(true);
         panel.add(toolbar, BorderLayout.SOUTH);
         desired.height += toolbar.getPreferredSize().height;
         list.setNextFocusableComponent(buttons[0]);
         for (int i = 0; i < buttons.length - 1; i++) {
            buttons[i].setNextFocusableComponent(buttons[i + 1]);
         }
         buttons[buttons.length - 1].setNextFocusableComponent(list);
      }
      panel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      panel.validate();
      Insets insets2 = panel.getBorder().getBorderInsets(panel);
      desired.width += insets2.left + insets2.right;
      desired.height += insets2.top + insets2.bottom;
      panel.setSize(desired);
      Dimension size = component.getSize();
      Dimension popupSize = panel.getSize();
      int x = point.x;
      int y = point.y;
      // keep the popup inside the component
      if (x + popupSize.width > size.width) {
         x = size.width - popupSize.width;
      }
      if (y + popupSize.height > size.height) {
         y = size.height - popupSize.height;
      }
      panel.setLocation(x, y);
      addMouseListener(new PanelMouseHandler(this));
      add(panel);
      component.add(this, 0);
      setLayout(null);
      setSize(component.getSize());
      setOpaque(false);
      setVisible(true);
      list.grabFocus();
      validate();
   }
   public static void setValueAt(Value value, int index) {
      if (index < values.size()) {
         values.setElementAt(new Value(value), index);
      }
   }
   public static Value valueAt(int index) {
      Value result = null;
      if (index < values.size()) {
         Value source = (Value) values.elementAt(index);
         result = new Value(source);
      }
      return result;
   }
   public static void resetValues() {
      for (int i = 0; i < values.size(); i++) {
         values.setElementAt(new Value(0.0), i);
      }
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      JToggleButton source = (JToggleButton) e.getSource();
      for (int i = 0; i < buttons.length; i++) {
         buttons[i].setSelected(false);
      }
      source.setSelected(true);
   }
   private void moveSelectionBy(int delta) {
      int index = buttons.length;
      for (int i = 0; i < buttons.length; i++) {
         JToggleButton button = buttons[i];
         if (button.isSelected()) {
            button.setSelected(false);
            index = i;
            break;
         }
      }
      index += delta;
      if (index < 0) index = 0;
      if (index > (buttons.length - 1)) index = buttons.length - 1;
      buttons[index].setSelected(true);
   }
   private void selectIndex(int index) {
      if (index < 0) return;
      ListModel model = list.getModel();
      if (index < model.getSize()) list.setSelectedIndex(index);
   }
   private void commitSelection() {
      if (!store) {
         owner.load((Value) list.getSelectedValue());
         return;
      }
      Value newValue = (Value) list.getSelectedValue();
      Value value = owner.getAttributes();
      if (value == null) value = owner.sentence.getAttributes();
      int index = list.getSelectedIndex();
      if (value == null || index < 0 || index >= values.size()) return;
      // 28 means no action for the selected toolbar button
      int nav = 28;
      Stack stack = new Stack();
      stack.push(newValue);
      stack.push(value);
      if (buttons[1].isSelected()) nav = 8;
      else if (buttons[2].isSelected()) nav = 9;
      else if (buttons[3].isSelected()) nav = 5;
      else if (buttons[4].isSelected()) nav = 6;
      if (nav != 28) {
         ActionDispatcher.dispatch(ActionKind.SET_VALUE,
                                   stack, nav);
      }
      value = (Value) stack.pop();
      setValueAt(value, index);
   }
   private void hidePopup() {
      setVisible(false);
      getParent().remove(0);
      owner.reset();
   }
   static void commitFor(PopupSelector comp)
   { comp.commitSelection(); }
   static void hideFor(PopupSelector comp)
   { comp.hidePopup(); }
   static void moveFor(PopupSelector comp, int delta)
   { comp.moveSelectionBy(delta); }
   static void selectFor(PopupSelector comp, int index)
   { comp.selectIndex(index); }
}

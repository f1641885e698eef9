package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

//Parameter settings panel:
//Set bounds and resolution (step size) of the graph
//Also set whether grid and labels will be drawn and set the reticle size

class ParameterPanel extends JPanel {
   private JTextField xMinField, xMaxField, yMinField, yMaxField,
         xStepField, yStepField, scaleField;
   private JCheckBox axesBox, gridBox, labelsBox;

   final Settings settings;
   private static final String[] labels;

   static {
      String[] decoded = new String[31];
      java.util.Arrays.fill(decoded, "");
      int count = 0;
      String blob = "";
      int blobLength = blob.length();
      int segmentLength = 10;
      int key = 54;
      int pos = -1;
      boolean secondBlob = false;
      // each encoded string is followed by the length of the next one
      while (pos + 1 + segmentLength <= blobLength) {
         pos++;
         decoded[count++] = decode(blob.substring(pos, pos + segmentLength), key);
         pos += segmentLength;
         if (pos < blobLength) {
            segmentLength = blob.charAt(pos);
         } else if (!secondBlob) {
            // continue with the second block of encoded strings
            secondBlob = true;
            blob = "";
            blobLength = blob.length();
            segmentLength = 7;
            key = 5;
            pos = -1;
         } else {
            break;
         }
      }
      labels = decoded;
   }

   private static String decode(String encoded, int key) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 16;
               break;
            case 1:
               mask = 44;
               break;
            case 2:
               mask = 59;
               break;
            case 3:
               mask = 13;
               break;
            case 4:
               mask = 93;
               break;
            case 5:
               mask = 62;
               break;
            default:
               mask = 23;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   public ParameterPanel(Settings settings) {
      this.settings = settings;
      this.setBorder(new CompoundBorder(
            new EmptyBorder(4,4,0,4),
            new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),new EmptyBorder(2,2,2,2))));

      GridBagLayout gridbag = new GridBagLayout();
      this.setLayout(gridbag);
      GridBagConstraints c = new GridBagConstraints();

      int checkPointMode = ChartElement.getMode();
      c.insets = new Insets(1,1,1,1);
      c.gridheight = 1;

      // set constraints for the first label
      setLabelConstraints(c,0);

      // set label
      JLabel label = new JLabel(labels[0]);

      // put the label and its constraints together
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the first field
      setFieldConstraints(c,0);

      // set first field
      xMinField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).xMin));

      // put the first field in the panel with its constraints
      gridbag.setConstraints(xMinField,c);
      this.add(xMinField);

      // set constraints for second label
      setLabelConstraints(c,1);

      // set second label
      label = new JLabel(labels[23]);

      // put the second label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for second field
      setFieldConstraints(c,1);

      // set second field
      xMaxField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).xMax));

      // put the second field in the panel
      gridbag.setConstraints(xMaxField,c);
      this.add(xMaxField);

      // set constraints for the third label
      setLabelConstraints(c,2);

      // set third label
      label = new JLabel(labels[3]);

      // put the third label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the third field
      setFieldConstraints(c,2);

      // set third field
      yMinField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).yMin));

      // put the third field in the panel
      gridbag.setConstraints(yMinField,c);
      this.add(yMinField);

      // set constraints for fourth label
      setLabelConstraints(c,3);

      // set fourth label
      label = new JLabel(labels[25]);

      // put the fourth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for fourth field
      setFieldConstraints(c,3);

      // set fourth field
      yMaxField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).yMax));

      // put the fourth field in the panel
      gridbag.setConstraints(yMaxField,c);
      this.add(yMaxField);

      // set constraints for fifth label
      setLabelConstraints(c,4);

      // set fifth label
      label = new JLabel(labels[22]);

      // put the fifth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the fifth field
      setFieldConstraints(c,4);

      // set fifth field
      xStepField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).xStep));

      // put the fifth field in the panel
      gridbag.setConstraints(xStepField,c);
      this.add(xStepField);

      // set constraints for sixth label
      setLabelConstraints(c,5);

      // set sixth label
      label = new JLabel(labels[19]);

      // put the sixth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the sixth field
      setFieldConstraints(c,5);

      // set sixth field
      yStepField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).yStep));

      // put the sixth field in the panel
      gridbag.setConstraints(yStepField,c);
      this.add(yStepField);

      // set constraints for the seventh label
      setLabelConstraints(c,6);

      // set seventh label
      label = new JLabel(labels[28]);

      // put the seventh label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the seventh field
      setFieldConstraints(c,6);

      // set seventh field
      scaleField = new JTextField(NumberFormatUtil.formatDouble(Settings.get(settings).scale));

      // put the seventh field in the panel
      gridbag.setConstraints(scaleField,c);
      this.add(scaleField);

      // set constraints for the eighth label
      setLabelConstraints(c,7);

      // set eighth label
      label = new JLabel(labels[16]);

      // put the eighth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the first check box
      setFieldConstraints(c,7);

      // set first check box
      axesBox = new JCheckBox();
      axesBox.setSelected(Settings.get(settings).showAxes);

      // put the first check box in the panel
      gridbag.setConstraints(axesBox,c);
      this.add(axesBox);

      // set constraints for the ninth label
      setLabelConstraints(c,8);

      // set ninth label
      label = new JLabel(labels[10]);

      // put the ninth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the second check box
      setFieldConstraints(c,8);

      // set second check box
      gridBox = new JCheckBox();
      gridBox.setSelected(Settings.get(settings).showGrid);

      // put the second check box in the panel
      gridbag.setConstraints(gridBox,c);
      this.add(gridBox);

      // set constraints for the tenth label
      setLabelConstraints(c,9);

      // set tenth label
      label = new JLabel(labels[6]);

      // put the tenth label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);

      // set constraints for the third check box
      setFieldConstraints(c,9);

      // set third check box
      labelsBox = new JCheckBox();
      labelsBox.setSelected(Settings.get(settings).showLabels);

      // put the third check box in the panel
      gridbag.setConstraints(labelsBox,c);
      this.add(labelsBox);

      // set constraints for the last label
      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.BOTH;
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.weightx = 0.0;
      c.weighty = 1.0;
      c.gridx = 0;
      c.gridy = 10;

      // set last label
      label = new JLabel(labels[12]);

      // put the last label in the panel
      gridbag.setConstraints(label,c);
      this.add(label);
      if (checkPointMode == 0) {
         ParseFailure.setBuffer(new int[2]);
      }
   }


   private void setLabelConstraints(GridBagConstraints c, int pos)
   {
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = pos;
   }
   private void setFieldConstraints(GridBagConstraints c, int pos)
   {
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.gridx = 1;
      c.gridy = pos;
   }

   //Shows a message and returns true if the field does not hold a valid parsed value
   private boolean validateField(Value value, JTextField field, String text) {
      int checkPointMode = ChartElement.getModeCode();
      boolean result = false;
      try {
         if (checkPointMode != 0 || value != null) {
            value.toDouble();
            result = true; // no exception if we get this far, so is valid
         }
      }
      catch (ParseFailure failure) {
         // the value could not be parsed
      }
      if (checkPointMode != 0) {
         return result;
      }
      if (result) {
         result = false;
         return result;
      }
      JOptionPane.showMessageDialog(this,labels[1]+text+labels[21],text+labels[18], JOptionPane.INFORMATION_MESSAGE);
      SwingUtilities.invokeLater(new FocusTabTask(this,field));
      return true;
   }

   // true if y is not greater than x, or if the values cannot be compared
   private boolean isAtMost(Value x, Value y) {
      int checkPointMode = ChartElement.getMode();
      boolean result = false;
      try {
         int comparison = y.compareTo(x);
         if (checkPointMode == 0) {
            return (comparison & 1) != 0;
         }
         result = (comparison <= 0);
      }
      catch (UnsupportedOperationException u) {
         result = true;
      }
      return result;
   }

   //retrieve values from the text fields and assign them to and initialize corresponding fields in settings data model
   public boolean saveValues() {
      int checkPointMode = ChartElement.getModeCode();
      Value x1 = EntryList.parse(xMinField.getText(), ActionKind.FIELD_VALUE);
      Value x2 = EntryList.parse(xMaxField.getText(), ActionKind.FIELD_VALUE);
      Value y1 = EntryList.parse(yMinField.getText(), ActionKind.FIELD_VALUE);
      Value y2 = EntryList.parse(yMaxField.getText(), ActionKind.FIELD_VALUE);
      Value xRes = EntryList.parse(xStepField.getText(), ActionKind.FIELD_VALUE);
      Value yRes = EntryList.parse(yStepField.getText(), ActionKind.FIELD_VALUE);
      Value reticleSize = EntryList.parse(scaleField.getText(), ActionKind.FIELD_VALUE);

      boolean invalid;
      invalid = validateField(x1, xMinField, labels[24]);
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(x2, xMaxField, labels[7]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(y1, yMinField, labels[30]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(y2, yMaxField, labels[5]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(xRes, xStepField, labels[29]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(yRes, yStepField, labels[20]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = validateField(reticleSize, scaleField, labels[9]);
      }
      if (checkPointMode == 0) {
         if (invalid) return false;
         invalid = isAtMost(x1, x2);
      }
      if (checkPointMode == 0) {
         if (invalid) {
            JOptionPane.showMessageDialog(this, labels[26], labels[13], JOptionPane.INFORMATION_MESSAGE);
            return false;
         }
         invalid = isAtMost(y1, y2);
      }
      if (checkPointMode == 0) {
         if (invalid) {
            JOptionPane.showMessageDialog(this, labels[4], labels[11], JOptionPane.INFORMATION_MESSAGE);
            return false;
         }
         invalid = isAtMost(new Value(0.0),xRes);
      }
      if (checkPointMode == 0) {
         if (invalid) {
            JOptionPane.showMessageDialog(this, labels[17], labels[2], JOptionPane.INFORMATION_MESSAGE);
            return false;
         }
         invalid = isAtMost(new Value(0.0),yRes);
      }
      if (checkPointMode == 0) {
         if (invalid) {
            JOptionPane.showMessageDialog(this, labels[8], labels[15], JOptionPane.INFORMATION_MESSAGE);
            return false;
         }
         invalid = isAtMost(new Value(1.0),reticleSize);
      }
      if (invalid) {
         JOptionPane.showMessageDialog(this, labels[27], labels[14], JOptionPane.INFORMATION_MESSAGE);
         return false;
      }
      try {
         Settings.get(settings).xMin = x1.toDouble();
         Settings.get(settings).xMax = x2.toDouble();
         Settings.get(settings).yMin = y1.toDouble();
         Settings.get(settings).yMax = y2.toDouble();
         Settings.get(settings).xStep = xRes.toDouble();
         Settings.get(settings).yStep = yRes.toDouble();
         Settings.get(settings).scale = reticleSize.toDouble();
      }
      catch (ParseFailure failure) {
         // remaining numeric values are left unchanged
      }
      Settings.get(settings).showAxes = axesBox.isSelected();
      Settings.get(settings).showGrid = gridBox.isSelected();
      Settings.get(settings).showLabels = labelsBox.isSelected();
      Viewport.current = new Viewport(Settings.get(settings));
      return true; // indicate success
   }

   //For each field, covert double (presumably) from data model to string for display
   public void loadValues() {
      xMinField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).xMin));
      xMaxField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).xMax));
      yMinField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).yMin));
      yMaxField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).yMax));
      xStepField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).xStep));
      yStepField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).yStep));
      scaleField.setText(NumberFormatUtil.formatDouble(Settings.get(settings).scale));
      axesBox.setSelected(Settings.get(settings).showAxes);
      gridBox.setSelected(Settings.get(settings).showGrid);
      labelsBox.setSelected(Settings.get(settings).showLabels);
      this.repaint();
   }

}

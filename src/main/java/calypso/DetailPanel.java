package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DetailPanel extends BasePanel {

    Lifecycle2 host;
    JPanel contentPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel firstLabel = new JLabel();
    JLabel thirdLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    JLabel fourthLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JLabel modeLabel = new JLabel();
    JLabel idLabel = new JLabel();
    JScrollPane textScroll = new JScrollPane();
    JTextArea textArea = new JTextArea();
    GridLayout outerLayout = new GridLayout();
    GridBagLayout contentLayout = new GridBagLayout();

    public DetailPanel(Lifecycle2 base) {

      super(base);

      try {
         layoutComponents();
      }

      catch (Exception e) {
        e.printStackTrace();
      }
    }

    void layoutComponents() throws Exception {

      firstLabel.setMinimumSize(new Dimension(6, 17));
      firstLabel.setText(Messages.get(630));
      thirdLabel.setText(Messages.get(631));
      secondLabel.setText(Messages.get(632));
      fourthLabel.setText(Messages.get(633));
      contentPanel.setBackground(Color.white);
      contentPanel.setMaximumSize(new Dimension(268, 435));
      contentPanel.setMinimumSize(new Dimension(268, 435));
      contentPanel.setPreferredSize(new Dimension(268, 435));
      contentPanel.setLayout(contentLayout);
      textScroll.setHorizontalScrollBarPolicy(
          JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      textScroll.setBorder(BorderFactory.createEtchedBorder());
      textArea.setBorder(null);
      textArea.setEditable(false);
      setBackground(Color.white);
      idLabel.setMaximumSize(new Dimension(32767, 32767));
      idLabel.setMinimumSize(new Dimension(20, 0));
      idLabel.setPreferredSize(new Dimension(60, 0));
      titleLabel.setMaximumSize(new Dimension(32767, 32767));
      titleLabel.setMinimumSize(new Dimension(20, 0));
      titleLabel.setPreferredSize(new Dimension(60, 0));
      modeLabel.setMaximumSize(new Dimension(32767, 32767));
      modeLabel.setMinimumSize(new Dimension(20, 0));
      valueLabel.setMaximumSize(new Dimension(32767, 32767));
      valueLabel.setMinimumSize(new Dimension(20, 0));

      contentPanel.add(firstLabel, 
       new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0,
                                        new Insets(0, 7, 0, 0), 75, 0));

      contentPanel.add(secondLabel, new GridBagConstraints(
          0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 7, 0, 0), 25, 0));

      contentPanel.add(thirdLabel, new GridBagConstraints(
         0, 3, 1, 1, 0.0D, 0.0D, 17, 0,  new Insets(0, 7, 0, 0), 44, 0));

      contentPanel.add(fourthLabel, new GridBagConstraints(
         0, 4, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 7, 243, 0), 31, 0));

      contentPanel.add(valueLabel, new GridBagConstraints(
        1, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 8, 0, 179), 226, 17));

      contentPanel.add(modeLabel, new GridBagConstraints(
        1,2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(6, 8, 0, 137), 375, 17));

      contentPanel.add(idLabel, new GridBagConstraints(
         1, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 8, 0, 45), 698, 17));

      contentPanel.add(textScroll, new GridBagConstraints(
        1, 4, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 8, 16, 23), 456, 223));

      contentPanel.add(titleLabel, new GridBagConstraints(
       1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 46, 1, 51), 402, 17));

      textScroll.getViewport().add(textArea, null);
      secondLabel.setVisible(true);
      modeLabel.setVisible(true);
      add(contentPanel, null);
      setLayout(outerLayout);
    }

    public void setCaption(String key) {

      try {

        RecordSession record = new RecordSession((Connection2) host, key);

        record.loadRecord();
        populate(record);
      } catch (Exception e) {
        System.err.println(decode("") + e);
      }
    }

    public void setValue(Object value) {
      RecordSession record = (RecordSession)value;
      populate(record);
    }

    private void populate(RecordSession record) {

      try {

          titleLabel.setText(record.getLabel());
          idLabel.setText(calypso.Utilities.UtilityHelper
                         .toHexUpper(record.getIdString()));

          valueLabel.setText(record.getTitle());
          textArea.setText(record.getLocation());
          modeLabel.setText(record.describeMode());

      } catch (Exception e) {
        System.err.println(decode("") + e);
      }
    }

    public void bindModel(Lifecycle2 host) {
      this.host = host;
    }

    private static String decode(String s) {
    	
        char chars[] = s.toCharArray();
        int size = chars.length;
        for (int i = 0; i < size; i++)
            switch (i % 5) {
            case 0:
                chars[i] = (char) (chars[i] ^ (char) 112);
                break;
            case 1:
                chars[i] = (char) (chars[i] ^ (char) 8);
                break;
            case 2:
                chars[i] = (char) (chars[i] ^ (char) 51);
                break;
            case 3:
                chars[i] = (char) (chars[i] ^ (char) 106);
                break;
            default:
                chars[i] = (char) (chars[i] ^ (char) 114);
                break;
            }
        return new String(chars);
    }
  }

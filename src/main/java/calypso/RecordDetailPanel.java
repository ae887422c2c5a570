package calypso;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import calypso.Network.NetworkWorker;
import calypso.Utilities.UtilityHelper;

public class RecordDetailPanel extends BasePanel {
  Lifecycle2 host;
  NetworkWorker detailSource;
  JPanel mainPanel = new JPanel();
  JLabel titleLabel = new JLabel();
  JLabel valueLabel = new JLabel();
  JLabel captionLabel = new JLabel();
  JLabel summaryLabel = new JLabel();
  JTable infoTable = new JTable();
  String currentKey = "";
  JScrollPane infoScroll = new JScrollPane();
  JTable innerTable = new JTable();
  GridBagLayout mainLayout = new GridBagLayout();
  GridBagLayout layout = new GridBagLayout();

  public RecordDetailPanel(Lifecycle2 lifecycle, NetworkWorker detailSource) {
    super(lifecycle);
    this.detailSource = detailSource;
    try {
      initComponents();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  void initComponents() throws Exception {
    this.setLayout(layout);
    this.setBackground(Color.white);
    this.setMinimumSize(new Dimension(594, 482));
    this.setPreferredSize(new Dimension(594, 482));
    this.mainPanel.setPreferredSize(new Dimension(594, 482));
    this.mainPanel.setMinimumSize(new Dimension(100, 200));
    this.mainPanel.setBackground(Color.white);
    this.mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.mainPanel.setMaximumSize(new Dimension(594, 482));
    this.mainPanel.setLayout(mainLayout);
    this.titleLabel.setText(Messages.getString(176));
    this.captionLabel.setText(Messages.getString(452));
    this.infoTable.setEnabled(false);
    this.valueLabel.setMaximumSize(new Dimension(150, 22));
    this.valueLabel.setMinimumSize(new Dimension(150, 22));
    this.valueLabel.setPreferredSize(new Dimension(150, 22));
    this.summaryLabel.setMaximumSize(new Dimension(150, 22));
    this.summaryLabel.setMinimumSize(new Dimension(150, 22));
    this.summaryLabel.setPreferredSize(new Dimension(150, 22));
    this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(6, 7, 5, 10), -6, -4));
    this.mainPanel.add(infoScroll, new GridBagConstraints(0, 3, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(11, 23, 19, 15), 96, -298));
    this.mainPanel.add(infoTable, new GridBagConstraints(0, 0, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 17, 0, 15), 206, 6));
    this.mainPanel.add(titleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 17, 0, 14), 0, 0));
    this.mainPanel.add(captionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 17, 0, 0), 0, 0));
    this.mainPanel.add(summaryLabel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 27, 0, 326), -31, -7));
    this.mainPanel.add(valueLabel, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 27, 0, 326), -31, -5));
    this.infoScroll.getViewport().add(innerTable, null);
    this.infoTable.setFont(new Font(unscramble(""), Font.BOLD, 12));
    this.infoTable.setForeground(new Color(100, 102, 156));
    this.infoTable.setDoubleBuffered(true);
    this.infoTable.setMaximumSize(new Dimension(350, 300));
    this.infoTable.setPreferredSize(new Dimension(350, 300));
    this.infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    this.infoTable.setGridColor(Color.white);
    this.infoTable.setRowHeight(22);
    this.infoTable.setRowSelectionAllowed(false);
    this.infoTable.setColumnSelectionAllowed(false);
    this.infoTable.setCellSelectionEnabled(false);
    this.innerTable.setEnabled(false);
  }

  public void setCaption(String key) {
    try {
      ReportRecord report = new ReportRecord((SessionStore) this.host, key, true);
      report.load();
      this.currentKey = key;
      setupInfoColumns(report);
      this.fillDetails(report);
    } catch (Exception e) {
      System.err.println(unscramble("") + e);
    }
  }

  public void setValue(Object value) {
    this.currentKey = ((ReportRecord) value).getIdString();
    this.fillDetails((ReportRecord) value);
  }

  private void fillDetails(ReportRecord report) {
    try {
      Vector detailRow = null;
      this.summaryLabel.setText("");
      String token = "";
      try {
        token = detailSource.requestToken(this.currentKey);
      } catch (Exception e) {
      }

      String desc = "";
      System.out.println(unscramble("") + token);
      if (!token.equals("")) {
        try {
          RecordSession session = new RecordSession((SessionStore) host, token);
          session.loadRecord();
          desc = session.getDescription();
          if (desc.equals("")) {
            desc = UtilityHelper.toHexUpper(token);
          }
        } catch (ValidationException ex) {
        }
      }

      Vector details = report.fetchDetails();

      if (details.size() > 0) {
        for (int i = 0; i < details.size(); i++) {
          detailRow = (Vector) details.get(i);
        }
        summaryLabel.setText(detailRow.get(0).toString());
      }

      this.valueLabel.setText(desc.trim());
    } catch (Exception e) {
      System.err.println(unscramble("") + e);
    }

    populateInfoTable(report);
  }

  public void bindModel(Lifecycle2 host) {
    this.host = host;
  }

  public void populateInfoTable(ReportRecord report) {
    Vector columnData = report.buildDetails();
    DefaultTableModel model = new DefaultTableModel(((Vector) columnData.get(0)).size(), 2);
    model.setColumnCount(0);
    model.addColumn("", (Vector) columnData.get(0));
    model.addColumn("", (Vector) columnData.get(1));
    infoTable.setModel(model);
    ((DefaultTableModel) infoTable.getModel()).fireTableStructureChanged();
  }

  private void setupInfoColumns(ReportRecord report) throws ValidationException {
    boolean debug = Settings.debugMode;

    try {
      DefaultTableModel model = (DefaultTableModel) innerTable.getModel();

      // clear all existing rows; with the flag set, the first removal skips the check
      boolean skipCheck = debug;
      while (skipCheck || innerTable.getRowCount() > 0) {
        ((DefaultTableModel) innerTable.getModel()).removeRow(0);
        skipCheck = false;
      }

      model.setColumnIdentifiers(new String[] { Messages.getString(455), Messages.getString(454), Messages.getString(453), Messages.getString(456) });
      TableColumn qtyColumn = innerTable.getColumnModel().getColumn(0);
      TableColumn startColumn = innerTable.getColumnModel().getColumn(1);
      TableColumn endColumn = innerTable.getColumnModel().getColumn(2);
      TableColumn usageColumn = innerTable.getColumnModel().getColumn(3);
      qtyColumn.setPreferredWidth(80);
      startColumn.setPreferredWidth(100);
      endColumn.setPreferredWidth(120);
      usageColumn.setPreferredWidth(125);
      Vector row;
      Vector rows = report.getRows();

      for (int idx = 0; debug || idx < rows.size(); idx++) {
        debug = false;
        row = (Vector) rows.get(idx);
        model.addRow(row);
      }

      innerTable.moveColumn(1, 3);
    } catch (Exception e) {
      throw new ValidationException(e.getMessage());
    }
  }

  // XOR-decodes an obfuscated string literal with a 5-byte rolling key
  private static String unscramble(String value) {
    char[] chars = value.toCharArray();
    int len = chars.length;
    int i = 0;

    while (i < len) {
      chars[i] ^= getKey(i);
      i++;
    }

    return new String(chars);
  }

  private static int getKey(int seed) {
    int idx = seed % 5;
    switch (idx) {
      case 0:
        return 33;
      case 1:
        return 44;
      case 2:
        return 95;
      case 3:
        return 81;
      default:
        return 78;
    }
  }
}

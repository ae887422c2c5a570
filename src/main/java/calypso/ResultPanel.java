package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import calypso.Utilities.UtilityHelper;
import calypso.Utilities.table.ColumnGroup;
import calypso.Utilities.table.GroupedTableHeader;
import calypso.tools.nvision.ReadOnlyTableModel;

public class ResultPanel extends BasePanel  {

    RecordSession result;
    Lifecycle2 host;
    JPanel panel = new JPanel();
    JScrollPane detailScroll = new JScrollPane();
    JTable detailTable = new JTable();
    JTable summaryTable = new JTable();
    GridBagLayout panelLayout = new GridBagLayout();
    GridBagLayout layout = new GridBagLayout();
    JScrollPane historyScroll=new JScrollPane();

    JTable historyTable=new JTable();

    public ResultPanel(Lifecycle2 base) {

        super(base);
        try {

            initHistoryTable();
            layoutComponents();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void layoutComponents() throws Exception {

        setLayout(layout);
        setBackground(Color.white);

        setMinimumSize(new Dimension(594, 482));
        setPreferredSize(new Dimension(594, 482));

        panel.setPreferredSize(new Dimension(594,
                482));
        panel.setMinimumSize(new Dimension(
                100, 200));
        panel.setBackground(Color.white);
        panel.setAlignmentX(0.0F);
        panel.setMaximumSize(new Dimension(594, 482));
        panel.setLayout(panelLayout);

        summaryTable.setEnabled(false);

        add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 7, 6, 10), -8, -5));

        panel.add(detailScroll, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 22, 10, 15), 95, -237));

        panel.add(summaryTable, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 19, 0, 15), 202, -24));

        panel.add(historyScroll, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 22, 0, 15), 95, 0));
        historyScroll.getViewport().add(historyTable, null);
        detailScroll.getViewport().add(detailTable, null);
        summaryTable.setFont(new Font(decode(""), Font.BOLD, 12));
        summaryTable.setForeground(new Color(100, 102, 156));
        summaryTable.setDoubleBuffered(true);
        summaryTable.setMaximumSize(new Dimension(350, 300));
        summaryTable.setPreferredSize(new Dimension(350, 300));
        summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        summaryTable.setGridColor(Color.white);
        summaryTable.setRowHeight(22);
        summaryTable.setRowSelectionAllowed(false);
        summaryTable.setColumnSelectionAllowed(false);
        summaryTable.setCellSelectionEnabled(false);
        detailTable.setEnabled(false);
    }

    public void setCaption(String caption) {

        boolean debug = Settings.debugMode;
        try {

             RecordSession result = new RecordSession((Connection2) host,
                  caption, true);
            result.loadRecord();
            setupDetailHeaders(result);
            fillSummaryTable(result);

            if (!result.isExtended()) {
                  historyScroll.setVisible(false);

            } else {

            if (result.fetchExtras().size() == 4) {

              if (  Integer.parseInt(
               result.fetchExtras().get(1).toString())
             > 2) {

              historyScroll.setVisible(true);
            fillHistoryTable(result);
                 if (debug) {
                    historyScroll.setVisible(false);

                  }
                } else {
                  historyScroll.setVisible(false);
                }
           } else {
             historyScroll.setVisible(false);
           }
        }

        String optionsText = decode("");
        String extrasText = decode("");
        String detailText = decode("");
        Vector v =result.getOptions();

          for (int i = 0; i < v
               .size(); i++) {

            Object o = v.get(i);
            optionsText += o.toString();

            if (v.size() > 1 && i < v.size()) {
                if (!v.get(i).toString().equals("")) {
                    optionsText += decode("");
                }
            }

        }

        v = result.getExtras();

        Object o;
        for (int i = 0; i < v
              .size(); i++) {
          o = v.get(i);
          extrasText += o.toString();

          if (v.size() > 1 && i < v.size()) {
               if (!v.get(i).toString()
                    .equals("")) {
                    extrasText += decode("");
                  }
          	}
        }

        v = result.getDetails();

        for (int i = 0; i < v
              .size(); i++) {
        	
          o = v.get(i);
          detailText += o.toString();

          if (v.size() > 1 && i < v.size()) {
          	if (!v.get(i).toString()
             	.equals("")) {
             		detailText += decode(""); 
             	}
          	}
        	}

      } catch (Exception e) {
          System.err.println(decode("")+e);
          e.printStackTrace();
      }

   }

  public void setValue(Object o) {
    RecordSession r = (RecordSession) o;
    populate(r);
  }

  private void populate(RecordSession r) {

    try {

      result = r;

      if (Settings.isFlagM()) {
        System.out.println(decode(""));
      }

      fillSummaryTable(result);

      if (Settings.isFlagM()) {
        System.out.println(decode(""));
      }

      String optionsText = decode("");
      String extrasText = decode("");
      String detailText = decode("");

      Vector v = r.getOptions();

      for (int i = 0; i < v.size(); i++) {

        Object o = v.get(i);
        optionsText += o.toString();

        if (v.size() > 1 && i < v.size()) {
          if (!v.get(i).toString().equals("")) {
            optionsText += decode("");
          }
        }
      }

      v = r.getExtras();

      Object o;

      for (int i = 0; i < v.size(); i++) {

        o = v.get(i);
        extrasText += o.toString();

        if (v.size() > 1 && i < v.size()) {
          if (!v.get(i).toString().equals("")) {
            extrasText += decode("");
          }
        }
      }

      v = r.getDetails();

      for (int i = 0; i < v.size(); i++) {

        o = v.get(i);
        detailText += o.toString();

        if (v.size() > 1 && i < v.size()) {
          if (!v.get(i).toString().equals("")) {
            detailText += decode("");
          }
        }
      }
    } catch (Exception e) {
      System.err.println(decode("") + e);
    }
  }

  public void bindModel(Lifecycle2 host) {
    this.host = host;
  }

  public void fillSummaryTable(RecordSession s) {

    Vector report = s.buildReport();

   DefaultTableModel model =
    new DefaultTableModel(
        ((Vector) report.get(0)).size(),2);
    model.setColumnCount(0);
    model.addColumn("",(Vector) report.get(0));
    model.addColumn("",(Vector) report.get(1));
    summaryTable.setModel(model);

    ((DefaultTableModel) summaryTable.getModel())
          .fireTableStructureChanged();

  }

   private void setupDetailHeaders(RecordSession result) {

       DefaultTableModel model =
                     (DefaultTableModel) detailTable.
                     getModel();

       // clear the rows left from the previous record
       while (detailTable.getRowCount() > 0) {
             ((DefaultTableModel) detailTable.getModel()).removeRow(0);
       }

      model.setColumnIdentifiers(
       new String[] {
       Messages.get(480),
       Messages.get(481),
       Messages.get(482),
       Messages.get(483)});

   TableColumn tc1 = detailTable
               .getColumnModel()
               .getColumn(0);

   TableColumn tc2 = detailTable
               .getColumnModel()
               .getColumn(1);

   TableColumn tc3 = detailTable
               .getColumnModel()
               .getColumn(2);

   TableColumn tc4 = detailTable
               .getColumnModel()
               .getColumn(3);

   tc1.setPreferredWidth(80);
   tc2.setPreferredWidth(100);
   tc3.setPreferredWidth(120);
   tc4.setPreferredWidth(125);

   Vector rowVector = new Vector(0);

   Vector rows = result.getRows();

   for (int i = 0; i < rows.size(); i++) {

       rowVector = (Vector) rows.get(i);
       model.addRow(rowVector);

  }

    detailTable.moveColumn(1, 3);  
    detailTable.getTableHeader().setReorderingAllowed(false);

    }

   private void initHistoryTable() {

       DefaultTableModel model = new ReadOnlyTableModel();
       Vector columns = new Vector(4);
       columns.add(decode(""));
       columns.add(decode(""));
       columns.add(decode(""));
       columns.add(decode(""));
       model.setDataVector(new Vector(), columns);
       historyTable = new OwnedTable(this, model);
       configureHistoryColumns();

   }

   private void fillHistoryTable(RecordSession r) {

         DefaultTableModel model =
          (DefaultTableModel) historyTable
           .getModel();

         Vector columns = new Vector(4);
         columns.add(decode(""));
         columns.add(decode(""));
         columns.add(decode(""));
         columns.add(decode(""));
         Vector rowVector = new Vector(4);

         String query = decode("")
           + r.getIdString()
           + decode("");

         try {

           Vector fields = new Vector(4);
           fields.add(decode(""));
           fields.add(decode(""));
           fields.add(decode(""));

           rowVector = ((Connection2) host)
              .queryRows(query, fields);

           String id = UtilityHelper.toHexUpper(r.getIdString());

           for (int i = 0; i < rowVector.size(); i++) {

             ((Vector) rowVector.get(i)).
          insertElementAt(id, 0);
             ((Vector) rowVector.get(i)).
          setElementAt(UtilityHelper
          		   .toHexUpper(((Vector) rowVector.get(i))
          				   .get(3).toString()),3);
           }

         } catch (Exception e) {

           if (Settings.isFlagM()) {
             System.err.println( decode("")+
          r.getIdString() + decode("") + e.getMessage());
           }
         }

        model.setDataVector(rowVector, columns);
        historyTable.getTableHeader().setReorderingAllowed(false);

   configureHistoryColumns();
       historyTable.setEnabled(false);

   }

   private void configureHistoryColumns() {

   TableColumnModel columns =
           historyTable.getColumnModel();

   ColumnGroup group = new ColumnGroup(
        decode(""));

   group.add(columns.getColumn(0));
   group.add(columns.getColumn(1));
   group.add(columns.getColumn(2));
   group.add(columns.getColumn(3));

   GroupedTableHeader header =
        (GroupedTableHeader) historyTable
                       .getTableHeader();

   header.addColumnGroup(group);

         int prefWidth = (int) (historyTable
                      .getPreferredSize()
                      .getWidth() * 0.50);

   columns.getColumn(2).setPreferredWidth(prefWidth);

   historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
   historyTable.getTableHeader()
       .setReorderingAllowed(false);
  }

  private static String decode(String s) {
  	
    char x[] = s.toCharArray();
    int size = x.length;
    for (int i = 0; i < size; i++){
    switch (i % 5) {
        case 0: 
            x[i] = (char) (x[i] ^ (char) 95);
            break;
        case 1: 
            x[i] = (char) (x[i] ^ (char) 79);
            break;
        case 2: 
            x[i] = (char) (x[i] ^ (char) 21);
            break;
        case 3: 
            x[i] = (char) (x[i] ^ (char) 30);
            break;
        default:
            x[i] = (char) (x[i] ^ (char) 14);
            break;
    }
   }
   return new String(x);
}
}

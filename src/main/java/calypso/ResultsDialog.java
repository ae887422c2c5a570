package calypso;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Key dialog of Calypso's queries window.
 */
public class ResultsDialog extends ResizableDialog
{
    public static final int CHOICE_1 = 1;
    public static final int CHOICE_2 = 2;
    public static final int CHOICE_3 = 3;
    public static final int CHOICE_4 = 4;
    public static final int CHOICE_5 = 5;
    public static final int CHOICE_6 = 6;
    public static final int CHOICE_7 = 7;
    public static final int CHOICE_8 = 8;
    public static final int CHOICE_9 = 9;
    public static final int CHOICE_10 = 10;
    public static final int CHOICE_11 = 11;
    public static final int CHOICE_12 = 12;
    public static final int CHOICE_13 = 13;
    public static final int CHOICE_14 = 14;
    public static final int CHOICE_15 = 15;
    public static final int CHOICE_16 = 16;
    public static final int CHOICE_17 = 17;
    public static final int CHOICE_18 = 18;
    public static final int CHOICE_19 = 19;

    JPanel tablePanel = new JPanel();
    JScrollPane tableScroll = new JScrollPane();
    SingleModelTable resultTable;

    JButton closeButton = new JButton();
    ButtonGroup buttonGroup = new ButtonGroup();
    JButton refreshButton = new JButton();

    JScrollPane listScroll = new JScrollPane();
    JList itemList = new JList(new DefaultListModel());
    JLabel statusLabel = new JLabel();

    GridBagLayout tableLayout = new GridBagLayout();
    GridBagLayout mainLayout = new GridBagLayout();

    public ResultsDialog(  Frame modelessParent,
                           Lifecycle connectionProvider, boolean hasHelpButton)
        throws ValidationException
    {
        // Call the superclass constructor
        // first, pass in the appropriote minimum size
        super( modelessParent, connectionProvider,
               new Dimension(795,555), hasHelpButton );

        try
        {
            resultTable =
                new SingleModelTable( (Connectable) connectionProvider, 0 );

            buildLayout();
            setContentPanel( tablePanel );
            populateList();
            pack();
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    void buildLayout()
        throws Exception
    {
      this.setResizable(true);
      this.getContentPane().setLayout( mainLayout );

      this.setTitle(MessageBundle.getString(582));
      resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      resultTable.setMinimumSize(new Dimension(800, 525));
      closeButton.setMargin(new Insets(2, 2, 2, 2));
      closeButton.setText(MessageBundle.getString(42));
      closeButton.addActionListener(new ResultsDismissListener(this));
      tableScroll.setAutoscrolls(true);
      tableScroll.setBorder(BorderFactory.createLoweredBevelBorder());
      tableScroll.setMaximumSize(new Dimension(300, 300));
		tableScroll.setMinimumSize(new Dimension(20, 20));
      tableScroll.setToolTipText("");
      tablePanel.setLayout(tableLayout);
      tablePanel.setMaximumSize(new Dimension(1000, 1000));
      tablePanel.setMinimumSize(new Dimension(300, 300));
      tablePanel.setPreferredSize(new Dimension(795, 555));
      tablePanel.addComponentListener(new PanelResizeAdapter(this));
      refreshButton.setMargin(new Insets(2, 2, 2, 2));
      refreshButton.setText(xorDecode4(""));
      refreshButton.addActionListener(new ResultsActionListener(this));
      listScroll.setMaximumSize(new Dimension(300, 300));
      listScroll.setPreferredSize(new Dimension(150, 100));
      statusLabel.setToolTipText("");
      statusLabel.setText(xorDecode4(""));

      this.getContentPane().add(tablePanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0),
        0, -20));
        tablePanel.add(listScroll,
            new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 4, 0, 0),
            641, 43));
        tablePanel.add(tableScroll,
        	 new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
        	 GridBagConstraints.CENTER,
        	 GridBagConstraints.BOTH,
        	 new Insets(12, 4, 10, 0),
        	 762, 302));
        tablePanel.add(refreshButton,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 4, 1, 0),
            13, 0));
        tablePanel.add(closeButton,
            new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 230, 1, 7),
            66, 0));
        tablePanel.add(statusLabel,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(1, 57, 0, 0),
            51, 1));

        tableScroll.getViewport().add(resultTable, null);
        listScroll.getViewport().add(itemList, null);
    }

    /**
     * Populate the list-box with all items available.
     */
    private void populateList()
        throws ValidationException
    {
        DefaultListModel listModel = (DefaultListModel) itemList.getModel();

	    listModel.addElement(xorDecode4(""));
        listModel.addElement(MessageBundle.getString(415));
        listModel.addElement(MessageBundle.getString(416));
        listModel.addElement(MessageBundle.getString(417));
        listModel.addElement(MessageBundle.getString(400));
        listModel.addElement(MessageBundle.getString(419));
        listModel.addElement(MessageBundle.getString(403));
        listModel.addElement(MessageBundle.getString(404));
        listModel.addElement(MessageBundle.getString(405));
        listModel.addElement(MessageBundle.getString(401));
        listModel.addElement(MessageBundle.getString(406));
        listModel.addElement(MessageBundle.getString(407));
        listModel.addElement(MessageBundle.getString(408));
        listModel.addElement(MessageBundle.getString(409));
        listModel.addElement(MessageBundle.getString(410));
        listModel.addElement(MessageBundle.getString(411));
        listModel.addElement(MessageBundle.getString(412));
        listModel.addElement(MessageBundle.getString(413));
        listModel.addElement(MessageBundle.getString(414));
        listModel.addElement(MessageBundle.getString(399));

        this.refreshTable();
    }

    /** 
     * Fills the table with the rows of the selected list items.
     */
    private void refreshTable()
    {
        boolean debug = Settings.debugMode;

        // Set the cursor
        this.setCursor( new Cursor(Cursor.WAIT_CURSOR ));

        // If initial selection was item 0, select all others
        if( itemList.getMinSelectionIndex() == 0 )
      	    selectAllExceptFirst();

        int[] selectedIndices = itemList.getSelectedIndices();
        boolean emptyFlag = false;

        // reset view
        resultTable.clearSelection();
        resultTable.updateUI();

        if( itemList.getMinSelectionIndex() != -1 )
        {
    	    String usernameFilter = "";
    	    String hostFilter = "";

            // Clear the table
    	    resultTable.clearSelection();

            if( usernameFilter == ""
                && hostFilter == "" )
            {
                ((RowOrderedTableModel)resultTable.getModel()).
                    setRowOrder( selectedIndices );

                if( debug )
                {
        		     ((RowOrderedTableModel)resultTable.getModel()).
                        setRowOrderFiltered( selectedIndices, "", "" );
                }
            }
            else
            {
        		((RowOrderedTableModel)resultTable.getModel()).
        		    setRowOrderFiltered( selectedIndices,
        		    usernameFilter, hostFilter );
        	}

    	    // Play with size of tablePanel
            int tableHeight = resultTable.getRowHeight();

            if( resultTable.getRowCount() > 0 )
          	{
          		tableHeight *= resultTable.getRowCount();
                tableScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

                if( debug )
          		{
                	tableScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            	}
          	}
            else
            {
                tableScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
                emptyFlag = true;
            }

            FontMetrics metrics = this.getFontMetrics( this.getFont() );
            int widestRow = ((EventListTableModel)resultTable.getModel()).
                getWidestIndex();

            if(widestRow != -1)
            {
                String largestItem = resultTable.getValueAt(widestRow, 0).toString();
                int width = metrics.stringWidth(largestItem);

                // Do not resize the table if no change is necessary
                if(resultTable.getPreferredSize().width != width)
                {
                    if(resultTable.getMinimumSize().width > width)
                    {
                        width = resultTable.getPreferredSize().width;
                    }

            	    resultTable.setPreferredSize( new Dimension( width, tableHeight ) );
                }
            }

            tableScroll.getViewport().setBackground( resultTable.getBackground() );
            resultTable.revalidate();

            if( emptyFlag )
            {
                JOptionPane.showMessageDialog( this,
                    MessageBundle.getString(425),
                    MessageBundle.getString(426),
                    JOptionPane.ERROR_MESSAGE );

                if(debug)
                {
                    tableScroll.getViewport().setBackground( resultTable.getBackground() );
                    resultTable.revalidate();
                }
            }
    	}
    	else
    	{
            tableScroll.getViewport().setBackground( resultTable.getBackground() );
            resultTable.revalidate();
    	}

        // Set the cursor back to normal
        this.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }

    /**
     * Selects every item in the list except for the
     * first item.
     */
    private void selectAllExceptFirst()
    {
        int size = itemList.getModel().getSize();
        int[] indices = new int[ size - 1 ];

        for(int i = 0, j = size - 1; i < j; i++)
        {
            indices[i] = i + 1;
        }

        itemList.setSelectedIndices( indices );
    }

     static void invokeRefreshTable(ResultsDialog dialog)
     {
         dialog.refreshTable();
     }

    private static String xorDecode4(String s)
    {
        char[] c = s.toCharArray();
        for(int i = 0, j = c.length; i < j; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0:
                    k = 85;
                    break;

                case 1:
                    k = 40;
                    break;

                case 2:
                    k = 66;
                    break;

                case 3:
                    k = 116;
                    break;

                default:
                    k = 116;
                    break;
            }
            c[i] = (char)(c[i] ^ k);
        }
        return new String(c);
    }
}

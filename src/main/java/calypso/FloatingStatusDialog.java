package calypso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calypso.Utilities.UtilityHelper;

public class FloatingStatusDialog extends JDialog
{

    JPanel outerPanel;
    JPanel innerPanel;
    JLabel textLabel;
    Dimension dimension;
    private int pressX;
    private int pressY;
    private int originX;
    private int originY;
    private boolean dragging;
    public final int bannerWidth = 200;
    public final int bannerHeight = 20;
    BorderLayout outerLayout;
    FlowLayout flowLayout;
    private Logger logger;

    public FloatingStatusDialog()
        throws HeadlessException
    {
    	  logger = Logger.getLogger(getClass().getName());
        outerPanel = new JPanel();
        innerPanel = new JPanel();
        textLabel = new JLabel();
        dimension = new Dimension(0, 0);
        dragging = false;
        outerLayout = new BorderLayout();
        flowLayout = new FlowLayout();
		try
		{
		    FileHandler fh = UtilityHelper.createLogFileHandler();
			logger.addHandler(fh);
			logger.setLevel(fh.getLevel());
	        logger.entering(getClass().getName(), decodeString(""));
			setModal(true);
            buildUi();
            logger.exiting(getClass().getName(), decodeString(""));
		}
		catch (Exception e)
		{
			logger.throwing(getClass().getName(), decodeString(""), e);
			e.printStackTrace();
		}
	}

    private void buildUi()
        throws Exception
    {
        logger.entering(this.getClass().getName(), decodeString(""));
        setUndecorated(true);
        outerPanel.setLayout(outerLayout);
        Font font = textLabel.getFont();
        Font font1 = new Font(font.getName(), 1, 14);
        System.out.println((new StringBuffer(decodeString(""))).append(font.getSize()).toString());
        textLabel.setText(decodeString(""));
        textLabel.setFont(font1);
        innerPanel.setLayout(flowLayout);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        getContentPane().add(outerPanel, decodeString(""));
        outerPanel.add(innerPanel, decodeString(""));
        innerPanel.add(textLabel, null);
        registerListeners();
        setSize(200, 20);
    }

	private void registerListeners() {
		logger.entering(this.getClass().getName(), decodeString(""));
        textLabel.addMouseListener(new StatusLabelMouseListener(this));
        outerPanel.addMouseListener(new StatusPanelMouseListener(this));
        outerPanel.addKeyListener(new StatusPanelKeyListener(this));
        textLabel.addKeyListener(new StatusLabelKeyListener(this));
        addKeyListener(new StatusDialogKeyListener(this));
        addWindowListener(new WindowActivatedListener(this));
		logger.exiting(this.getClass().getName(), decodeString(""));
	}

	public void dismiss()
    {
		logger.entering(this.getClass().getName(), decodeString(""));
        setVisible(false);
		logger.exiting(this.getClass().getName(), decodeString(""));
    }

    public void setForegroundColor(Color color)
    {
		logger.entering(this.getClass().getName(), decodeString(""), color);
        outerPanel.setForeground(color);
        textLabel.setForeground(color);
        innerPanel.setForeground(color);
		logger.exiting(this.getClass().getName(), decodeString(""));
    }

    public void setBackgroundColor(Color color)
    {
		logger.entering(this.getClass().getName(), decodeString(""), color);
        outerPanel.setBackground(color);
        textLabel.setBackground(color);
        innerPanel.setBackground(color);
		logger.exiting(this.getClass().getName(), decodeString(""));
    }

    public boolean isDragging()
    {
        return dragging;
    }

    static boolean setDragging(FloatingStatusDialog floatingstatusdialog, boolean flag)
    {
        floatingstatusdialog.dragging = flag;
        return flag;
    }

    static int setPressX(FloatingStatusDialog floatingstatusdialog, int i)
    {
        floatingstatusdialog.pressX = i;
        return i;
    }

    static int setPressY(FloatingStatusDialog floatingstatusdialog, int i)
    {
        floatingstatusdialog.pressY = i;
        return i;
    }

    static int setOriginX(FloatingStatusDialog floatingstatusdialog, int i)
    {
        floatingstatusdialog.originX = i;
        return i;
    }

    static int setOriginY(FloatingStatusDialog floatingstatusdialog, int i)
    {
        floatingstatusdialog.originY = i;
        return i;
    }

    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int k = ac.length;
        int i = 0;
        while(i < k)
        {
                 int key2 = i%5;
                 switch(key2)
                 {
                 case 0:
                     key2 = '%';
                     break;

                 case 1:
                     key2 = 'q';
                     break;

                 case 2:
                     key2 = '\013';
                     break;

                 case 3:
                     key2 = '\"';
                     break;

                 default:
                     key2 = ':';
                     break;
                 }
                 ac[i] ^= (char)key2;
                 i++;
        }
        return new String(ac);
    }
}

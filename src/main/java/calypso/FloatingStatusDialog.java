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
		    FileHandler handler = UtilityHelper.createLogFileHandler();
			logger.addHandler(handler);
			logger.setLevel(handler.getLevel());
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
        Font boldFont = new Font(font.getName(), Font.BOLD, 14);
        System.out.println((new StringBuffer(decodeString(""))).append(font.getSize()).toString());
        textLabel.setText(decodeString(""));
        textLabel.setFont(boldFont);
        innerPanel.setLayout(flowLayout);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        getContentPane().add(outerPanel, decodeString(""));
        outerPanel.add(innerPanel, decodeString(""));
        innerPanel.add(textLabel, null);
        registerListeners();
        setSize(bannerWidth, bannerHeight);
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

    static boolean setDragging(FloatingStatusDialog dialog, boolean dragging)
    {
        dialog.dragging = dragging;
        return dragging;
    }

    static int setPressX(FloatingStatusDialog dialog, int x)
    {
        dialog.pressX = x;
        return x;
    }

    static int setPressY(FloatingStatusDialog dialog, int y)
    {
        dialog.pressY = y;
        return y;
    }

    static int setOriginX(FloatingStatusDialog dialog, int x)
    {
        dialog.originX = x;
        return x;
    }

    static int setOriginY(FloatingStatusDialog dialog, int y)
    {
        dialog.originY = y;
        return y;
    }

    private static String decodeString(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
                 int key = i%5;
                 switch(key)
                 {
                 case 0:
                     key = '%';
                     break;

                 case 1:
                     key = 'q';
                     break;

                 case 2:
                     key = '\013';
                     break;

                 case 3:
                     key = '\"';
                     break;

                 default:
                     key = ':';
                     break;
                 }
                 chars[i] ^= (char)key;
                 i++;
        }
        return new String(chars);
    }
}

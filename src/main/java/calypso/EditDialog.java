package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calypso.Network.NetworkWorker;
import calypso.Security.InputValidator;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CompactTextDocument;
import calypso.Utilities.UtilityHelper;

public class EditDialog extends BaseDialog {
	public boolean changed = false;
	public boolean keyChanged = false;
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
	private Logger logger;
	Record record;
	NetworkWorker network;
	String originalLogin;
	Vector firstKeys = new Vector(0);
	Vector firstValues = new Vector(0);
	Vector secondKeys = new Vector(0);
	Vector secondValues = new Vector(0);
	Vector thirdKeys = new Vector(0);
	Vector thirdValues = new Vector(0);
	Vector fourthKeys = new Vector(0);
	Vector fourthValues = new Vector(0);
	Vector fifthKeys = new Vector(0);
	Vector fifthValues = new Vector(0);
	Vector sixthKeys = new Vector(0);
	Vector sixthValues = new Vector(0);
	Vector seventhKeys = new Vector(0);
	Vector seventhValues = new Vector(0);
	Vector eighthKeys = new Vector(0);
	Vector eighthValues = new Vector(0);
	JPanel mainPanel = new JPanel();
	JLabel loginLabel = new JLabel();
	JLabel confirmLabel = new JLabel();
	JLabel passwordLabel = new JLabel();
	JLabel headerLabel = new JLabel();
	CompactTextDocument passwordDocument = new CompactTextDocument();
	JPasswordField passwordField = new JPasswordField(passwordDocument, "", 8);
	CompactTextDocument confirmDocument = new CompactTextDocument();
	JPasswordField confirmPasswordField =
		new JPasswordField(confirmDocument, "", 8);
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	CompactTextDocument loginDocument = new CompactTextDocument();
	JTextField loginField = new JTextField(loginDocument, "", 8);
	JButton tab2RightTopButton = new JButton();
	JLabel tab3RightLabel = new JLabel();
	JButton tab3MiddleBottomButton = new JButton();
	JLabel tab2Label = new JLabel();
	JPanel tabTwoPanel = new JPanel();
	JButton tab3MiddleTopButton = new JButton();
	JButton tab1MiddleButton = new JButton();
	JList sixthList = new JList(new DefaultListModel());
	JButton tab3RightBottomButton = new JButton();
	JPanel tabThreePanel = new JPanel();
	JButton tab1AddButton = new JButton();
	JScrollPane tab3MiddleScroll = new JScrollPane();
	JButton tab3LeftBottomButton = new JButton();
	JLabel tab1TopLabel = new JLabel();
	JButton tab1BottomButton = new JButton();
	JButton tab2MiddleBottomButton = new JButton();
	JList fourthList = new JList(new DefaultListModel());
	JList firstList = new JList(new DefaultListModel());
	JLabel tab3Label = new JLabel();
	JScrollPane tab2MiddleScroll = new JScrollPane();
	JButton tab2LeftTopButton = new JButton();
	JList secondList = new JList(new DefaultListModel());
	JButton tab2RightBottomButton = new JButton();
	JScrollPane tab1LeftScroll = new JScrollPane();
	JButton tab2LeftBottomButton = new JButton();
	JLabel tab1RightLabel = new JLabel();
	JLabel tab2TopLabel = new JLabel();
	JPanel tabOnePanel = new JPanel();
	JList fifthList = new JList(new DefaultListModel());
	JButton tab3RightTopButton = new JButton();
	JList seventhList = new JList(new DefaultListModel());
	JLabel tab2RightLabel = new JLabel();
	JScrollPane tab3LeftScroll = new JScrollPane();
	JButton tab1UpperButton = new JButton();
	JButton tab2MiddleTopButton = new JButton();
	JButton tab3LeftTopButton = new JButton();
	JScrollPane tab3RightScroll = new JScrollPane();
	JLabel tab3TopLabel = new JLabel();
	JList thirdList = new JList(new DefaultListModel());
	JScrollPane tab1RightScroll = new JScrollPane();
	JScrollPane tab2LeftScroll = new JScrollPane();
	JTabbedPane tabs = new JTabbedPane();
	JScrollPane tab2RightScroll = new JScrollPane();
	JList eighthList = new JList(new DefaultListModel());
	GridBagLayout tab1Layout = new GridBagLayout();
	GridBagLayout tab2Layout = new GridBagLayout();
	GridBagLayout tab3Layout = new GridBagLayout();
	JLabel spareLabel = new JLabel();
	BorderLayout borderLayout = new BorderLayout();
	GridBagLayout mainLayout = new GridBagLayout();
	Vector selections = new Vector(0);
	private int charCount = 0;
	boolean readOnly = false;
	EntriesPanel entryPanel;

	public EditDialog(
		Frame frame,
		Lifecycle session,
		boolean modal,
		int userId,
		NetworkWorker network)
		throws ValidationException {

		super(frame, session, new Dimension(550, 600), modal);
		logger=Logger.getLogger(this.getClass().getName());

		this.network = network;
		try {
			record =
				new Record(
					(Connection2) session,
					userId,
					network);
			record.commit();
			selections = ((MainFrame2) frame).getSelectedRows();
			if (selections.size() > 1) {
				Vector selection = new Vector(2);
				selection.add(((Vector) selections.elementAt(1)).get(1));
				selection.add(((Vector) selections.elementAt(1)).get(0));
				selections.clear();
				selections.add(selection);
				if (Settings.debugMode) {
               selections.clear();
            } 
			} else {
				selections.clear();
			}
			initComponents();
			populateLists();
         setBusyCursor(record.countRecords(true));
			addListeners();

			readOnly = ((MainFrame2) frame).isReadOnly();
			if (!UtilityHelper.hasFlagBit((Connection2)session)) {
				tabs.setEnabledAt(3, false);
			}
			pack();

		} catch (Exception e) {
			throw new ValidationException(e.getMessage());
		}
	}

	void initComponents() throws Exception {
		this.setResizable(true);
		this.setTitle(MessageBundle.getString(61));
		this.getContentPane().setLayout(borderLayout);
		tab2RightTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab2RightTopButton.setText(MessageBundle.getString(245));
		tab2RightTopButton.addActionListener(new EditDialogApplyListener(this));
		tab3RightLabel.setText(MessageBundle.getString(248));
		tab3MiddleBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tab3MiddleBottomButton.setText(MessageBundle.getString(243));
		tab3MiddleBottomButton.addActionListener(new ValidatedReturnListener(this));
		tab2Label.setText(MessageBundle.getString(247));
		tabTwoPanel.setLayout(tab2Layout);
		tab3MiddleTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab3MiddleTopButton.setText(MessageBundle.getString(242));
		tab3MiddleTopButton.addActionListener(new SelectedRecordsCopyListener(this));
		tab1MiddleButton.setText(decodeString(""));
		tab1MiddleButton.addActionListener(new ValidatedDuplicateCopyListener(this));
		tab3RightBottomButton.addActionListener(new ValidatedSendListener(this));
		tab3RightBottomButton.setText(MessageBundle.getString(244));
		tab3RightBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tabThreePanel.setLayout(tab3Layout);
		tab1AddButton.setText("");
		tab1AddButton.addActionListener(new ValidatedDuplicateListener(this));
		tab3MiddleScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab3LeftBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tab3LeftBottomButton.setText(MessageBundle.getString(241));
		tab3LeftBottomButton.addActionListener(new ValidatedRestoreListener(this));
		tab1TopLabel.setText(MessageBundle.getString(51));
		tab1BottomButton.setText("");
		tab1BottomButton.addActionListener(new ValidatedReverseMoveListener(this));
		tab2MiddleBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tab2MiddleBottomButton.setText(MessageBundle.getString(243));
		tab2MiddleBottomButton.addActionListener(new BatchTransferListener(this));
		tab3Label.setText(MessageBundle.getString(247));
		tab2MiddleScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab2LeftTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab2LeftTopButton.setText(MessageBundle.getString(240));
		tab2LeftTopButton.addActionListener(new EditDialogConfirmListener(this));
		tab2RightBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tab2RightBottomButton.setText(MessageBundle.getString(244));
		tab2RightBottomButton.addActionListener(new EditDialogTransferListener(
			this));
		tab1LeftScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab2LeftBottomButton.setMargin(new Insets(2, 2, 2, 2));
		tab2LeftBottomButton.setText(MessageBundle.getString(241));
		tab2LeftBottomButton.addActionListener(new EditDialogConfirmTransferListener(this));
		tab1RightLabel.setText(MessageBundle.getString(52));
		tab2TopLabel.setText(MessageBundle.getString(246));
		tabOnePanel.setLayout(tab1Layout);
		tab3RightTopButton.addActionListener(new EditDialogValidatedListener(this));
		tab3RightTopButton.setText(MessageBundle.getString(245));
		tab3RightTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab2RightLabel.setText(MessageBundle.getString(248));
		tab3LeftScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab1UpperButton.setText(decodeString(""));
		tab1UpperButton.addActionListener(new EditDialogDuplicateListener(this));
		tab2MiddleTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab2MiddleTopButton.setText(MessageBundle.getString(242));
		tab2MiddleTopButton.addActionListener(new SelectedIndicesTransferListener(this));
		tab3LeftTopButton.setMargin(new Insets(2, 2, 2, 2));
		tab3LeftTopButton.setText(MessageBundle.getString(240));
		tab3LeftTopButton.addActionListener(new ValidatedRestoreAltListener(this));
		tab3RightScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab3TopLabel.setText(MessageBundle.getString(246));
		tab1RightScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab2LeftScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		tab2RightScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		spareLabel.setText(decodeString(""));
		getContentPane().add(mainPanel, decodeString(""));
		okButton.setText(MessageBundle.getString(40));
		okButton.addActionListener(new ListDialogApplyListener(this));
		confirmLabel.setText(MessageBundle.getString(55));
		passwordLabel.setText(MessageBundle.getString(54));
		loginLabel.setText(MessageBundle.getString(60));
		headerLabel.setText(MessageBundle.getString(658));
		cancelButton.setText(MessageBundle.getString(41));
		cancelButton.addActionListener(new ListDialogCloseListener(this));
		mainPanel.setLayout(mainLayout);
		mainPanel.setMaximumSize(new Dimension(900, 900));
		mainPanel.setMinimumSize(new Dimension(400, 400));
		mainPanel.setPreferredSize(new Dimension(580, 600));
		mainPanel.add(
			okButton,
			new GridBagConstraints(
				1,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(6, 217, 11, 24),
				0,
				0));
		mainPanel.add(
			tabs,
			new GridBagConstraints(
				0,
				4,
				3,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 7, 0, 4),
				51,
				86));
		tabs.add(tabOnePanel, MessageBundle.getString(56));
		tabOnePanel.add(
			tab1TopLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(9, 8, 0, 0),
				62,
				0));
		tabOnePanel.add(
			tab1LeftScroll,
			new GridBagConstraints(
				0,
				1,
				1,
				4,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 8, 13, 0),
				-76,
				127));
		tabOnePanel.add(
			tab1RightLabel,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(9, 10, 0, 12),
				77,
				3));
		tabOnePanel.add(
			tab1RightScroll,
			new GridBagConstraints(
				2,
				1,
				1,
				4,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 9, 13, 12),
				-76,
				127));
		tabOnePanel.add(
			tab1AddButton,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 15, 0, 0),
				17,
				0));
		tabOnePanel.add(
			tab1MiddleButton,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(8, 15, 0, 0),
				9,
				0));
		tabOnePanel.add(
			tab1UpperButton,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(7, 15, 0, 0),
				9,
				0));
		tabOnePanel.add(
			tab1BottomButton,
			new GridBagConstraints(
				1,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(7, 15, 142, 0),
				17,
				0));
		tabs.add(tabTwoPanel, MessageBundle.getString(58));
		tabTwoPanel.add(
			tab2TopLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 8, 0, 0),
				82,
				0));
		tabTwoPanel.add(
			tab2LeftScroll,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 8, 0, 0),
				-119,
				80));
		tabTwoPanel.add(
			tab2LeftTopButton,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 40, 0, 20),
				16,
				0));
		tabTwoPanel.add(
			tab2LeftBottomButton,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 40, 7, 20),
				6,
				0));
		tabTwoPanel.add(
			tab2Label,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 14, 0, 0),
				87,
				0));
		tabTwoPanel.add(
			tab2MiddleScroll,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 14, 0, 0),
				-120,
				80));
		tabTwoPanel.add(
			tab2MiddleTopButton,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 41, 0, 24),
				10,
				0));
		tabTwoPanel.add(
			tab2MiddleBottomButton,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 41, 7, 24),
				6,
				0));
		tabTwoPanel.add(
			tab2RightLabel,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 14, 0, 10),
				79,
				0));
		tabTwoPanel.add(
			tab2RightScroll,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 14, 0, 10),
				-118,
				80));
		tabTwoPanel.add(
			tab2RightTopButton,
			new GridBagConstraints(
				2,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 41, 0, 36),
				16,
				0));
		tabTwoPanel.add(
			tab2RightBottomButton,
			new GridBagConstraints(
				2,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 41, 7, 36),
				10,
				0));
		tabs.add(tabThreePanel, MessageBundle.getString(59));
		entryPanel = new EntriesPanel(this, record.getEntries(), record.database);
		entryPanel.setPanelType(0);
		String titleValue =
			lookupString(
				decodeString(""),
				decodeString(""));
		tabs.add(entryPanel, titleValue);
		tabThreePanel.add(
			tab3TopLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 8, 0, 0),
				82,
				0));
		tabThreePanel.add(
			tab3LeftScroll,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 8, 0, 0),
				-119,
				80));
		tabThreePanel.add(
			tab3LeftTopButton,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 40, 0, 20),
				16,
				0));
		tabThreePanel.add(
			tab3LeftBottomButton,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 40, 7, 20),
				6,
				0));
		tabThreePanel.add(
			tab3Label,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 14, 0, 0),
				87,
				0));
		tabThreePanel.add(
			tab3MiddleScroll,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 14, 0, 0),
				-120,
				80));
		tabThreePanel.add(
			tab3MiddleTopButton,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 41, 0, 24),
				10,
				0));
		tabThreePanel.add(
			tab3MiddleBottomButton,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 41, 7, 24),
				6,
				0));
		tabThreePanel.add(
			tab3RightLabel,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 14, 0, 10),
				79,
				0));
		tabThreePanel.add(
			tab3RightScroll,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 14, 0, 10),
				-118,
				80));
		tabThreePanel.add(
			tab3RightTopButton,
			new GridBagConstraints(
				2,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(5, 41, 0, 36),
				16,
				0));
		tabThreePanel.add(
			tab3RightBottomButton,
			new GridBagConstraints(
				2,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 41, 7, 36),
				10,
				0));
		mainPanel.add(
			confirmPasswordField,
			new GridBagConstraints(
				1,
				3,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(12, 0, 0, 43),
				378,
				0));
		mainPanel.add(
			confirmLabel,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 7, 0, 0),
				9,
				0));
		mainPanel.add(
			passwordLabel,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(15, 7, 0, 0),
				56,
				0));
		mainPanel.add(
			loginLabel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(27, 7, 0, 0),
				85,
				0));
		mainPanel.add(
			passwordField,
			new GridBagConstraints(
				1,
				2,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(12, 0, 0, 42),
				379,
				0));
		mainPanel.add(
			loginField,
			new GridBagConstraints(
				1,
				1,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(23, 0, 0, 43),
				378,
				0));
		mainPanel.add(
			headerLabel,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(16, 0, 0, 0),
				0,
				0));
		mainPanel.add(
			cancelButton,
			new GridBagConstraints(
				2,
				5,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(6, 13, 11, 15),
				4,
				0));
		tab3RightScroll.getViewport().add(
			eighthList,
			null);
		tab3MiddleScroll.getViewport().add(
			seventhList,
			null);
		tab3LeftScroll.getViewport().add(
			sixthList,
			null);
		tab2RightScroll.getViewport().add(
			fifthList,
			null);
		tab2MiddleScroll.getViewport().add(
			fourthList,
			null);
		tab2LeftScroll.getViewport().add(
			thirdList,
			null);
		tab1RightScroll.getViewport().add(
			firstList,
			null);
		tab1LeftScroll.getViewport().add(
			secondList,
			null);
	}

	private void populateLists() {
		int c;
		boolean debug = Settings.debugMode;
		loginField.setText(record.getTitle());
		originalLogin = record.getTitle();
		String password = record.getPassword();
		passwordField.setText(password);
		confirmPasswordField.setText(password);
		Vector listRows;
		DefaultListModel listModel;
		Vector row;
		// With the debug flag set, each loop handles its first row before checking the bound
		listModel = (DefaultListModel) firstList.getModel();
		listRows = record.getServerFiles();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			firstKeys.addElement(row.get(0));
			firstValues.addElement(row.get(1));
			c++;
		}
		listModel = (DefaultListModel) secondList.getModel();
		listRows = record.getIgnoredFiles();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			secondKeys.addElement(row.get(0));
			secondValues.addElement(row.get(1));
			c++;
		}
		listRows = record.getRemoteFiles();
		listModel = (DefaultListModel) thirdList.getModel();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			thirdKeys.addElement(row.get(0));
			thirdValues.addElement(row.get(1));
			c++;
		}
		listRows = record.getAddedFiles();
		listModel = (DefaultListModel) fourthList.getModel();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			fourthKeys.addElement(row.get(0));
			fourthValues.addElement(row.get(1));
			c++;
		}
		listRows = record.getModifiedFiles();
		listModel = (DefaultListModel) fifthList.getModel();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			fifthKeys.addElement(row.get(0));
			fifthValues.addElement(row.get(1));
			c++;
		}
		listModel = (DefaultListModel) sixthList.getModel();
		listRows = record.getLockedFiles();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			sixthKeys.addElement(row.get(0));
			sixthValues.addElement(row.get(1));
			c++;
		}
		listModel = (DefaultListModel) seventhList.getModel();
		listRows = record.getRemovedFiles();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			seventhKeys.addElement(row.get(0));
			seventhValues.addElement(row.get(1));
			c++;
		}
		listModel = (DefaultListModel) eighthList.getModel();
		listRows = record.getConflictFiles();
		Collections.sort(listRows, new ColumnComparator(0));
		c = 0;
		while ((debug && c == 0) || c < listRows.size()) {
			row = (Vector) listRows.get(c);
			listModel.addElement(row.get(0));
			eighthKeys.addElement(row.get(0));
			eighthValues.addElement(row.get(1));
			c++;
		}
	}

	private boolean saveChanges() {
		boolean debug = Settings.debugMode;
		boolean success = false;
		String newLogin = loginField.getText().trim();
		String oldLogin = record.getTitle().trim();
		boolean nameChanged = (!newLogin.equals(oldLogin)) ;
		if(InputValidator.isNotDefaultValue(newLogin) == false) {
			showError(MessageBundle.getString(311), MessageBundle.getString(309));
			loginField.requestFocus();
			loginField.selectAll();
			return false;
		}
		if(InputValidator.isValidUsername(newLogin) == false) {
			showError(MessageBundle.getString(311), MessageBundle.getString(310));
			loginField.requestFocus();
			loginField.selectAll();
			return false;
		}
		if(InputValidator.verifyPassword(passwordField.getPassword(),confirmPasswordField.getPassword()) == false) {
			showError(MessageBundle.getString(313), MessageBundle.getString(312));
			confirmPasswordField.setText("");
			passwordField.setText("");
			passwordField.requestFocus();
			passwordField.setCaretPosition(0);
			return false;
		}
		boolean passwordChanged =
			(!(record.getPassword()
				.equals(new String(passwordField.getPassword()))));
		Vector existing = new Vector(0);
		int c = 0;
		try {
			existing = this.record.fetchAll();
			while ((debug && c == 0) || c < existing.size()) {
				String existingName =
					((Vector)existing.get(c)).get(0).toString().toLowerCase();
				if ((existingName
					.compareTo(newLogin.toLowerCase())
					== 0)
					&& (originalLogin.toLowerCase().compareTo(
						newLogin.toLowerCase())
						!= 0)) {
					showError(
						MessageBundle.getString(315),
						MessageBundle.getString(314));
					return false;
				}
				c++;
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.record.database.setAutoCommit(false);
			boolean dirty = entryPanel.commitAndCheck();
			if ((!getChanged()) && (!dirty)) {
				return true;
			} else {
				record.setName(newLogin);
				record.setPassword(new String(passwordField.getPassword()));
				record.setServerFiles(firstValues);
				record.setIgnoredFiles(secondValues);
				record.setRemoteFiles(thirdValues);
				record.setAddedFiles(fourthValues);
				record.setModifiedFiles(this.fifthValues);
				record.setLockedFiles(sixthValues);
				record.setRemovedFiles(seventhValues);
				record.setConflictFiles(eighthValues);
				record.disableRefresh();
				success = record.update();
				if (success == false) {
					showError(MessageBundle.getString(317), MessageBundle.getString(64));
					if (record.strict == true) {
						return success;
					}
				} 
				else {
					success = record.commit();
					if (success == false) {
						return success;
	 				} else if (this.readOnly == true) {
				      return success;
					} else {
						// Only the first matching update runs unless the debug flag is set
						updates: {
							if ((nameChanged || passwordChanged) && getKeyChanged()) {
								success = record.verifyServersWith(2, selections, oldLogin);
								if (!debug) {
									break updates;
								}
							}
							if (nameChanged) {
								success = record.verifyServersWith(0, selections, oldLogin);
								if (!debug) {
									break updates;
								}
							}
							if (passwordChanged) {
								success = record.addEntries(0, selections);
								if (!debug) {
									break updates;
								}
							}
							if (getKeyChanged()) {
								success =
									record.addEntries(
										1,
										selections);
							}
						}
					}
					if (success == false) {
						showError(MessageBundle.getString(317), MessageBundle.getString(64));
						return success;
					}
				}
				if (dirty == true) {
					success =
						this.record.pushServerList(
							this.selections,
							entryPanel.isDirty(),
							entryPanel.isChanged());
					if (success == false) {
						showError(MessageBundle.getString(317), MessageBundle.getString(64));
						return success;
					}
				}
				return true;
			}
		}
		catch (ValidationException validationException) {
			System.err.println(decodeString("") + validationException);
			showError(MessageBundle.getString(64), validationException.getMessage());
			if (this.record.strict == true) {
				return false;
			}
         return true;
		}
		catch (CheckException checkException) {
			System.err.println(decodeString("") + checkException);
			showError(MessageBundle.getString(64), checkException.getMessage());
			if (this.record.strict == true) {
				return false;
			}
			return true;
		}

		finally {
               try {
                  if (success == false) {
                     this.record.database.rollback();
                     if (debug) {
                        this.record.database.commit();
                     }
                  } else {
                     this.record.database.commit();
                  }
                  this.record.database.setAutoCommit(true);
               } catch (CheckException e) {
                  System.err.println(decodeString("") + e);
                  showError(MessageBundle.getString(64), e.getMessage());
                  if (this.record.strict == true) {
							return false;
						}
               }
               this.setCursor(
                  Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
   }

	private void addListeners() {
		loginField.getDocument().addDocumentListener(
			new FieldChangeListener(this));
		passwordField.getDocument().addDocumentListener(
			new FieldChangeListener(this));
		tabs.addChangeListener(new TabChangeListener(this));
		addWindowListener(new WindowOpenRequestFocusAdapter(this));
   }

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	private boolean wouldExceedLimit(int testSize) {
		if (charCount + testSize > 64 * 1024) {
			return true;
		}
		addCount(testSize);
		return false;
	}

	public boolean getChanged() {
		return changed;
	}

	public void setKeyChanged(boolean keyChanged) {
		this.keyChanged = keyChanged;
	}

	public boolean getKeyChanged() {
		return keyChanged;
	}
	private void showError(String title, String message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}
	private void addCount(int addition) {
		charCount += addition;
	}

   private void releaseSession() {
		try {
			record.database.rollback();
			record.database.setAutoCommit(true);
		} catch (CheckException e) {
			if (Settings.isLoggingEnabledFlag() == true) {
				System.err.println(
					UtilityHelper.getTimestamp() + decodeString("") + e.getMessage());
			}
		}
	}

   private String lookupString(String key,String defaultString) {
		logger.entering(this.getClass().getName(), decodeString(""), new Object[]{key,defaultString});
		String resourceValue;
		try {
			resourceValue = bundle.getString(key);
		}
		catch(Exception e) { 
			logInfo(decodeString("") + e.getMessage());
			logger.exiting(this.getClass().getName(), decodeString(""), defaultString);
			return defaultString;
		}
		logger.exiting(this.getClass().getName(), decodeString(""), resourceValue);
		return resourceValue;
	}

	private void logInfo(String infoMessage) {
		logger.info(infoMessage);
	}

	private void setBusyCursor(boolean busy) {
		if(busy == true) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if(Settings.debugMode == false) return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public Vector getFourthValues() {
		return fourthValues;
	}

	public Vector getFifthValues() {
		return fifthValues;
	}

   public Vector getSeventhValues() {
		return seventhValues;
	}

	public Vector getEighthValues() {
		return eighthValues;
	}

	public Vector getFirstValues() {
		return firstValues;
	}

	static void setBusyCursorOf(EditDialog dialog, boolean busy) {
		dialog.setBusyCursor(busy);
	}

	static boolean wouldExceedLimitOf(EditDialog dialog, int size) {
		return dialog.wouldExceedLimit(size);
	}

	static void showErrorOf(EditDialog dialog, String title, String message) {
		dialog.showError(title, message);
	}

	static void addCountOf(EditDialog dialog, int addition) {
		dialog.addCount(addition);
	}

	static boolean confirmOf(EditDialog dialog) {
		return dialog.saveChanges();
	}

	static void clearOf(EditDialog dialog) {
		dialog.releaseSession();
	}

  // Reverses the XOR encoding of the string literals
  private static String decodeString(String value) {
   char[] charArray = value.toCharArray();
   int count = charArray.length;
   for(int i=0; i<count; i++) {
   	switch(i%5) {
   	   case 0:
   	   	 charArray[i] =(char) (charArray[i] ^ 'R');
   	   	 break;
   	   case 1:
   	   	 charArray[i] =(char) (charArray[i] ^ 'D');
   	   	 break;
   	   case 2:
   	   	 charArray[i] =(char) (charArray[i] ^ 'N');
   	   	 break;
  	   case 3:
  	   	 charArray[i] =(char) (charArray[i] ^ 29);
  	   	 break;
   	   default:
   	   	 charArray[i] =(char) (charArray[i] ^ ':');
   	   	 break;
   	}
   }
   return new String(charArray);
  }
}

/*
 * Modal dialog showing one label-and-value pair backed by a SessionStore. On construction it
 * builds its layout and reads the current value into a text field, then wires its buttons and
 * centres itself on the parent. The value comes from source.queryRows and is written back through
 * source.updateRow. A help button opens a help file named in the resource bundle in the system
 * browser. Private actions are reached by the button listeners through the static bridge methods
 * at the end. Label texts come from the bundle with built-in fallbacks.
 */
package calypso.tools.nvision;

import calypso.Settings;
import calypso.SessionStore;
import calypso.Utilities.DecimalDocument;
import calypso.Utilities.UtilityHelper;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HelpDialog extends JDialog
{
	/**
	 * Defaults to an empty string and keeps it when the constructor receives null; otherwise it
	 * holds the trimmed argument.
	 */
	String name = "";
	/**
	 * Store read by loadValue and written by applyInput; it is not checked for null.
	 */
	SessionStore source;
	static ResourceBundle bundle = null;

	static
	{
		// Runs once when the class loads; if the bundle cannot be found, getBundle throws and
		// class initialisation fails.
		bundle = ResourceBundle.getBundle(HelpDialog.decodeString(""));
	}

	JPanel mainPanel = new JPanel();
	JPanel fieldPanel = new JPanel();
	JLabel nameLabel = new JLabel();
	JLabel statusLabel = new JLabel();
	JLabel pathLabel = new JLabel();
	/**
	 * Created in initLayout rather than at declaration, so it stays null until that method has
	 * run.
	 */
	JTextField inputField;
	JPanel buttonPanel = new JPanel();
	FlowLayout flowLayout = new FlowLayout();
	JButton applyButton = new JButton();
	JButton closeButton = new JButton();
	JButton helpButton = new JButton();
	
	GridBagLayout gridLayout = new GridBagLayout();
	BorderLayout borderLayout = new BorderLayout();

public HelpDialog(JDialog parent, SessionStore source, String name) throws HeadlessException
{
	// The true argument makes the dialog modal, so showing it blocks input to the parent until it
	// closes.
	super(parent, true);

	try
	{
		if (name != null)
		{
			this.name = name.trim();
		}

		this.source = source;
		// initLayout must run before loadValue, because loadValue writes into inputField, which
		// initLayout creates. pack must run before centring so that the dialog's final size is
		// known.
		initLayout();
		loadValue();
		registerListeners();
		pack();
		UtilityHelper.centerDialogOnParent(this);
	} catch (Exception e)
	{
		// A failure part-way leaves a partly built dialog; the exception is only printed.
		e.printStackTrace();
	}
}
/**
 * Field grid: row 0 holds nameLabel and statusLabel, and row 1 holds pathLabel and inputField.
 * Only inputField has weightx 1.0 and horizontal fill, so it takes any extra width.
 */
private void initLayout()  throws Exception
{
	mainPanel.setDebugGraphicsOptions(0);
	mainPanel.setLayout(borderLayout);
	fieldPanel.setLayout(gridLayout);
	nameLabel.setText(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));
	fieldPanel.setBackground(SystemColor.activeCaptionBorder);
	pathLabel.setText(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));

	DecimalDocument document = new DecimalDocument();
	// The field is built on a DecimalDocument from calypso.Utilities instead of the default
	// document, starting with empty text and 0 columns.
	inputField = new JTextField(document, "", 0);
	buttonPanel.setLayout(flowLayout);
	applyButton.setText(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));
	closeButton.setText(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));	
	helpButton.setText(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));		
	setTitle(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));

	getContentPane().add(mainPanel, HelpDialog.decodeString(""));

	mainPanel.add(fieldPanel, HelpDialog.decodeString(""));
	fieldPanel.add (nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 10, 0), 40, 10));
	fieldPanel.add (pathLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 29, 0), 40, 10));
	fieldPanel.add (inputField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 29, 10), 80, 0));
	fieldPanel.add (statusLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 29), 50, 10));

	mainPanel.add(buttonPanel, HelpDialog.decodeString(""));
	// Buttons are laid out left to right in the flow panel in the order apply, close, help.
	buttonPanel.add(applyButton, null);
	buttonPanel.add(closeButton, null);
	buttonPanel.add(helpButton, null);	
}

private void registerListeners()
{
	// Each listener receives this dialog as its owner.
	closeButton.addActionListener(new DialogCloseListener(this));
	applyButton.addActionListener(new ConfirmListener(this));
	helpButton.addActionListener(new ResetListener(this));
}

/**
 * Builds one update string from fixed fragments, the trimmed field text and name, and hands it to
 * source.updateRow. A failure is only logged, and only when debug output is enabled, so the user
 * gets no message.
 */
private void applyInput()
{
	try
	{
	 source.updateRow(HelpDialog.decodeString("") + inputField.getText().trim() + HelpDialog.decodeString("") + name + "");
	} catch(Exception e)
	{	
		logError(HelpDialog.decodeString("") + name + HelpDialog.decodeString("") + inputField.getText().trim()
			+ HelpDialog.decodeString("") + e.getMessage());
	}
}

/**
 * statusLabel shows name before the query runs, so the name appears even if the query fails.
 */
private void loadValue()
{
	try
	{
		Vector criteria = new Vector(2);
		statusLabel.setText(name);
		criteria.add(HelpDialog.decodeString(""));
		// The criteria vector carries a single entry.
		Vector info = source.queryRows(HelpDialog.decodeString("") + name + "", criteria);

		// Only an exact single-row result fills the field, from its first column; zero rows or
		// several rows leave the field as it was.
		if(info.size() == 1)
		{	
			inputField.setText(((Vector)info.get(0)).get(0).toString());
		}
	} catch(Exception e)
	{
		logError(HelpDialog.decodeString("") + e.getMessage());
	}
}

	
	protected void showMessage(String title, String message, int type)
	{
		JOptionPane.showMessageDialog(this, message, title, type);
	}
	
	// Accepts an empty value, otherwise requires exactly three dots.
	protected boolean isValidAddress()
	{
		// Surrounding whitespace is trimmed first, so a field holding only spaces counts as empty
		// and is accepted.
		String address = inputField.getText().trim();

		if (address.length() == 0)
		{
			return true;
		}

		if (address.endsWith(""))
		{
			return false;
		}

		int dots = 0;

		for (int i = 0; i < address.length(); ++i)
		{
			if (address.charAt(i) == '.')
			{
				dots += 1;
			}
		}

		return (dots == 3);
	}
/**
 * Opens the help file in the system browser through the Ostermiller Browser utility. Any failure
 * is logged and also shown in an error dialog whose title comes from the bundle.
 */
private void openHelp()
{
	try
	{
		Browser.init();

		File file = new File(getStringOr(HelpDialog.decodeString(""), HelpDialog.decodeString("")));
		// The URL is computed before the existence check, and a missing file is reported with its
		// absolute path.
		String url = file.toURL().toString();

		if (!file.exists())
		{
			throw new Exception(HelpDialog.decodeString("") + file.getAbsoluteFile() + "");
		}

		Browser.displayURL(url);
	} catch (Exception e)
	{
		logError(HelpDialog.decodeString("") + e.getMessage());
		JOptionPane.showMessageDialog(this, e.getMessage(), bundle.getString(HelpDialog.decodeString("")), JOptionPane.ERROR_MESSAGE);
	}
}

/**
 * Looks the key up in the bundle; if the lookup throws, for example because the key is missing, it
 * logs the message and returns defaultValue.
 */
private String getStringOr(String key, String defaultValue)
{
    try
    {
        return bundle.getString(key);
    } catch (Exception e)
    {
        logError(HelpDialog.decodeString("") + e.getMessage());
    }
    return defaultValue;
}

	private void logError(String msg)
		{
		// Output goes to standard error only when Settings reports debug mode, prefixed by a
		// timestamp; otherwise the message is dropped.
		if (Settings.isDebugEnabled())
			{
			System.err.println(UtilityHelper.getTimestamp() + HelpDialog.decodeString("") + msg);
			}
		}
	
		private void showError(String title, String msg)
		{
			JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
		}

public static void main(String[] args) throws HeadlessException
{
	// With a null source, the query in loadValue throws and is caught, so the dialog opens with an
	// empty field.
	new HelpDialog(null, null, "").show();
}

/**
 * Static bridges such as this one let package classes reach the dialog's private methods.
 */
static String localize(HelpDialog dialog, String key, String fallback)
{
	return dialog.getStringOr(key, fallback);
}

static void applyInputFor(HelpDialog dialog)
{
	dialog.applyInput();
}

static void openHelpFor(HelpDialog dialog)
{
	dialog.openHelp();
}

// Each character is XORed with a repeating five-value key.
private static String decodeString(String value)
{
	// The key cycles with index % 5. For example, index 7 gives 7 % 5 = 2 and so key 106. Applying
	// the method twice returns the input.
	char[] chars = value.toCharArray();
	int index = 0;

	while (index < chars.length)
	{
		char current = chars[index];
		char key;

		switch (index % 5)
		{
			case 0:
				key = 110;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 105;
				break;
			default:
				key = 124;
				break;
		}

		chars[index] = (char) (current ^ key);
		++index;
	}

	return new String(chars);
}
}

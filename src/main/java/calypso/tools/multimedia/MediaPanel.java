package calypso.tools.multimedia;

import calypso.SessionStore;
import calypso.Utilities.UtilityHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MediaPanel extends JPanel
{
  private Logger logger = Logger.getLogger( getClass().getName(  ) );
  static ResourceBundle messages = ResourceBundle.getBundle( decode( "" ) );
  private int index = 0;

  SessionStore session;
  JPanel outerPanel = new JPanel(  );
  JPanel buttonHolder = new JPanel(  );
  JButton actionButton = new JButton(  );
  FlowLayout buttonLayout = new FlowLayout(  );
  BorderLayout outerLayout = new BorderLayout(  );

  BorderLayout panelLayout = new BorderLayout(  );
  JDialog owner;
  SettingsPanel settingsPanel;

  public MediaPanel( JDialog owner, int index, SessionStore session )
  {
    try
    {
      FileHandler fileLogger = UtilityHelper.createLogFileHandler(  );
      logger.addHandler( fileLogger );
      logger.setLevel( fileLogger.getLevel(  ) );
      logEntry( decode( "" ) );
      this.session = session;
      this.index = index;
      this.owner = owner;
      initComponents(  );
      registerListeners(  );
    }
    catch( Exception ex )
    {
      logThrown( decode( "" ), ex );
    }
  }

  private void initComponents(  )
    throws Exception
  {
    setLayout( panelLayout );
    outerPanel.setLayout( outerLayout );
    actionButton.setText( decode( "" ) );
    buttonHolder.setLayout( buttonLayout );
    buttonLayout.setVgap( 30 );
    add( outerPanel, decode( "" ) );
    outerPanel.add( buttonHolder, decode( "" ) );
    buttonHolder.add( actionButton, null );
    settingsPanel = new SettingsPanel( new StringBuffer(  ).append( "" ).append( index ).toString(  ), session );
    outerPanel.add( settingsPanel, decode( "" ) );
  }


  private void registerListeners(  )
  {
    actionButton.addActionListener( new MediaPanel_actionButton_actionAdapter( this ) );
  }

  private void showDialog(  )
  {
    SelectionDialog dialog = new SelectionDialog( owner, session );

    dialog.show(  );
  }

  private String lookupMessage( String key, String def )
  {
    logEntryValue( decode( "" ), new Object[0] );

    String value = "";

    try
    {
      value = messages.getString( key );
    }
    catch( Exception ex )
    {
      logMessage( decode( "" ) + ex.getMessage(  ), false );
      logExitValue( decode( "" ), def );

      return def;
    }

    logExitValue( decode( "" ), value );

    return value;
  }

  /**
   * Log the specified message.
   *
   * @param message The text message
   * @param detailed Log at the finest level instead of info
   */
  void logMessage( String message, boolean detailed )
  {
    if( detailed )
    {
      logger.finest( message );

      if( MediaSettingsPanel.flag == 0 )
      {
        return;
      }
    }

    logger.info( message );
  }

  /**
   * Log entry into method using a single parameter value.
   *
   * @param methodName Method name
   * @param parameterValue Parameter value
   */
  void logEntryValue( String methodName, Object parameterValue )
  {
    logger.entering( getClass().getName(),
                     new StringBuffer(  ).append( "" )
                                         .append( methodName )
                                         .append( decode( "" ) )
                                         .toString(  ), parameterValue );
  }

  /**
   * Log entry into method.
   *
   * @param methodName Method name
   */
  void logEntry( String methodName )
  {
    logger.entering( getClass().getName(),
                     new StringBuffer(  ).append( "" )
                                         .append( methodName )
                                         .append( decode( "" ) )
                                         .toString(  ) );
  }

  /**
   * Log exit out of method using single return value.
   *
   * @param methodName Method name
   * @param returnValue Return value
   */
  void logExitValue( String methodName, Object returnValue )
  {
    logger.exiting( getClass().getName(),
                    new StringBuffer(  ).append( "" )
                                        .append( methodName )
                                        .append( decode( "" ) )
                                        .toString(  ), returnValue );
  }

  /**
   * Log exit out of method.
   *
   * @param methodName Method name
   */
  void logExit( String methodName )
  {
    logger.exiting( getClass().getName(),
                    new StringBuffer(  ).append( "" )
                                        .append( methodName )
                                        .append( decode( "" ) )
                                        .toString(  ) );
  }

  /**
   * Log provided exception or error.
   *
   * @param methodName Method name
   * @param error Throwable
   */
  void logThrown( String methodName, Throwable error )
  {
    logger.throwing( getClass().getName(),
                     new StringBuffer(  ).append( "" )
                                         .append( methodName )
                                         .append( decode( "" ) )
                                         .toString(  ), error );
  }

  public boolean isDirty(  )
  {
    return settingsPanel.isDirty(  );
  }

  public boolean save(  )
  {
    return settingsPanel.save(  );
  }

  static void showDialogOf( MediaPanel panel )
  {
    panel.showDialog(  );
  }

  /**
   * Decode an embedded string; each character is XORed with a repeating
   * five-value key.
   */
  private static String decode( String text )
  {
    char[] chars = text.toCharArray(  );
    int length = chars.length;
    int position = 0;

    while( position < length )
    {
      int key;

      switch( position % 5 )
      {
        case 0:
          key = 29;
          break;
        case 1:
          key = 36;
          break;
        case 2:
          key = 8;
          break;
        case 3:
          key = 25;
          break;
        default:
          key = 80;
          break;
      }

      chars[position] = (char) (chars[position] ^ key);
      position++;
    }

    return new String( chars );
  }
}

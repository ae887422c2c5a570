package calypso.tools.multimedia;

import calypso.BaseDialog;
import calypso.SessionStore;
import calypso.Configuration.SettingsStore;
import calypso.Utilities.UtilityHelper;
import calypso.Utilities.progress.ProgressDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SelectionDialog extends JDialog
{
  private Logger logger = Logger.getLogger( getClass().getName(  ) );
  static ResourceBundle messages = ResourceBundle.getBundle( decode( "" ) );
  static ResourceBundle labels = ResourceBundle.getBundle( decode( "" ) );
  boolean offline = false;
  boolean cancelled = false;

  SessionStore session;
  ProgressDialog progressDialog;

  MediaSettingsPanel leftOption;

  MediaSettingsPanel rightOption;

  JPanel mainPanel = new JPanel(  );
  JPanel optionsPanel = new JPanel(  );
  TitledBorder optionsBorder;
  JPanel buttonPanel = new JPanel(  );
  FlowLayout buttonLayout = new FlowLayout(  );
  JButton firstButton = new JButton(  );
  JPanel leftBox = new JPanel(  );
  Border emptyBorder;
  TitledBorder leftBorder;

  TitledBorder blankBorder;
  JPanel rightBox = new JPanel(  );
  TitledBorder rightBorder;
  BorderLayout leftLayout = new BorderLayout(  );
  BorderLayout rightLayout = new BorderLayout(  );
  BorderLayout mainLayout = new BorderLayout(  );
  BorderLayout contentLayout = new BorderLayout(  );
  GridLayout optionsLayout = new GridLayout(  );
  JButton secondButton = new JButton(  );

  public SelectionDialog( JDialog owner, SessionStore session )
    throws HeadlessException
  {
    super( owner, true );

    try
    {
      this.session = session;
      initComponents(  );
      pack(  );
      registerListeners(  );

      new UtilityHelper(  ).addDialogSizeListener( this );
      SettingsStore settings = new SettingsStore(  );

      offline = settings.getAutoUpdate(  );

    }
    catch( Exception ex )
    {
      ex.printStackTrace(  );
    }
  }

  private void initComponents(  )
    throws Exception
  {
    emptyBorder = BorderFactory.createEmptyBorder(  );
    leftBorder =
      new TitledBorder( BorderFactory.createEtchedBorder( Color.white,
                                                          new Color( 148, 145,
                                                                     140 ) ),
                        lookupLabel( decode( "" ),
                                     decode( "" ) ) );
    blankBorder = new TitledBorder( "" );
    rightBorder =
      new TitledBorder( BorderFactory.createEtchedBorder( Color.white,
                                                          new Color( 148, 145,
                                                                     140 ) ),
                        lookupLabel( decode( "" ),
                                     decode( "" ) ) );

    setTitle( lookupLabel( decode( "" ),
                           decode( "" ) ) );
    optionsBorder =
      new TitledBorder( BorderFactory.createEtchedBorder( Color.white,
                                                          new Color( 148, 145,
                                                                     140 ) ),
                        decode( "" ) );

    getContentPane(  ).setLayout( contentLayout );
    mainPanel.setLayout( mainLayout );
    optionsPanel.setBorder( optionsBorder );
    optionsPanel.setLayout( optionsLayout );
    buttonPanel.setLayout( buttonLayout );
    firstButton.setText( lookupMessage( decode( "" ),
                                        decode( "" ) ) );
    leftBox.setBorder( leftBorder );
    leftBox.setLayout( leftLayout );
    rightBox.setBorder( rightBorder );
    rightBox.setLayout( rightLayout );
    buttonLayout.setVgap( 30 );
    mainLayout.setVgap( 5 );
    contentLayout.setVgap( 5 );
    optionsLayout.setRows( 2 );
    secondButton.setText( lookupMessage( decode( "" ),
                                         decode( "" ) ) );
    getContentPane(  ).add( mainPanel, decode( "" ) );
    mainPanel.add( optionsPanel, decode( "" ) );
    optionsPanel.add( leftBox, null );
    optionsPanel.add( rightBox, null );
    mainPanel.add( buttonPanel, decode( "" ) );
    leftOption = new MediaSettingsPanel( this, fetchLabel( 0 ), session );
    leftBox.add( leftOption, null );
    rightOption = new MediaSettingsPanel( this, fetchLabel( 1 ), session );
    rightBox.add( rightOption, null );
    buttonPanel.add( firstButton, null );
    buttonPanel.add( secondButton, null );
  }

  private void registerListeners(  )
  {
    firstButton.addActionListener( new MediaSettingsDialog_firstButton_actionAdapter( this ) );
    secondButton.addActionListener( new MediaSettingsDialog_secondButton_actionAdapter( this ) );
  }

  private String fetchLabel( int i )
  {
    Vector fields = new Vector( 1 );
    Vector rows = null;

    try
    {
      if( i == 0 )
      {
        fields.add( decode( "" ) );
        rows = session.queryRows( decode( "" ), fields );

        if( rows.size(  ) != 0 )
        {
          return ((Vector) rows.get( 0 )).get( 0 ).toString(  );
        }
      }
      else
      {
        fields.add( decode( "" ) );
        rows = session.queryRows( decode( "" ), fields );

        if( rows.size(  ) != 0 )
        {
          return ((Vector) rows.get( 0 )).get( 0 ).toString(  );
        }
      }
    }
    catch( Exception ex )
    {
      logMessage( decode( "" ) + ex.getMessage(  ), false );
    }

    return decode( "" );
  }

  private String lookupMessage( String key, String def )
  {
    logEntryValue( decode( "" ), new Object[]{ key, def } );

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

  private String lookupLabel( String key, String def )
  {
    logEntryValue( decode( "" ), new Object[]{ key, def } );

    String value = "";

    try
    {
      value = labels.getString( key );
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

  private void openHelp(  )
  {
    try
    {
      com.Ostermiller.util.Browser.init(  );

      String doc = decode( "" );
      File helpFile = new File( lookupLabel( doc, decode( "" ) ) );
      String helpURL = helpFile.toURL(  ).toString(  );

      if( !helpFile.exists(  ) )
      {
        throw new Exception( decode( "" ) +
                             helpFile.getAbsoluteFile(  ) + "" );
      }

      com.Ostermiller.util.Browser.displayURL( helpURL );
    }
    catch( Exception ex )
    {
      logMessage( decode( "" ) + ex.getMessage(  ), false );
      JOptionPane.showMessageDialog( this, ex.getMessage(  ),
                                     lookupMessage( decode( "" ),
                                                    decode( "" ) ),
                                     JOptionPane.ERROR_MESSAGE );
    }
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

  private void startProgress( int action )
  {
    progressDialog =
      new ProgressDialog( null,
                          lookupLabel( decode( "" ),
                                       decode( "" ) ), false,
                          lookupLabel( decode( "" ) +
                                       action, decode( "" ) ), 1000L );

    progressDialog.show(  );
    (new Thread( progressDialog )).start(  );
  }

  public void stopProgress(  )
  {
    if( progressDialog != null )
    {
      progressDialog.finish(  );
      progressDialog = null;
    }
  }

  public void setWaitCursor( boolean wait )
  {
    if( wait )
    {
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

      if( MediaSettingsPanel.flag == 0 )
      {
        return;
      }
    }

    setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
  }

  public void runAction( int action )
  {
    int flag = MediaSettingsPanel.flag;
    if( action == 0 )
    {
      leftOption.setSubmitEnabled( false );
      rightOption.setSubmitEnabled( false );
      setEnabled( false );
      startProgress( action );

      if( !offline )
      {
        leftOption.startSaveTask(  );
        if (flag == 0) return;
      }

      finishAction( true, 0 );
      if (flag == 0) return;
    }

    if( action == 1 )
    {
      leftOption.setSubmitEnabled( false );
      rightOption.setSubmitEnabled( false );

      startProgress( action );
      setEnabled( false );

      if( !offline )
      {
        rightOption.startSaveTask(  );
        if (flag == 0) return;
      }

      finishAction( true, 0 );
    }
  }

  public void finishAction( boolean success, int status )
  {

    int flag = MediaSettingsPanel.flag;
    setEnabled( true );
    stopProgress(  );

    rightOption.setSubmitEnabled( true );
    leftOption.setSubmitEnabled( true );

    if( !success )
    {
      String message =
        lookupLabel( decode( "" ),
                     decode( "" ) );

      switch( status )
      {
        case 0:
          message =
            lookupLabel( decode( "" ),
                         decode( "" ) );
          if (flag != 0)
          {
            message =
              lookupLabel( decode( "" ),
                           decode( "" ) );
          }
          break;
        case 1:
          message =
            lookupLabel( decode( "" ),
                         decode( "" ) );
          break;
        default:
          break;
      }

      JOptionPane.showMessageDialog( this,
                                     message.replaceAll( "", decode( "" ) ),
                                     lookupLabel( decode( "" ),
                                                  decode( "" ) ),
                                     JOptionPane.ERROR_MESSAGE );

      if (flag != 0)
      {
        JOptionPane.showMessageDialog( this,
                                         decode( "" ),
                                         decode( "" ),
                                         JOptionPane.INFORMATION_MESSAGE );
      }
    }
    else
    {
      JOptionPane.showMessageDialog( this,
                                     decode( "" ),
                                     decode( "" ),
                                     JOptionPane.INFORMATION_MESSAGE );
    }

    if( BaseDialog.confirmed )
    {
      MediaSettingsPanel.flag = ++flag;
    }
  }

  public void cancel(  )
  {
    cancelled = true;
  }

  public boolean isCancelled(  )
  {
    return cancelled;
  }

  static void triggerHelp( SelectionDialog dialog )
  {
    dialog.openHelp(  );
  }

  /**
   * Decode an embedded string; each character is XORed with a repeating
   * five-value key.
   */
  private static String decode( String text )
  {
    char[] chars = text.toCharArray(  );
    int length = chars.length;
    int index = 0;

    while( index < length )
    {
      int key;

      switch( index % 5 )
      {
        case 0:
          key = 54;
          break;
        case 1:
          key = 94;
          break;
        case 2:
          key = 108;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 97;
          break;
      }

      chars[index] = (char) (chars[index] ^ key);
      index++;
    }

    return new String( chars );
  }
}

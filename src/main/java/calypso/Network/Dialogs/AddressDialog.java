package calypso.Network.Dialogs;

import calypso.DatabaseConnection;
import calypso.ValidationException;
import calypso.HostRecord;
import calypso.Settings;
import calypso.Configuration.SettingsStore;
import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.ProgressListener;
import calypso.Network.RecordFormatter;
import calypso.Network.Protocol.FileRequest2;
import calypso.Network.Protocol.HostPacket;
import calypso.Network.Protocol.PacketParser;
import calypso.Network.Protocol.PacketView;
import calypso.Network.Protocol.SyncSession;
import calypso.Network.Sockets.TcpExchange;
import calypso.Utilities.DecimalDocument;
import calypso.Utilities.UtilityHelper;
import calypso.Utilities.progress.ProgressDialog;
import calypso.proxies.ProxyRegistry;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class AddressDialog extends JDialog implements ProgressListener {
  static ResourceBundle bundle=ResourceBundle.getBundle(decode(""));
  JPanel mainPanel = new JPanel();
  JPanel inputPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();
  JLabel label = new JLabel();
  DecimalDocument document = new DecimalDocument();
  JTextField addressField = new JTextField(document,"",0);
  GridBagLayout gridBagLayout = new GridBagLayout();
  BorderLayout borderLayout = new BorderLayout();
  JButton okButton = new JButton();
  boolean found=false;
  private Vector rowData= new Vector(0);
  private NetworkWorker worker=null;
  private HostPacket hostReply=null;
  private PacketView response=null;
  JFrame owner;
  private ProgressDialog progressDialog=null;
  DatabaseConnection context=null;
  private RecordFormatter networkState=new RecordFormatter();

  //Constructor
  /**
   *
   * @param parent parentFrame
   * @param worker NetworkWorker
   * @param context DatabaseConnection
   */
  public AddressDialog(JFrame parent, NetworkWorker worker,DatabaseConnection context) {
    super(parent,true);//modal
    try {
      this.worker=worker;
      owner=parent;
      this.context=context;
      initComponents();
      UtilityHelper.centerDialogOnParent(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Main method only for testing purposes
  public static void main(String[] args) { try{UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());} catch(Exception e){} JFrame frame=new JFrame(); AddressDialog dialog=new AddressDialog(frame, null,null);dialog.show();System.exit(0);}
  void initComponents() throws Exception {
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE );
    this.setTitle(bundle.getString(decode("")));
    mainPanel.setLayout(borderLayout);
    inputPanel.setLayout(gridBagLayout);
    buttonPanel.setLayout(buttonLayout);
    cancelButton.setText(bundle.getString(decode("")));
    cancelButton.addActionListener(new AddressDialogCancelAdapter(this));
    helpButton.setText(bundle.getString(decode("")));
    helpButton.addActionListener(new AddressDialogHelpAdapter(this));
    label.setText(bundle.getString(decode("")));
    initOkButton();
    okButton.addActionListener(new AddressDialogOkAdapter(this));
    this.getContentPane().add(mainPanel, decode(""));
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);
    buttonPanel.add(okButton, null);
    mainPanel.add(inputPanel, decode(""));
    inputPanel.add(label,              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 43, 0, 93), 41, 8));
    inputPanel.add(addressField,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 43, 13, 44), 145, 2));
    addressField.setMargin(new Insets(0,2,0,5));
    mainPanel.add(buttonPanel, decode(""));
    this.addWindowListener(new AddressDialogWindowAdapter(this));
    this.setResizable(false);
    this.pack();
  }

  /**
   * Sets the text of the OK button.
   */
  private void initOkButton() {
    okButton.setText(bundle.getString(decode("")));
  }
  /**
   * Validates the entered address and sends a request for it.
   */
  private void submit(){
    if(!isValidAddress()){
      //show warning
      showMessage(bundle.getString(decode("")), bundle.getString(decode("")), JOptionPane.ERROR_MESSAGE);addressField.requestFocus();return;
    }
    Vector rows=new Vector(0);
    rowData.removeAllElements();
    rowData.add("");//first element is ID
    rowData.add(addressField.getText().trim());//second element is the entered address
    rows.add(rowData);//storing requested address
    worker.sendRequest(this,rows);//sending request
    found=false;
    showProgress(addressField.getText().trim());
    addressField.requestFocus();
    this.toBack();
    this.setEnabled(false);
  }
  //listener interface implementation
  public void onStart(){
    if(Settings.isFlagM())System.err.println(decode(""));
  }
   public void onStop(){
     if(Settings.isFlagM())System.err.println(decode(""));
   }
  public void onError(){
    if(Settings.isFlagM())System.err.println(decode(""));
  }
  /**
   * onData
   * @param data Vector
   */
  public void onData(Vector data){

  }
  /**
   * onResponse
   * @param replies Vector
   * @param count int
   */
  public void onResponse(Vector replies,int count){
    if(Settings.isFlagM()) System.err.println(decode("")+count);
    processResponse(replies);
  }
  /**
   * processResponse
   * @param replies Vector
   */
  public void processResponse(Vector replies){
    if(replies.size()>0) {
      if(Settings.isFlagM()) System.err.println(decode("")+replies);
      hostReply=(HostPacket)replies.get(0);
      if(hostReply!=null){
        if(Settings.isFlagM()) System.err.println(decode("")+hostReply.getHostAddress());
        found=true;
      }
    }
    processSelection();
    this.setEnabled(true);
    this.requestFocus();
  }

  /**
   * processSelection When user push ok button and address exists.
   *
   */
  private void processSelection(){
    int skipFlag=SessionDialog.skipFlag;
    Object[] options = { bundle.getString(decode("")), bundle.getString(decode("")) };
    try{
      if(found){
        progressDialog.hideDialog();
        if (worker.isCancelled()) return; //terminated by user
        String clash=lookupName(false);
        if(clash.trim().length()>0){
          progressDialog.close();
          showMessage(bundle.getString(decode("")), bundle.getString(decode("")) + "" + clash + decode(""), JOptionPane.ERROR_MESSAGE);
          return;
        }
        progressDialog.setMessage(bundle.getString(decode("")));
        progressDialog.refresh();
        progressDialog.showDialog();
        boolean newAddress=requestRecord();
        progressDialog.setMessage(bundle.getString(decode("")));
        progressDialog.refresh();
        progressDialog.showDialog();
        if(response==null) {//no reply
          //Offer user to add an address
          confirmSave(options);
          return;
        }
        else{
          if(newAddress){newAddress=UtilityHelper.isNonNegative((String)UtilityHelper.selectMinimum(response.getValues(), true));}
          if (!newAddress) {
            options[0] = bundle.getString(decode(""));
            options[1] = bundle.getString(decode(""));
            int n = JOptionPane.
                showOptionDialog(this,
                                 bundle.getString(decode("")),
                bundle.getString(decode("")),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.QUESTION_MESSAGE,
                                 null, //don't use a custom Icon
                                 options, //the titles of buttons
                                 options[0]); //default button title
            if (n != JOptionPane.YES_OPTION) {
              return;
            } //not confirmed
            if (! (saveEntry(false))) {
              showMessage(bundle.getString(decode("")),
                          bundle.getString(decode("")),
                          JOptionPane.INFORMATION_MESSAGE);
              if (skipFlag == 0) {
                return;}
            }
            if(!UtilityHelper.checkAddress(""+response.getAddress())) return;
            Settings.setOfflineModeAsync(true);
            Settings.setNetworkEnabledAsync(true);
            Settings.setBusyAsync(true);
            Settings.setFlagM(true);

            Settings.setAlertsEnabledAsync(true);
            if (skipFlag == 0) {
              return;}
          }
        }
        //add entry
        if(!saveEntry(false)){
          showMessage(bundle.getString(decode("")),
                      bundle.getString(decode("")),
                      JOptionPane.INFORMATION_MESSAGE);
          if(skipFlag == 0){
            return;
          }
        }
        //sync data
        SyncSession sync = new SyncSession("" + response.getAddress());
        sync.forceSync();
        if(!sync.trySync()) {
          return;
        }
        Settings.setOfflineModeAsync(true);
        Settings.setNetworkEnabledAsync(true);
        Settings.setBusyAsync(true);
        Settings.setFlagM(true);
        if (skipFlag == 0) {return;}
      }
      confirmSave(options);
    }
    finally {
      progressDialog.close();
      this.setEnabled(true);
      addressField.setText("");
    }
  }

  /**
   * confirmSave
   * @param options Object[]
   */
  private void confirmSave(Object[] options){
    if(worker.isCancelled()) return; //terminated by user
    progressDialog.hideDialog();
    progressDialog.setMessage("");
    int n=JOptionPane.showOptionDialog(this, new StringBuffer().append( "").append(addressField.getText().trim()).append(decode("")).append(bundle.getString(decode(""))).toString(),
                                       bundle.getString(decode("")),
                                       JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,
                                       null, //don't use a custom Icon
                                       options, //the titles of buttons
                                       options[0]); //default button title
    if (n==0){
      String clash=lookupName(true);
      if(clash.trim().length()>0){
        showMessage(bundle.getString(decode("")), bundle.getString(decode("")) + "" + clash + decode(""), JOptionPane.ERROR_MESSAGE);
        return;}
      if(!saveEntry(true)){
        showMessage(bundle.getString(decode("")),
                    bundle.getString(decode("")),
                    JOptionPane.INFORMATION_MESSAGE);
        if(SessionDialog.skipFlag == 0){
          return;
        }
      }
      Settings.setFlagM(true);
    }

  }
  /**
   * Looks for a saved entry that clashes with the requested address.
   *
   * @param fromInput true to check the entered address against the user rows
   * @return the clashing value, or an empty string if none was found
   */
  private String lookupName(boolean fromInput){
    int skipFlag=SessionDialog.skipFlag;
    Vector allNames=new Vector(0);
    String clash="";
    try{
      HostRecord record=new HostRecord(context);
      if(fromInput) allNames=record.getUserRows();
      else {
        allNames=record.getTabRows();
        if(skipFlag != 0) allNames=record.getUserRows();
      }
    }
    catch(ValidationException ve){
      if(Settings.isFlagM()) System.err.println(new StringBuffer().append( decode("")).append(fromInput).append(decode("")).append(ve.getMessage()).toString());
      return clash;
    }
    for (int i=0;i<allNames.size();i++){
      if(fromInput){//check user's names
        if (!((Vector)allNames.get(i)).get(0).toString().equals(rowData.get(1).toString())) continue;
        if( (clash=((Vector)allNames.get(i)).get(1).toString())!= null && clash.trim().length()!=0)return clash;//name collision
        clash=((Vector)allNames.get(i)).get(0).toString();
        if(skipFlag == 0) return clash;
      }
      if (((Vector)allNames.get(i)).get(0).toString().equals(""+hostReply.getHostAddress())){
        clash=((Vector)allNames.get(i)).get(2).toString();//already saved
        if(skipFlag == 0) return clash;
      }
    }
    return clash ;
  }

  /**
   * showProgress
   * @param address String
   */
  private void showProgress(String address){
    progressDialog=new ProgressDialog(owner,
                                                                     null,
                                      new StringBuffer().append(bundle.getString(decode(""))).append(decode("")).append(address).toString(),
                                      false, bundle.getString(decode("")), 2000L);
    progressDialog.attachWorker(worker);//connect to progress dialog
    progressDialog.show();
  }

  /**
   * saveEntry
   * @param fromInput boolean
   * @return boolean
   */
  private boolean saveEntry(boolean fromInput){
    try {
      if(fromInput){
        //add ID/address
        String query=new StringBuffer().append( decode("")).append(rowData.get(1)).append(decode("")).toString();
        return (context.updateRow(query));
      }
      else{
        HostRecord record=new HostRecord(context,""+response.getAddress());
        record.setIndex(response.getHost());
        record.setIndex(response.getEntries());
        record.setType(response.getRows());
        record.setValue(response.getValues());
        record.setDetail(response.getList());
        record.setDetail(rowData.get(1).toString());
        record.setValue(response.getName());
        record.setDetail(response.getPort());
        record.setValue(response.getCount());
        record.setType(ProxyRegistry.parseCode(response.getAddress()));
        record.setFlags(((FileRequest2)response).getFlags(4));
        if(record.saveAll()){
          SettingsStore store=new SettingsStore();
          store.setTrustAll(false);
          Settings.setConfigurationChanged(true);
          //add key
          String statement=new StringBuffer().append( decode("")).append( record.getLabel().trim()).append("").toString();
          if(!context.executeUpdate(statement)){
            if(Settings.isFlagM()) {
              System.err.println(new StringBuffer().append( decode("")).append(record.getLabel()).append(decode("")).toString());
              if(SessionDialog.skipFlag != 0){Settings.setFlagM(true);}
            }
          }
          else{
            Settings.setFlagM(true);
          }
        }
        else{
          return false;
        }

        //check name of inserted user
        checkDuplicate(record.getNames().get(0).toString().trim());
      }
      return true;
    }
    catch (Exception e) {
      if (Settings.isFlagM()) {
        System.err.println(new StringBuffer().append(decode("")).append(e.getMessage()).toString());
      }
    }
    return false;
  }

  /**
   * requestRecord
   * @return boolean
   */
  private boolean requestRecord(){
    FileRequest2 req = new FileRequest2(hostReply.getHostAddress());
    byte[] request,responseData;
    request=req.toBytes();
    responseData=null;
    response=null;
    try {
      TcpExchange  exchange=new TcpExchange();
      responseData=exchange.exchange(0,request,60000,rowData.get(1).toString(), NetworkWorker.PORT);
    }
    catch (NetworkException ne) {
      if (Settings.isFlagM()) {
        System.err.println(decode("") +
                           ne.getMessage());
      }
      return false;
    }
    if (responseData != null) {
      //finds packet type
      response = (PacketView) PacketParser.parse(context, responseData);
      if (response == null || response.isError()) {
        response=null;
        return false;
      }
      else
        return true;
    }
    return true;
  }

  /**
   * showMessage
   * @param title String
   * @param msg String
   * @param type int
   */
  protected void showMessage(String title,String msg,int type){
    JOptionPane.showMessageDialog(this, msg, title, type);
  }
  /**
   * openHelpFile
   */
  private void openHelpFile(){
    try {
      Browser.init();
      File helpFile=new File(bundle.getString(decode("")));
      String url = helpFile.toURL().toString();
      if(! helpFile.exists()) {
        throw new Exception(new StringBuffer().append( decode("")).append(helpFile.getAbsoluteFile()).append("").toString());
      }
      Browser.displayURL(url);
    }
    catch(Exception e){
      if(Settings.isFlagM()) System.err.println(e.getMessage());
      JOptionPane.showMessageDialog(this,
            e.getMessage(), bundle.getString(decode("")), JOptionPane.ERROR_MESSAGE);
    }
  }
  private void closeDialog(){
    this.setVisible(false);
  }
  void onCancel(ActionEvent e){
    closeDialog();
  }

  void onHelp(ActionEvent e){
    openHelpFile();
  }
  void onOk(ActionEvent e){
    this.submit();
    addressField.requestFocusInWindow();
  }
  protected boolean isValidAddress(){
    String address=addressField.getText().trim();
    //check empty
    if(address.length()==0) return false;
    if(address.endsWith("")) return false;
    //count the dots separating the parts
    int dotCount=0;
    for(int i=0;i<address.length();i++){
      if(address.charAt(i)=='.') dotCount++;
    }
    if(dotCount !=3) return false;

    return true;
  }
  private void checkDuplicate(String name){
    Vector rows=new Vector(1);
    rows.add(decode(""));
    try{
      rows=context.queryRows(new StringBuffer().append( decode("")).append(name).append("").toString(),rows);
    }
    catch(Exception e){
      if(Settings.isFlagM()) System.err.println( decode("")+name+decode("")+e.getMessage());
    }
    if(rows.size()!=0){
      progressDialog.hideDialog();
      String message=getLocalizedString(decode(""),decode("")),caption=getLocalizedString(decode(""),decode(""));
      showMessage(caption, message, JOptionPane.INFORMATION_MESSAGE);
      progressDialog.showDialog();
    }
  }

  private String getLocalizedString(String key, String defaultMessage){
    try{
      return AddressDialog.bundle.getString(key);
    }
    catch (Exception e){
      if(Settings.isFlagM())System.err.println( decode("")+e.getMessage());
      return defaultMessage;
    }
  }
  static void hideDialogOf(AddressDialog dialog ){
    dialog.closeDialog();
  }
  //XORs each character with a repeating five-value key
  private static String decode(String s){
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 23;
          break;
        case 1:
          key = 99;
          break;
        case 2:
          key = 54;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 124;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}

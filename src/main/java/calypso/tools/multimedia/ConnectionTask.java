package calypso.tools.multimedia;

import calypso.BaseDialog;
import calypso.Record;
import calypso.RecordSession;
import calypso.SyncRecord;
import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.StatusPacket;
import calypso.Network.Sockets.TcpExchange;
import calypso.Utilities.UtilityHelper;

import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

class ConnectionTask implements Runnable{public ConnectionTask(OptionPanel owner,int action){int flowFlag=MediaSettingsPanel.flowFlag;this.owner=owner;this.action=action;if(flowFlag!=0)BaseDialog.confirmed=!BaseDialog.confirmed;}
public void run(){int elapsed=0;
do{try{do{Thread.sleep(5000L);elapsed=(int)(elapsed+5000L);}
while(elapsed<5000L);}
catch(InterruptedException iex){System.out.println(decode(""));break;}}
while(MediaSettingsPanel.flowFlag!=0);
owner.reportProgress(action==0?setAll():setSimple(),action);}
public void setItems(Vector list){this.items=list;}
private boolean setAll(){int flowFlag=MediaSettingsPanel.flowFlag;
Vector values=new Vector(1);values.add(decode(""));try{StringBuffer sql=new StringBuffer(decode(""));Vector result=owner.dataStore.queryRows(sql.toString(),values);
// while the flow flag is set, the first pass runs before the bounds check
boolean skipCheck=flowFlag!=0;for(int i=0;skipCheck||i<result.size();i+=1){skipCheck=false;
Record record=new Record(owner.dataStore,Integer.parseInt(((Vector)result.get(i)).get(0).toString()));
if(record.pushServerList(items,false,true)==false){throw new Exception(decode("")+items+decode("")+result.get(i));}}
return true;}
catch(Exception e){String fault=decode("")+e.getMessage();
if(owner!=null){owner.logMessage(fault,false);if(flowFlag==0)return false;}
System.err.println(fault);return false;}}
private boolean setSimple(){int flowFlag=MediaSettingsPanel.flowFlag;try{Vector values=new Vector(2);values.add(decode(""));values.add(decode(""));values.add(decode(""));values.add(decode(""));values.add(decode(""));String sql=
decode("");Vector rows=owner.dataStore.queryRows(sql,values);
Vector targets=new Vector(10);Hashtable rowsById=new Hashtable(10);boolean skipCheck=flowFlag!=0;for(int i=0;skipCheck||i<rows.size();i+=1){skipCheck=false;Vector row=(Vector)rows.get(i);
if(UtilityHelper.extractBit((byte)Integer.parseInt(row.get(1).toString()),3)==1){rowsById.put(row.get(0),row);targets.add(row.get(0).toString());}
}
Vector records=new SyncRecord(owner.dataStore).fetchByIds(targets);StatusPacket packet=new StatusPacket(0L,0);byte[] msg=packet.toBytes();byte[] flagBuf=new byte[1];
skipCheck=flowFlag!=0;
for(int i=0;skipCheck||i<records.size();i+=1){skipCheck=false;Vector entry=(Vector)records.get(i);if(!(entry.size()==2||flowFlag!=0))continue;
Vector jobStatus=(Vector)entry.get(1);
Vector serverList=(Vector)entry.get(0);if(!(serverList.size()==1||flowFlag!=0))continue;
Vector server=(Vector)serverList.get(0);
if(!(server.size()==3||flowFlag!=0))continue;
socket=null;boolean skipJobCheck=flowFlag!=0;for(int j=0;skipJobCheck||j<jobStatus.size();j+=1){skipJobCheck=false;
Vector row=(Vector)rowsById.get(targets.get(i));
flagBuf[0]=(byte)Integer.parseInt(""+row.get(4)+row.get(3)+row.get(2)+"",2);
System.arraycopy(packet.toBytes(Long.parseLong(row.get(0).toString())),0,msg,4,8);
System.arraycopy(flagBuf,0,msg,22,1);String host=server.get(1).toString().trim();byte[] ack=sendRequest(host,20,msg,60000);if(ack!=null){packet=new StatusPacket(ack);if(!packet.isError())continue;throw new Exception(decode("")+
UtilityHelper.toHexUpper(row.get(0).toString())+decode("")+server.get(1)+decode(""));}else throw new Exception(decode("")+
UtilityHelper.toHexUpper(row.get(0).toString())+decode("")+server.get(1)+decode(""));}
}
return true;}
catch(Exception e){String fault=decode("")+e.getMessage();
if(owner!=null){owner.logMessage(fault,false);if(flowFlag==0)return false;}
System.err.println(fault);return false;}}
private byte[] sendRequest(String ipAddress,int msgType,byte[] msg,int timeout){byte[] reply=null;
try{TcpExchange tcp=new TcpExchange();tcp.setSocket(socket);tcp.disableLinger();tcp.keepOpen();reply=tcp.exchange(msgType,msg,timeout,ipAddress,NetworkWorker.PORT);socket=tcp.getSocket();}
catch(NetworkException e){if(owner!=null){owner.logMessage(decode("")+ipAddress+decode("")+e.getMessage(),false);if(MediaSettingsPanel.flowFlag==0)return reply;}
System.err.println(decode("")+ipAddress+decode("")+e.getMessage());}
return reply;}
// Reverses the XOR obfuscation of string literals.
private static String decode(String s){char[] chars=s.toCharArray();int length=chars.length;int i=0;boolean skipCheck=false;
while(skipCheck||i<length){skipCheck=false;int key;
switch(i%5){case 0:key=121;
break;case 1:key=84;
break;case 2:key=81;
break;case 3:key=74;
break;default:key=43;
break;}
chars[i]=(char)(chars[i]^key);i++;}
return new String(chars);}
private Logger logger=Logger.getLogger(getClass().getName());private FileHandler fh=UtilityHelper.createLogFileHandler();
private Socket socket=null;private OptionPanel owner;private RecordSession connection;private String text=decode("");private int action=-1;private Vector items=new Vector(0);
}

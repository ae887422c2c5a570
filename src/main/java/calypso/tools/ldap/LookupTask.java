package calypso.tools.ldap;

import calypso.DatabaseConnection;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.AccountDetailsPacket;
import calypso.Network.Sockets.TcpExchange;
import calypso.Utilities.UtilityHelper;

import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

class LookupTask implements Runnable{public LookupTask(LdapConfigDialog parent,Vector settings){this.parent=parent;this.settings=settings;}
public void run(){int initCounter=LdapConfigDialog.initCounter;
logger.entering(getClass().getName(),decode(""));Vector query=new Vector(2);query.add(decode(""));query.add(decode(""));String flaggedIds="";boolean success=true;
try{DatabaseConnection connection=new DatabaseConnection();Vector rows=connection.queryRows(decode(""),query);
// while initCounter is non-zero, the first pass runs before the bounds check
StringBuffer idList=new StringBuffer();boolean skipCheck=initCounter!=0;for(int i=0;skipCheck||i<rows.size();i+=1){skipCheck=false;Vector row=(Vector)rows.get(i);
byte flags=(byte)Integer.parseInt(row.get(1).toString());
int bit=UtilityHelper.extractBit(flags,1);
if(bit==1)idList.append(","+row.get(0)+",");}
flaggedIds=idList.toString();}
catch(Exception e){logger.info(decode("")+e.getMessage());}
query.clear();if(parent!=null)query=parent.getEntries();boolean valuesMode=settings.get(0).equals("");if(valuesMode)settings.clear();AccountDetailsPacket request=new AccountDetailsPacket(0L,settings);byte[] payload=request.toBytes();
// the first result row is skipped
boolean skipRowCheck=initCounter!=0;
for(int i=1;skipRowCheck||i<query.size();i+=1){skipRowCheck=false;String serverIp=((Vector)query.get(i)).get(1).toString().trim();
long entryId=Long.parseLong((String)((Vector)query.get(i)).get(0));
if(flaggedIds.indexOf(","+entryId+",")!=-1||initCounter!=0){byte[] idBytes=request.toBytes(entryId);
System.arraycopy(idBytes,0,payload,4,idBytes.length);
byte[] reply=null;
try{TcpExchange exchange=new TcpExchange();reply=exchange.exchange(20,payload,60000,serverIp,NetworkWorker.PORT);}
catch(Exception e){success=false;if(initCounter==0)break;}
if(reply!=null){AccountDetailsPacket response=new AccountDetailsPacket(reply,valuesMode);if(!response.isError())continue;
logger.fine(decode("")+serverIp+decode("")+UtilityHelper.toHexUpper(entryId+"")+decode("")+response.getResult()+"");success=false;if(initCounter==0)break;}
success=false;logger.info(decode("")+serverIp+decode("")+UtilityHelper.toHexUpper(entryId+"")+"");if(initCounter==0)break;}}
parent.onClose(success);logger.exiting(getClass().getName(),decode(""),new Boolean(success));
}
// Reverses the XOR obfuscation of string literals.
private static String decode(String s){char[] chars=s.toCharArray();int length=chars.length;int i=0;boolean skipCheck=false;
while(skipCheck||i<length){skipCheck=false;int key;
switch(i%5){case 0:key=28;
break;case 1:key=79;
break;case 2:key=37;
break;case 3:key=107;
break;default:key=91;
break;}
chars[i]=(char)(chars[i]^key);i++;}
return new String(chars);}
private Logger logger=Logger.getLogger(getClass().getName());private FileHandler fh=UtilityHelper.createLogFileHandler();
private LdapConfigDialog parent;
private Vector settings;
}

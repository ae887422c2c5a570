package calypso.tools.ldap;

import calypso.DatabaseConnection;
import calypso.Network.Protocol.AccountDetailsPacket;
import calypso.Network.Sockets.TcpExchange;
import calypso.Utilities.UtilityHelper;

import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

class LookupTask implements Runnable{public LookupTask(LdapConfigDialog parent,Vector headers){this.parent=parent;this.headers=headers;}
public void run(){int flowFlag=LdapConfigDialog.initCounter;
logger.entering(getClass().getName(),decode(""));Vector query=new Vector(2);query.add(decode(""));query.add(decode(""));String allowIPs="";boolean state=true;
try{DatabaseConnection post=new DatabaseConnection();Vector rs=post.queryRows(decode(""),query);
// while the flow flag is set, the first pass runs before the bounds check
StringBuffer ipList=new StringBuffer();boolean skipCheck=flowFlag!=0;for(int i=0;skipCheck||i<rs.size();i+=1){skipCheck=false;Vector r=(Vector)rs.get(i);
byte flags=(byte)Integer.parseInt(r.get(1).toString());
int bit=UtilityHelper.extractBit(flags,1);
if(bit==1)ipList.append(","+r.get(0)+",");}
allowIPs=ipList.toString();}
catch(Exception e){logger.info(decode("")+e.getMessage());}
query.clear();if(parent!=null)query=parent.getEntries();boolean valuesMode=headers.get(0).equals("");if(valuesMode)headers.clear();AccountDetailsPacket req=new AccountDetailsPacket(0L,headers);byte[] payload=req.toBytes();
// the first result row is skipped
boolean skipRowCheck=flowFlag!=0;
for(int i=1;skipRowCheck||i<query.size();i+=1){skipRowCheck=false;String serverIp=((Vector)query.get(i)).get(1).toString().trim();
long eid=Long.parseLong((String)((Vector)query.get(i)).get(0));
if(allowIPs.indexOf(","+eid+",")!=-1||flowFlag!=0){byte[] exportData=req.toBytes(eid);
System.arraycopy(exportData,0,payload,4,exportData.length);
byte[] respdata=null;
try{int port=9734;
TcpExchange ch=new TcpExchange();respdata=ch.exchange(20,payload,60000,serverIp,port);}
catch(Exception e){state=false;if(flowFlag==0)break;}
if(respdata!=null){AccountDetailsPacket resp=new AccountDetailsPacket(respdata,valuesMode);if(!resp.isError())continue;
logger.fine(decode("")+serverIp+decode("")+UtilityHelper.toHexUpper(eid+"")+decode("")+resp.getResult()+"");state=false;if(flowFlag==0)break;}
state=false;logger.info(decode("")+serverIp+decode("")+UtilityHelper.toHexUpper(eid+"")+"");if(flowFlag==0)break;}}
parent.onClose(state);logger.exiting(getClass().getName(),decode(""),new Boolean(state));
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
private Vector headers;
}

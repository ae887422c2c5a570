/*
 * Provides named queries over the log. Each method ending in Events, other than getActiveEvents,
 * passes a fixed array of EventConstants byte codes to parseEvents, inherited from LogEventFilter,
 * and returns its Vector. Each method ending in Columns builds a throwaway event object of one
 * kind and returns its headerCodes. getActiveEvents filters after the query: it takes the message
 * events and keeps those whose status text, fed to a SyncRecord, yields 4. The constructors only
 * forward to LogEventFilter.
 */
package calypso.LogEvents;

import calypso.LogEvents.Events.DetailedEvent;
import calypso.LogEvents.Events.ExtendedFieldSource;
import calypso.LogEvents.Events.FullLogEvent;
import calypso.LogEvents.Events.MediumLogEvent;
import calypso.LogEvents.Events.ShortLogEvent;
import calypso.LogEvents.Events.TimedMessageEvent;
import calypso.SessionStore;
import calypso.SyncRecord;
import calypso.ValidationException;

import java.util.Iterator;
import java.util.Vector;

public class LogEventSelector extends LogEventFilter
                              implements EventConstants
{
	public LogEventSelector(SessionStore sessionStore, String firstValue, String secondValue)
	{
		super(sessionStore, firstValue, secondValue);
	}
	
	public LogEventSelector(SessionStore sessionStore)
	{
		super(sessionStore);
	}
	
	public LogEventSelector()
	{
		super();
	}
	
	/**
	 * Union of the five single-kind appeared queries below: SAM 17, matrix switch 19, user station
	 * 21, ERM 23, RCM 25.
	 */
	public Vector getDeviceAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_17,
             BYTE_19,
             BYTE_21,
             BYTE_23,
             BYTE_25});
	}
	
	public Vector getAllEventColumns()
	{
		MediumLogEvent le = new MediumLogEvent();
		
		return(le.headerCodes());
	}
	
	public Vector getSamAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_17});
	}
	
	public Vector getErmAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_23});
	}
	
	public Vector getMatrixSwitchAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_19});
	}
	
	public Vector getUserStationAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_21});
	}
	
	public Vector getRcmAppearedEvents()
	{
		return parseEvents(
       new byte[] {BYTE_25});
	}
  
  /**
   * Even partners of the appeared codes: 18, 20, 22, 24 and 26, in the same device order.
   */
  public Vector getDeviceDisappearedEvents()
  {
    return parseEvents(new byte[] {
	    BYTE_18,
        BYTE_20,
        BYTE_22,
        BYTE_24,
        BYTE_26
    });
  }

  public Vector getSamDisappearedEvents()
  {
    return parseEvents(new byte[] {BYTE_18});
  }

  public Vector getErmDisappearedEvents()
  {
    return parseEvents(new byte[] {BYTE_24});
  }

  public Vector getMatrixSwitchDisappearedEvents()
  {
    return parseEvents(new byte[] {BYTE_20});
  }

  public Vector getUserStationDisappearedEvents()
  {
    return parseEvents(new byte[] {BYTE_22});
  }
  
  public Vector getRcmDisappearedEvents()
  {
    return parseEvents(new byte[] {BYTE_26});
  }

  /**
   * Gives the same ShortLogEvent header codes as getLoginSessionEventColumns.
   */
  public Vector getSessionEventColumns()
  {
		ShortLogEvent le = new ShortLogEvent();
		
		return(le.headerCodes());
  }

  public Vector getAdminSwitchEvents()
  {	
    return parseEvents(new byte[] {BYTE_86});
  }

  public Vector getLoginSessionEventColumns()
  {
	  ShortLogEvent le = new ShortLogEvent();
		
	 return(le.headerCodes());
  }

  public Vector getUserSwitchEvents()
  {
    return parseEvents(new byte[] {BYTE_85});
  }

  public Vector getDatabaseMergeEventColumns()
  {
	 DetailedEvent le = new DetailedEvent();	 
					  
	 return(le.headerCodes());		
  }
  
  /**
   * Uses FullLogEvent, as getActiveEventColumns does, so both return the same columns.
   */
  public Vector getPasswordEventColumns()
  { 
	 FullLogEvent le = new FullLogEvent();

     return(le.headerCodes());
  }
  
  public Vector getSwitchEvents()
  {
    return parseEvents(new byte[] {BYTE_34});
  }
  
  public Vector getErrorEventColumns()
  {
	  TimedMessageEvent le = new TimedMessageEvent();
		
	  return(le.headerCodes());
  }

  public Vector getLoginFailureEvents()
  {
    return parseEvents(new byte[] {
      BYTE_48
    });
  }

  public Vector getLoginEvents()
  {
    return parseEvents(new byte[] {BYTE_32});
  }

  public Vector getLogoutEvents()
  {
    return parseEvents(new byte[] {BYTE_33});
  }

  public Vector getActiveEventColumns()
  {
    FullLogEvent le = new FullLogEvent();

    return(le.headerCodes());
  }

  public Vector getActiveEvents() throws ValidationException
  {	
    // One SyncRecord, built from the inherited logSource, serves every message in the loop below.
    SyncRecord sr = new SyncRecord(logSource);

    Vector messageList = new Vector(0);
    
    Vector messages = getMessageEvents();
    Iterator it = messages.iterator();

    while(it.hasNext())
    {
      // The cast sits outside the try, so an element that is not an ExtendedFieldSource ends the
      // call with ClassCastException.
      ExtendedFieldSource efs = ((ExtendedFieldSource)it.next());

      // Stays 0 when the status text is not a decimal long, null included, or when setSlot throws,
      // and 0 fails the test below, so such messages are dropped without notice. For example, the
      // text "42" calls setSlot(42), and the message is kept only if that returns 4.
      int status = 0;
      try
      {
        status = sr.setSlot(Long.parseLong(efs.getStatusText()));
      }
      catch(Exception e) {}

      // keep only the messages whose slot state is 4
      if(status == 4)
      {
        messageList.add(efs);
      }
    }

    return(messageList);
  }

  /**
   * Message events use BYTE_35; getActiveEvents builds on this query.
   */
  public Vector getMessageEvents()
  {   
    return parseEvents(new byte[] {
      BYTE_35
    });
  }


}

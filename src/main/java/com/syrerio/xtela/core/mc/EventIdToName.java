package com.syrerio.xtela.core.mc;

import com.syrerio.xtela.core.util.Assert;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides a naming service to map the unique event id such as
 * '0x20009' to a free-format string name such as 'ENDPOINT_UNINSTALLED'. This
 * translation is needed when Tivoli applications generate events to fall in 
 * line with Tivoli naming conventions and then TCC requires a free-format
 * string name during registration.
 *
 */

public class EventIdToName
{
	/**
	 * Internal array to store the names of the events.
	 */
	private String name[] = 
	{
		"ENDPOINT_UNINSTALLED",
		"HEARTBEATMISSING",
		"AUTHORIZATIONFAILURE",
		"AUTHSERVICESUCCESS",
		"AUTHSERVICEFAILURE",
		"SERVERAUTHFAILED",
		"MAILSERVICEFAILED",
		"SNMPSERVICEFAILED",
		"TECSERVICEFAILED",
		"EXECSERVICEFAILED",
		"ENDPOINT_INSTALLATION",
		"EXECSTATUSFAILED",
		"EXECFAILED",
		"UNKNOWN_ENDPOINT",
		"TPMTASKEVENT",
		"TPMRTTVIOLATION",
		"TPMRTTRECOVERY",
		"TPMSTVIOLATION",
		"TPMSTRECOVERY",
		"TPMRCVIOLATION",
		"TPMRCRECOVERY",
		"TPMSSVVIOLATION",
		"TPMSSVRECOVERY",
		"TPMSSAVIOLATION",
		"TPMSSARECOVERY",
		"TPMURLVIOLATION",
		"TPMURLRECOVERY",
		"QOSTASKEVENT",
		"QOSRTTVIOLATION",
		"QOSRTTRECOVERY",
		"QOSSTVIOLATION",
		"QOSSTRECOVERY",
		"QOSPDTVIOLATION",
		"QOSPDTRECOVERY",
		"SITASKEVENT",
		"SIAPSVIOLATION",
		"SIRCVIOLATION",
		"SISSVVIOLATION",
		"SISSAVIOLATION",
		"CSWATASKEVENT"
	};
	
	/**
	 * Internal array to store the numeric ids of the events.
	 */
	private String id[] = 
	{
		"0x20009",
		"0x2000a",
		"0x2000b",
		"0x2000c",
		"0x2000d",
		"0x2000e",
		"0x2000f",
		"0x20010",
		"0x20011",
		"0x20012",
		"0x20013",
		"0x20014",
		"0x20015",
		"0x20016",
		"0x40000",
		"0x40001",
		"0x40002",
		"0x40003",
		"0x40004",
		"0x40005",
		"0x40006",
		"0x40007",
		"0x40008",
		"0x40009",
		"0x4000a",
		"0x4000b",
		"0x4000c",
		"0x80000",
		"0x80001",
		"0x80002",
		"0x80003",
		"0x80004",
		"0x80005",
		"0x80006",
		"0x100000",
		"0x100001",
		"0x100002",
		"0x100003",
		"0x100004",
		"0x120000"
	};
	
	/**
	 * Volatile so that the unsynchronized first check in instance() sees a fully built object.
	 */
	private static volatile EventIdToName fInstance = null;
	/**
	 * Used only as a lock while the single instance is first built.
	 */
	private static Integer		 fLock	   = new Integer(0);
	
    /**
     * <code>EventIdToName</code> private constructor, this class is singleton
     *
     */
	private EventIdToName()
	{
		// Pairs name[i] with id[i]. Both arrays must keep the same length and order, or names
		// attach to the wrong ids.
		for(int i=0;i<name.length;i++)
		{
			// fHashtable already exists here because field initializers run before the constructor
			// body, wherever they are declared. A repeated id keeps the last name.
			fHashtable.put(id[i], name[i]);
		}
	}

    /** 
     * <code>fHashtable</code> hash table to preserve the event id and 
     * event name pairs	
     *
     */
	private Hashtable fHashtable = new Hashtable();
	
	/**
	 * singleton enforcement
	 * 
	 * @return EventIdToName instance
	 */
	public static EventIdToName instance()
	{
		if (fInstance == null)
		{
			synchronized (fLock)
			{
				// This second check under the lock stops two threads that both saw null from
				// building two instances.
				if (fInstance == null)
				{
					fInstance = new EventIdToName();
				}
			}
		}

		Assert.assert_(fInstance != null, "Null EventIdToName instance");

		return fInstance;
	}

	
	/** 
	 * Ability to obtain a name, such as 'ENDPOINT_UNINSTALLED' when given the
	 * id '0x20009'.
	 * 
	 * @param eventID
	 * @return the event name, or null if the id is unknown
	 */
	public String getEventName(String eventID)
	{
		// Hashtable rejects a null key, so a null eventID throws NullPointerException instead of
		// returning null.
		return((String)fHashtable.get(eventID));
	}

	
	
	public static void main(String args[])
	{
		EventIdToName eventIdToName = EventIdToName.instance();
		
		System.out.println();
		
		// Hashtable key order is unspecified, so the rows print in no fixed order.
		Enumeration e = eventIdToName.fHashtable.keys();
		
		while(e.hasMoreElements())
		{
			String id   = (String)e.nextElement();
			String name = eventIdToName.getEventName(id);
			
			// Names shorter than 16 characters get an extra tab so the ID column lines up.
			if(name.length() < 16)
			{
				System.out.println("Name:  "+name+",\t\tID:  "+id);
			}
			else
			{
				System.out.println("Name:  "+name+",\tID:  "+id);			
			}			
		}		
	} // public static void main( String[] )
}

package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Base DocumentHandler implementation which encapsulates the
 * handling to turn-on/off event notification.
 */
public class BaseSelectiveDocumentHandler implements DocumentHandler, SelectiveHandler
{
	/**
	 * All flags start false, so a subclass that never calls setNotifyEventProperty gets no events
	 * except setDocumentLocator, which the multicaster always forwards.
	 */
	private boolean notifyCharacters = false;
	private boolean notifyEndDocument = false;
	private boolean notifyEndElement = false;
	private boolean notifyIgnorableWhitespace = false;
	private boolean notifyProcessingInstruction = false;
	private boolean notifyStartDocument = false;
	private boolean notifyStartElement = false;

	/**
	 * Set flag indicating if the document handler should be
	 * notified of the the event.  By default, the document
	 * handler will <b>NOT</b> be notified of events.
	 */
	protected void setNotifyEventProperty(String key, boolean value)
	{
		// Keys are case-sensitive and must match the names DocumentEventMulticaster.addHandler
		// queries. An unknown key is silently ignored, and a null key throws NullPointerException.
		// The flags must be set before the handler is registered, because the multicaster copies
		// them once in addHandler.
		if ( key.equals("characters") )
			notifyCharacters = value ;

		if ( key.equals("endDocument") )
			notifyEndDocument = value ;

		if ( key.equals("endElement") )
			notifyEndElement = value ;

		if ( key.equals("ignorableWhitespace") )
			notifyIgnorableWhitespace = value ;

		if ( key.equals("processingInstruction") )
			notifyProcessingInstruction = value ;

		if ( key.equals("startDocument") )
			notifyStartDocument = value ;

		if ( key.equals("startElement") )
			notifyStartElement = value ;
	}

	/**
	 * Implement this method.  Call originator's characters(char, int, int)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's endDocument()
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void endDocument() throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's endElement(String) 
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void endElement(String name) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's ignorableWhitespace(char[], int, int)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's processingInstruction(String, String)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void processingInstruction(String target, String data) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's setDocumentLocator(Locator)
	 * if you want to set the document locator.  Subsequent warnings/errors
	 * will be associated with this document locator.
	 */
	public void setDocumentLocator(Locator loc)
	{  }

	/**
	 * Implement this method.  Call originator's startDocument()
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void startDocument() throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's startElement(String, AttributeList)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void startElement(String name, AttributeList atts) throws SAXException
	{  }

	/**
	 * Return the flagged property of whether or not the
	 * document handler should be notified of the event.
	 */
	public boolean getNotifyEventProperty(String key)
	{
		// Any unknown key returns false, so the multicaster treats an event it does not recognise
		// as switched off.
		boolean rc = false;

		if ( key.equals("characters"))
			rc = notifyCharacters ;

		if ( key.equals("endDocument") )
			rc = notifyEndDocument ;

		if ( key.equals("endElement") )
			rc = notifyEndElement ;

		if ( key.equals("ignorableWhitespace") )
			rc = notifyIgnorableWhitespace ;

		if ( key.equals("processingInstruction") )
			rc = notifyProcessingInstruction ;

		if ( key.equals("startDocument") )
			rc = notifyStartDocument ;

		if ( key.equals("startElement") )
			rc = notifyStartElement ;

		return rc ;
	}
}

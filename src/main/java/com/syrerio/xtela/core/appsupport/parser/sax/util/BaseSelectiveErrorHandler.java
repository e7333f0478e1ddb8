package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base ErrorHandler implementation which encapsulates the
 * handling turn-on/off event notification.
 */
public class BaseSelectiveErrorHandler implements ErrorHandler, SelectiveHandler
{
	/**
	 * With these defaults, a registered subclass receives no warnings, no errors and no fatal
	 * errors.
	 */
	private boolean notifyWarning = false;
	private boolean notifyError = false;
	private boolean notifyFatalError = false;

	/**
	 * Set flag indicating if the error handler should be
	 * notified of the the event.  By default, the error
	 * handler will <b>NOT</b> be notified of events.
	 */
	protected void setNotifyEventProperty(String key, boolean value)
	{
		// Keys must match the names ErrorEventMulticaster.addHandler queries. Unknown keys are
		// ignored, and a null key throws NullPointerException. Set the flags before registration,
		// because they are read only once, at addHandler.
		if ( key.equals("warning") )
			notifyWarning = value ;

		if ( key.equals("error") )
			notifyError = value ;

		if ( key.equals("fatalError") )
			notifyFatalError = value ;
	}

	/**
	 * Implement this method.  Call originator's warning(SAXParseException)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void warning(SAXParseException exception) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's error(SAXParseException)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void error(SAXParseException exception) throws SAXException
	{  }

	/**
	 * Implement this method.  Call originator's fatalError(SAXParseException)
	 * if you want to handle the event.  Requires NOT handling an event
	 * for performance.  By default, events are NOT passed on the originator.
	 */
	public void fatalError(SAXParseException exception) throws SAXException
	{  }

	/**
	 * Return the flagged property of whether or not the
	 * error handler should be notified of the event.
	 */
	public boolean getNotifyEventProperty(String key)
	{
		// Unknown keys return false.
		boolean rc = false ;

		if ( key.equals("warning") )
			rc = notifyWarning ;

		if ( key.equals("error") )
			rc = notifyError ;

		if ( key.equals("fatalError") )
			rc = notifyFatalError ;

		return rc ;
	}
}

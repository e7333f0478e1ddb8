package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Handler wrangling class to perform multicasting of ErrorHandler 
 * events to the registered handlers.
 */
public class ErrorEventMulticaster implements ErrorHandler
{
	private Parser originator = null ;
	private ErrorHandlerWrangler handlers = null ;

	/**
	 * The multicaster starts with no handlers, so error events are dropped until addHandler is
	 * called.
	 */
	public ErrorEventMulticaster(Parser parser)
	{
		originator = parser ;
		handlers = new ErrorHandlerWrangler();
	}

	/**
	 * Register a handler.
	 */
	public void addHandler(ErrorHandler handler)
	{
		// The selective flags are copied once here, so later changes on the handler have no
		// effect. A null handler becomes non-selective, and every later event then throws
		// SAXException. Registering a handler twice doubles its notifications.
		int idx = handlers.addErrorHandler(handler);

		// does the handler implement the SelectiveHandler interface?
		if ( handler instanceof SelectiveHandler )
		{
			handlers.addHandlerProperty(idx, "selective", true );
			handlers.addHandlerProperty(idx, "error", ((SelectiveHandler)handler).getNotifyEventProperty("error") );
			handlers.addHandlerProperty(idx, "warning", ((SelectiveHandler)handler).getNotifyEventProperty("warning") );
			handlers.addHandlerProperty(idx, "fatalError", ((SelectiveHandler)handler).getNotifyEventProperty("fatalError") );
		}
		else
		{
			handlers.addHandlerProperty(idx, "selective", false );
		}
	}

	/**
	 * Multicast a warning.
	 */
	public void warning(SAXParseException exception) throws SAXException
	{
		// Handlers run in registration order. If a handler throws, for example by rethrowing the
		// exception, the handlers after it are not called.
		for ( int i = 0; i < (handlers.size()); i++ )
		{

			if ( shouldNotify(i,"warning") )
			{
				ErrorHandler req_handler = handlers.getErrorHandler(i) ;

				if ( req_handler != null )
					req_handler.warning(exception);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast an error.
	 */
	public void error(SAXParseException exception) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"error") )
			{
				ErrorHandler req_handler = handlers.getErrorHandler(i) ;

				if ( req_handler != null )
					req_handler.error(exception);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast a fatal error.
	 */
	public void fatalError(SAXParseException exception) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"fatalError") )
			{
				ErrorHandler req_handler = handlers.getErrorHandler(i) ;

				if ( req_handler != null )
					req_handler.fatalError(exception);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Support private method to return if a handler 
	 * is selective or not by specifying the handler's index.
	 */
	private boolean isSelective(int idx)
	{
		return handlers.getHandlerProperty(idx,"selective");
	}

	/**
	 * Support private method to determine if the handler should be notified.
	 */
	private boolean shouldNotify(int idx, String event)
	{
		// Non-selective handlers always get the event. For a selective handler, a missing key
		// reads as false.
		boolean notify = true ;

		if ( isSelective(idx) )
			notify = handlers.getHandlerProperty(idx, event);

		return notify ;
	}
}

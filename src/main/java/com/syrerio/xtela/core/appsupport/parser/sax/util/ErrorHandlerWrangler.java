package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;

/**
 * Wrangling class to support the management of registered error handlers
 * (and their properties) for a particular parser using this handler wrangler.
 */
public class ErrorHandlerWrangler extends HandlerWrangler
{
	private ErrorHandler[] theHandlers = null ;

	public ErrorHandlerWrangler()
	{
		theHandlers = new ErrorHandler[allocated] ;
	}

	/**
	 * Add an error handler to the wrangler's list which will
	 * use the default handler properties.
	 */
	public int addErrorHandler(ErrorHandler handler)
	{
		// Growing before taking the index keeps theHandlers and handlerProps the same length, with
		// matching entries.
		int idx = -1 ;

		if ( size == allocated )
			expand();

		idx = size ;
		size++ ;
		super.addHandlerProps(idx);
		theHandlers[idx] = handler ;

		return idx ;
	}

	/**
	 * Fetch an error handler based upon its list index.
	 */
	public ErrorHandler getErrorHandler(int idx)
	{
		ErrorHandler rc = null ;

		// An invalid index yields null rather than an exception.
		if ( idx >= 0 && idx < size )
			rc = theHandlers[idx] ;

		return rc ;
	}

	/**
	 * The base expand must run first so that allocated already holds the new capacity. The handler
	 * array and the property array then stay the same length.
	 */
	protected void expand()
	{
		// expand the handler properties
		super.expand();

		// expand the handler declarations
		ErrorHandler[] tmpHandlers = new ErrorHandler[size] ;
		System.arraycopy(theHandlers, 0, tmpHandlers, 0, size) ;
		theHandlers = new ErrorHandler[allocated] ;
		System.arraycopy(tmpHandlers, 0, theHandlers, 0, size) ;
	}
}

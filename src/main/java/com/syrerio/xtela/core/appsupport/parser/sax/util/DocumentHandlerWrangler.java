package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.DocumentHandler;

/**
 * Wrangling class to support the management of registered document handlers
 * (and their properties) for a particular parser using this handler wrangler.
 */
public class DocumentHandlerWrangler extends HandlerWrangler
{
	private DocumentHandler[] theHandlers = null ;

	public DocumentHandlerWrangler()
	{
		// The base field initializers have already run, so this array starts at DEFAULT_GROWTH (5)
		// entries, the same length as handlerProps.
		theHandlers = new DocumentHandler[allocated] ;
	}

	/**
	 * Add a document handler to the wrangler's list which will
	 * use the default handler properties.
	 */
	public int addDocumentHandler(DocumentHandler handler)
	{
		int idx = -1 ;

		// The arrays grow before the index is taken, so idx always fits in both theHandlers and
		// handlerProps.
		if ( size == allocated )
			expand();

		idx = size ;
		size++ ;
		// The handler and its properties share this index, and the property slot must exist before
		// addHandlerProperty is called with idx.
		super.addHandlerProps(idx);
		theHandlers[idx] = handler ;

		return idx ;
	}

	/**
	 * Fetch a document handler based upon its list index.
	 */
	public DocumentHandler getDocumentHandler(int idx)
	{
		DocumentHandler rc = null ;

		// Out-of-range indexes return null, which the multicasters turn into a SAXException.
		if ( idx >= 0 && idx < size )
			rc = theHandlers[idx] ;

		return rc ;
	}

	/**
	 * super.expand() has to run first because it raises allocated, which sizes the new array
	 * below. For example, size 5 and allocated 5 with growth 5 gives allocated 10.
	 */
	protected void expand()
	{
		// expand the handler properties
		super.expand();

		// expand the handler declarations
		DocumentHandler[] tmpHandlers = new DocumentHandler[size] ;
		System.arraycopy(theHandlers, 0, tmpHandlers, 0, size) ;
		theHandlers = new DocumentHandler[allocated] ;
		System.arraycopy(tmpHandlers, 0, theHandlers, 0, size) ;
	}
}

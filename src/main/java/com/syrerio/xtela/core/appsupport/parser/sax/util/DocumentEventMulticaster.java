package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Handler wrangling class to perform multicasting of DocumentHandler 
 * events to the registered handlers.  This class uses a
 * de-coupling mechanism to support selective handler event notfication.
 */
public class DocumentEventMulticaster implements DocumentHandler
{
	private Parser originator = null ;
	private DocumentHandlerWrangler handlers = null ;

	/**
	 * The multicaster starts with no handlers, so every event is a no-op until addHandler is
	 * called.
	 */
	public DocumentEventMulticaster(Parser parser)
	{
		originator = parser ;
		handlers = new DocumentHandlerWrangler();
	}

	/**
	 * Register a handler.
	 */
	public void addHandler(DocumentHandler handler)
	{
		// The same handler registered twice gets every event twice. A null handler is not a
		// SelectiveHandler, so it is registered as non-selective. Each later event then throws
		// SAXException, except setDocumentLocator, which skips it.
		int idx = handlers.addDocumentHandler(handler);

		// does the handler implement the SelectiveHandler interface?
		if ( handler instanceof SelectiveHandler )
		{
			// This is a snapshot: flags the handler changes after registration are never seen
			// here. The event key names must match those passed to shouldNotify below.
			handlers.addHandlerProperty(idx, "selective", true );
			handlers.addHandlerProperty(idx, "characters", ((SelectiveHandler)handler).getNotifyEventProperty("characters") );
			handlers.addHandlerProperty(idx, "endDocument", ((SelectiveHandler)handler).getNotifyEventProperty("endDocument") );
			handlers.addHandlerProperty(idx, "endElement", ((SelectiveHandler)handler).getNotifyEventProperty("endElement") );
			handlers.addHandlerProperty(idx, "ignorableWhitespace", ((SelectiveHandler)handler).getNotifyEventProperty("ignorableWhitespace") );
			handlers.addHandlerProperty(idx, "processingInstruction", ((SelectiveHandler)handler).getNotifyEventProperty("processingInstruction") );
			handlers.addHandlerProperty(idx, "startDocument", ((SelectiveHandler)handler).getNotifyEventProperty("startDocument") );
			handlers.addHandlerProperty(idx, "startElement", ((SelectiveHandler)handler).getNotifyEventProperty("startElement") );
		}
		else
		{
			// Non-selective handlers store only this key and receive every event.
			handlers.addHandlerProperty(idx, "selective", false );
		}
	}

	/**
	 * Multicast the within element contents of the document.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Handlers are called in registration order. An exception from one handler ends the loop,
		// so later handlers miss this event.
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"characters") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.characters(ch, start, length);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast the end of the document.
	 */
	public void endDocument() throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"endDocument") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.endDocument();
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast the end of an element.
	 */
	public void endElement(String name) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"endElement") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.endElement(name);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/** 
	 * The parser will call this method to report each chunk of 
	 * ignorable whitespace characters.  
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"ignorableWhitespace") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.ignorableWhitespace(ch, start, length);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/** 
	 * Multicast a processing instruction.
	 */
	public void processingInstruction(String target, String data) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"processingInstruction") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.processingInstruction(target, data);
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast the locator information for associating warnings and errors 
	 * to specific points in the document.
	 */
	public void setDocumentLocator(Locator loc)
	{
		// Unlike the other events, this ignores the selective flags and silently skips null
		// entries instead of throwing.
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

			if ( req_handler != null )
				req_handler.setDocumentLocator(loc);
		}
	}

	/**
	 * Multicast the beginning of the document.
	 */
	public void startDocument() throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"startDocument") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.startDocument();
				else
					throw new SAXException("Target came up null");
			}
		}
	}

	/**
	 * Multicast the start of an element.
	 */
	public void startElement(String name, AttributeList atts) throws SAXException
	{
		for ( int i = 0; i < (handlers.size()); i++ )
		{
			if ( shouldNotify(i,"startElement") )
			{
				DocumentHandler req_handler = handlers.getDocumentHandler(i) ;

				if ( req_handler != null )
					req_handler.startElement(name, atts);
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
		// Non-selective handlers are always notified. For a selective handler, a key it never
		// stored reads as false, so the event is suppressed.
		boolean notify = true ;

		if ( isSelective(idx) )
			notify = handlers.getHandlerProperty(idx, event);

		return notify ;
	}
}

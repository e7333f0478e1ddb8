package com.syrerio.xtela.core.appsupport.parser;

//**************************************************************************
//	Exception Class:	ParseException
//	Description:		Public exception class thrown when
//						a log line cannot be parsed.
//**************************************************************************
public class ParseException extends Exception
{
	/**
	 * Thrown by ParserBean.handle for an unknown key. parse catches every instance raised while
	 * matching.
	 */
	public ParseException()
	{
		super();
	}

	public ParseException(String s)
	{
		super(s);
	}
}

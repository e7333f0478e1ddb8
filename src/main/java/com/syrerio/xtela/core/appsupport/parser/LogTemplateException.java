/*
 * Checked exception for a rejected log template, such as one with an illegal escape.
 */
package com.syrerio.xtela.core.appsupport.parser;

public class LogTemplateException extends Exception
{
	public LogTemplateException()
	{
		super();
	}

	public LogTemplateException(String s)
	{
		super(s);
	}
}

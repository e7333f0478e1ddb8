/*
 * Checked failure of a task, such as ParserBean.parse aborting after too many errors.
 */
package com.syrerio.xtela.core.task;

public class ExecutionFailedException extends Exception
{
	public ExecutionFailedException(String s)
	{
		super(s);
	}
}

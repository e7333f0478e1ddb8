package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Thrown when a call to the management server fails.
 */
public class WMIRuntimeException extends RuntimeException
{
	/**
	 * Carries no message or cause.
	 */
	public WMIRuntimeException()
	{
		super();
	}
}

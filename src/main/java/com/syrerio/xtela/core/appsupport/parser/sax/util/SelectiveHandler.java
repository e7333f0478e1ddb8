package com.syrerio.xtela.core.appsupport.parser.sax.util;

/**
 * Interface to implement in order to determine which 
 * call-back interfaces should be notified.
 */
public interface SelectiveHandler
{
	/**
	 * Return a boolean indicating if the implemented
	 * interface should be notified.
	 */
	public boolean getNotifyEventProperty(String key) ;
}

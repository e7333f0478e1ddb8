package com.syrerio.xtela.core.appsupport.parser.sax.util;

/**
 * Wrangling class to support the management of registered
 * handlers and their properties for each registered handler.
 */
public abstract class HandlerWrangler
{
	/**
	 * Declaration order matters: allocated is initialised from growth, so growth must be declared
	 * above it.
	 */
	protected int growth = DEFAULT_GROWTH ;
	protected int size = 0 ;
	/**
	 * This is the shared capacity for handlerProps and the subclass handler arrays, which must
	 * always have equal length.
	 */
	protected int allocated = growth ;

	protected HandlerProps[] handlerProps = null ;

	protected static final int DEFAULT_GROWTH = 5 ;
	private static final int DEFAULT_PROPS_GROWTH = 2 ;

	protected HandlerWrangler()
	{
		handlerProps = new HandlerProps[allocated] ;
	}

	/**
	 * For the handler specified, add the property name/value specified.
	 * @return boolean true if the handler property was added.
	 *                 false if the handler property was not added.
	 */
	public boolean addHandlerProperty(int h_idx, String key, boolean value)
	{
		// An index outside 0..size-1 drops the property and returns false.
		boolean rc = false ;

		if ( h_idx >= 0 && h_idx < size )
			rc = handlerProps[h_idx].addProps(key, value);
		
		return rc ;
	}

	/**
	 * Get the boolean value of the property key specified for the specified 
	 * handler.
	 */
	public boolean getHandlerProperty(int h_idx, String key)
	{
		// An invalid index or a key that was never added both read as false.
		boolean rc = false ;

		if ( h_idx >= 0 && h_idx < size )
			rc = handlerProps[h_idx].queryProps(key);

		return rc ;
	}

	/**
	 * Return the number of the handlers within the handler list.
	 */
	public int size()
	{  return size;  }

	/**
	 * Set the growth factor which will be used when additional
	 * handler list entries need to be allocated.
	 * A growth factor of zero (0) or less is ignored.
	 */
	public void setGrowth(int f)
	{
		// This only affects later expansions. The initial capacity of 5 is already fixed at
		// construction.
		if ( f > 0 )
			growth = f ;
	}

	/**
	 * Initialize a handler (properties).
	 */
	protected void addHandlerProps(int idx)
	{  handlerProps[idx] = new HandlerProps() ;  }

	/**
	 * Expand the handler properties list.
	 */
	protected void expand()
	{
		// expand the handler properties
		HandlerProps[] tmpProps = new HandlerProps[size] ;
		System.arraycopy(handlerProps, 0, tmpProps, 0, size) ;
		// Growth is linear, not doubling: with the default, capacity goes 5, 10, 15, and so on.
		allocated = allocated + growth;
		handlerProps = new HandlerProps[allocated] ;
		System.arraycopy(tmpProps, 0, handlerProps, 0, size) ;
	}

	/**
	 * Support class for managing handler events.  This class defines
	 * basic String/boolean properties.
	 */
	class HandlerProps
	{
		/**
		 * Each handler has one of these. The property lists are small: a selective document
		 * handler stores 8 keys, so capacity grows 2, 4, 6, 8.
		 */
		private int size = 0 ;
		private int allocated ;
		private int growth = DEFAULT_PROPS_GROWTH ;

		private String[] keys;
		private boolean[] values ;

		HandlerProps()
		{
			allocated = growth ;
			keys = new String[allocated] ;
			values = new boolean[allocated] ;
		}

		// Append the property; an existing key is not replaced, the first one added wins on lookup.
		boolean addProps(String key, boolean value)
		{
			int idx = 0;

			// make room if the pair arrays are full
			if ( size == allocated )
				expandPairs();

			// set the name/value
			idx = size ;
			size++ ;
			keys[idx] = key ;
			values[idx] = value ;

			return true ;
		}

		// Get the value of the property specified.
		boolean queryProps(String key)
		{
			boolean rc = false ;

			for ( int i = 0; i < size; i++ )
			{
				// This is a linear scan, and the first match wins. A null stored key would throw
				// NullPointerException here, while a null query key just returns false.
				if ( keys[i].equals(key) )
				{
					rc = values[i];
					break ;
				}
			}

			return rc ;
		}

		// Private method to expand the number of key names/values within a property.
		private void expandPairs()
		{
	
			// The live entries are copied out through temporary arrays so that the first size
			// pairs survive the reallocation.
			String[] tmpNames = new String[size] ;
			boolean[] tmpValues = new boolean[size] ;

			// copy originals to temp
			System.arraycopy(keys, 0, tmpNames, 0, size);
			System.arraycopy(values, 0, tmpValues, 0, size);
	
			// bump allocation and realloc original
			allocated = allocated + growth;
			keys = new String[allocated] ;
			values = new boolean[allocated] ;

			// mov temp back to originals
			System.arraycopy(tmpNames, 0, keys, 0, size);
			System.arraycopy(tmpValues, 0, values, 0, size);
		}
	}
}

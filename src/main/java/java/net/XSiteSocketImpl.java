package java.net;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This extends the JDK PlainSocketImpl to add code to bypass proxy for non-proxy hosts.
 *
 */
public class XSiteSocketImpl extends PlainSocketImpl {

	/**
	 * The name of the property that can be set to get socksProxyHost bypassed for non-proxy hosts.
 	 */
	public static final String socksNonProxyHosts = "socksNonProxyHosts";

	/**
	 * The character that is used to separate hosts in <tt>socksNonProxyHosts</tt>.
 	 */
        public static final String hostSeparator = "|";

	/**
     	 * Cached <code>Class</code> instance for <code>java.net.XSiteSocketImpl</code>, used as the lock.
     	 */
    	static Class xsiteSocketImplClass;

	/**
	 * Creates a client socket implementation.
	 */
	public XSiteSocketImpl() {
		super(false);
	}

	/**
	 * This method is overriden to do the necessary work of bypassing socksProxyHost for any non-proxy hosts that this socksProxyHost
	 * system property may have been used. To do this host name passed in is checked against <tt>socksNonProxyHosts</tt> list and if 
	 * it is in that list, then socksProxyHost system property is temporarily removed and then the connect method of the super class
	 * is called. After connection establishment the socksProxyHost is restored back.
	 */
	protected void connect(String host, int port) throws UnknownHostException, IOException {

	   	// check if the host string is in non-socks host list
		String socksnonProxyHostsString = System.getProperty(socksNonProxyHosts);

         // if no socksProxyHost system property is set or if there is no socksNonProxyHosts then just call
		// super and return
		if((System.getProperty("socksProxyHost") == null) || (socksnonProxyHostsString == null)){
			// Without both properties there is nothing to bypass, so the ordinary connect runs
			// with the current settings.
			super.connect(host, port);
            return;
      }

		// resolve the host string
		InetAddress ia = InetAddress.getByName(host);
		// The name was resolved just above, before any matching, so an unresolvable host throws
		// UnknownHostException even when it is listed.
		String ipAddress = "";
		// Both the name and its address are compared, ignoring case, so a list entry may be
		// written in either form.
		if(ia != null){
			ipAddress = ia.getHostAddress();
		}

		// iterate through all the non-proxy hosts		
		StringTokenizer st = new StringTokenizer(socksnonProxyHostsString, hostSeparator);
		String socksTestString;
		// Tokens are split on | and trimmed, so "a | b" yields a and b. StringTokenizer produces
		// no empty tokens for doubled separators.
		while(st.hasMoreTokens()){
		
	    	socksTestString = st.nextToken().trim();

			// first check to see if the host name matches in non-proxy list then check if the ip address matches
			if(((host.equalsIgnoreCase(socksTestString)) || (ipAddress.equalsIgnoreCase(socksTestString)))){

			   // its in the list remove socksProxyHost system property to bypass it
				synchronized (xsiteSocketImplClass != null ? xsiteSocketImplClass :
	            	(xsiteSocketImplClass = classForName("java.net.XSiteSocketImpl")))
	   			{
				// The lock is the Class object, set on first use; racing threads get the same
				// object. It only orders this class's own remove, connect and restore steps, and
				// other readers of system properties can still see socksProxyHost missing during a
				// bypassed connect.
				String saveProxyHost = null;
				Properties sp = null;	
				try {				        	
	    			saveProxyHost = System.getProperty("socksProxyHost");
					sp = System.getProperties();
					// The live Properties object is edited in place, so the removal takes effect
					// at once; setProperties installs that same object again.
					sp.remove("socksProxyHost");
					System.setProperties(sp);
					super.connect(host, port);
					// Returning inside try still runs finally, so the property is put back whether
					// connect succeeds or throws.
					return;
				} finally {
				    	// put the property back
					if(sp != null){
						// Only a value read after entering the lock is restored; if none was
						// present then, nothing is put back.
						if(saveProxyHost != null){
      				    	sp.put("socksProxyHost", saveProxyHost);
				      	   	System.setProperties(sp);
				      	}
					}
				}
	   			}
			}
		}
		// No list entry matched, so connect through the proxy settings as they stand.
		super.connect(host, port);
           	
	}

	/**
	 * This method is overriden to do the necessary work of bypassing socksProxyHost for any non-proxy hosts that this socksProxyHost
	 * system property may have been used. To do this host name passed in is checked against <tt>socksNonProxyHosts</tt> list and if 
	 * it is in that list, then socksProxyHost system property is temporarily removed and then the connect method of the super class
	 * is called. After connection establishment the socksProxyHost is restored back.
	 */
	protected void connect(InetAddress address, int port) throws IOException {

	   	// check if the host string is in non-socks host list
		String socksnonProxyHostsString = System.getProperty(socksNonProxyHosts);

         // if no socksProxyHost system property is set or if there is no socksNonProxyHosts then just call
		// super and return
		if((System.getProperty("socksProxyHost") == null) || (socksnonProxyHostsString == null)){
			super.connect(address, port);
            return;
      }

		// getHostName may do a reverse lookup, which lets a name entry match an InetAddress that
		// was built from an address alone.
		String hostName = address.getHostName();
		String ipAddress = address.getHostAddress();

		// iterate through all the non-proxy hosts		
		StringTokenizer st = new StringTokenizer(socksnonProxyHostsString, hostSeparator);
		String socksTestString;
		while(st.hasMoreTokens()){
		
	    	socksTestString = st.nextToken().trim();

			// first check to see if the host name matches in non-proxy list then check if the ip address matches
			if(((hostName.equalsIgnoreCase(socksTestString)) || (ipAddress.equalsIgnoreCase(socksTestString)))){

			   // its in the list remove socksProxyHost system property to bypass it
				synchronized (xsiteSocketImplClass != null ? xsiteSocketImplClass :
	            	(xsiteSocketImplClass = classForName("java.net.XSiteSocketImpl")))
	   			{
				String saveProxyHost = null;
				Properties sp = null;	
				try {				        	
	    			saveProxyHost = System.getProperty("socksProxyHost");
					sp = System.getProperties();
					sp.remove("socksProxyHost");
					System.setProperties(sp);
					super.connect(address, port);
					return;
				} finally {
				    	// put the property back
					if(sp != null){
						if(saveProxyHost != null){
      				    	sp.put("socksProxyHost", saveProxyHost);
				      	   	System.setProperties(sp);
				      	}
					}
				}
	   			}
			}
		}
		super.connect(address, port);
           	
	}

	/**
	* Wraps Class.forName, turning a ClassNotFoundException into a NoClassDefFoundError.
        */

        static Class classForName(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Only the message is carried over; the ClassNotFoundException is not attached as
                // the cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }




}

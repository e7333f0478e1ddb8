/*
 * Implements the version queries on the client side by sending each one as a remote web-method
 * call to a management server and unpacking the reply. Every getter builds an Invocation named
 * after itself, adds the int context as a string parameter typed "int", sends it with tranceive to
 * fServerURL, and then branches on the reply document: an exception document, a result document,
 * or anything else. Transport failures, conversion failures and unrecognised replies all surface
 * as WMIRuntimeException. The target URL is fixed once in a constructor, either given directly or
 * built from LocalDomain.
 */
package com.syrerio.xtela.core.version;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.UnsupportedParameterTypeException;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class VersionProxy implements Version {

    /**
     * Endpoint for every invocation; assigned only in the constructors and never changed
     * afterwards.
     */
    private URL    fServerURL;

    /**
     * A malformed string throws MalformedURLException from the URL constructor before the
     * delegated constructor runs.
     */
    public VersionProxy(String serverURL) throws MalformedURLException {
        this(new URL(serverURL));
    }

    public VersionProxy(URL serverURL) {
        fServerURL = serverURL;
        
        // Checked after assignment, so a null URL passed here is rejected at construction rather
        // than at the first call.
        Assert.assert_(fServerURL != null, "Null management server URL");
    }
    
    public VersionProxy() throws MalformedURLException {
		String servlet = "com.syrerio.xtela.core.version.VersionServlet";
		
		String protocol = LocalDomain.instance().getDefaultProtocol();
		String server = LocalDomain.instance().getUrl();
		// The servlet path is the fully qualified class name placed directly after the slash, with
		// no further path segment.
		String url = protocol + "://" + server + "/" + servlet;

        fServerURL = new URL(url);
        
        Assert.assert_(fServerURL != null, "Null management server URL");
    }
    
    /**
     * Returns the major version reported by the server; it blocks on the network round trip done
     * by tranceive.
     */
    public int getMajorVersion(int context) {
        
        Invocation iv = new Invocation("getMajorVersion");

		try {
			// The context travels as its decimal text, e.g. 3 becomes "3", with the declared type
			// "int" so the receiver can convert it back.
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
		    // A failure here is only printed, so the invocation is still sent without the context
		    // parameter.
		    x.printStackTrace();
		}
        
		Document d;
		try {
			// tranceive sends the invocation and returns the reply document; an IOException
			// becomes a WMIRuntimeException without the original exception attached.
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		// The exception check comes before the result check, so a reply classified as an exception
		// is never read as a value.
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            // toException converts the reply into a checked WmiException; catching it
		            // turns a server-side failure into the unchecked WMIRuntimeException.
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					// The value must be an Integer; any other type, or any failure while building
					// the Result, is caught below and rethrown as WMIRuntimeException.
					return ((Integer) r.getValue()).intValue();
				} catch (Exception x) {
				    x.printStackTrace();
				    throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        // Reached only when toException returns without throwing; the caller then receives 0.
        return 0;
    
    }

    
    /**
     * Same request and reply handling as getMajorVersion, sent under the method name
     * getMinorVersion.
     */
    public int getMinorVersion(int context) {
        
        Invocation iv = new Invocation("getMinorVersion");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					return ((Integer) r.getValue()).intValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        return 0;
    
    }

    
    /**
     * Same request and reply handling as getMajorVersion, sent under the method name
     * getPatchVersion.
     */
    public int getPatchVersion(int context) {
        
        Invocation iv = new Invocation("getPatchVersion");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					return ((Integer) r.getValue()).intValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        return 0;
    
    }    
    
    /**
     * Same pattern, but the result is read as a String rather than an Integer.
     */
    public String getDisplayString(int context) {
        
        Invocation iv = new Invocation("getDisplayString");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					// A non-String value raises ClassCastException, which the catch below turns
					// into WMIRuntimeException.
					return (String) r.getValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        // Reached only when toException returns without throwing; the caller then receives null
        // rather than a string.
        return null;      
        
    }
    
    /**
     * Same String-valued pattern as getDisplayString, sent under the method name getBuild.
     */
    public String getBuild(int context) {
        
        Invocation iv = new Invocation("getBuild");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					return (String) r.getValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        return null;
        
    }
    
    /**
     * Same Integer pattern; the value is passed through unchecked, so it may lie outside the
     * XSite_SecType_Domestic and XSite_SecType_Export constants.
     */
    public int getSecType(int context) {
        
        Invocation iv = new Invocation("getSecType");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					return ((Integer) r.getValue()).intValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        return 0;
        
    }
    
    /*
     * This value encodes the major, minor and patch versions.
     * It is an equivalent of the getMajorVersion(), 
     * getMinorVersion() and getPatchVersion() functions
     */
    public int getVersion(int context) {
        
        // The server's single combined integer is returned as is; no splitting into major, minor
        // or patch happens on this side.
        Invocation iv = new Invocation("getVersion");

		try {
			iv.addParameter("context", String.valueOf(context), "int");
		} catch (UnsupportedParameterTypeException x) {
			x.printStackTrace();
		}
        
		Document d;
		try {
			d = iv.tranceive(fServerURL);
            Assert.assert_(d != null, "Null document from tranceive");
		} catch (IOException e) {
                    throw new WMIRuntimeException();
		}
		
		if (WMI.isException(d)) {
		    WebMethodException x = new WebMethodException(d);
			try {
		            x.toException();
			} catch (WmiException e) {
                    throw new WMIRuntimeException();
			}
		} else if (WMI.isResult(d)) {
				try {
					Result r = new Result(d);
					return ((Integer) r.getValue()).intValue();
				} catch (Exception x) {
					x.printStackTrace();
					throw new WMIRuntimeException();
				}
		} else {
                    throw new WMIRuntimeException();
		}
        
        // Reached only when toException returns without throwing; the caller then receives 0.
        return 0;
    
    }
}

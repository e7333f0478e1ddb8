/*
 * Answers the License queries by calling methods on a remote servlet and unwrapping the XML reply.
 * Five of the queries do the work themselves. Each builds an Invocation named after a remote
 * method, sends it with tranceive to fServerURL, then checks the returned Document: an exception
 * document ends in WMIRuntimeException, a result document is unwrapped to a Long or Boolean, and
 * any other reply also throws. The other four queries delegate in pairs, so each endpoint count
 * and feature flag is reachable under two names. The URL, set at construction, is the only state;
 * nothing is cached, so every call is a new round trip.
 */
package com.syrerio.xtela.core.license;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.Assert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * <code>LicenseProxy</code>  This class provides a set of interfaces for
 * Management application to query license information from the tivoli
 * services.
 *
 */
public class LicenseProxy implements License
{
    /**
     * Target of every remote call; a constructor sets it and no method in this class changes it
     * afterward.
     */
    private URL fServerURL = null;

	/**
     * <code>LicenseProxy</code> constructor.
     *
     * @parameter serverUrl String
     */
    public LicenseProxy(String serverUrl) throws MalformedURLException
    {
       // A malformed string fails here with MalformedURLException before the URL constructor runs.
       this(new URL(serverUrl));
    }

	/**
     * <code>LicenseProxy</code> constructor.
     *
     * @parameter serverUrl URL
     */
    public LicenseProxy(URL serverUrl)
    {
        fServerURL = serverUrl;
        // Assigned first, then asserted, so a null URL is rejected at construction rather than at
        // the first query.
        Assert.assert_(fServerURL != null, "Null management server URL");
    }

	/**
     * <code>LicenseProxy</code> default constructor.
     *
     */
    public LicenseProxy() throws MalformedURLException
    {
        String servletClass="com.syrerio.xtela.core.license.LicenseServlet";

        String protocol = LocalDomain.instance().getDefaultProtocol( );
		String url_ = LocalDomain.instance().getUrl( );
	    String serverUrl = protocol + "://" + url_ + "/" + servletClass;
        fServerURL = new URL(serverUrl);
        Assert.assert_(fServerURL != null, "Null management server URL");
    }
	/**
	 * Returns the number of Web Services Analyzer endpoints
	 */
	public long getWebServicesAnalyzerEndpoints()
	{
		// The remote method name sent is getWebAnalysisEndpoints, which getWebAnalysisEndpoints
		// below also reaches by delegating here.
		final String signature     = "getWebAnalysisEndpoints";

		Invocation fInvocation = new Invocation(signature);

		Document result = null;

		try
		{
		    // Only IOException is mapped to WMIRuntimeException here; that exception must be
		    // unchecked, because the License methods declare no checked exceptions.
		    result = fInvocation.tranceive(fServerURL);
		    Assert.assert_(result != null, "Null document from tranceive");
		}
		catch (IOException iox)
		{
			throw new WMIRuntimeException();
		}

		if (WMI.isException(result))
		{
			WebMethodException ex = new WebMethodException(result);

			try
			{
				// A WmiException raised from the reply is rethrown unchecked; if toException
				// returns without throwing, control falls through to the final return 0.
				ex.toException();
			}
			catch (WmiException wx)
			{
				throw  new WMIRuntimeException();
			}
		}
		else
			if (WMI.isResult(result))
			{
				Result res = new Result(result);
				try
				{
				    // The value is cast to Long and unboxed. A null or non-Long value throws, is
				    // caught and printed, and the method returns 0, so 0 can mean either no
				    // endpoints or an unreadable reply.
				    return (Long) res.getValue();
				}
				catch (Exception wx)	{wx.printStackTrace();}
			} else
			{
				throw  new WMIRuntimeException();
			}
		return 0;

	}
	/**
	 * Returns the number of Web Services Analyzer endpoints
	 */
	public long getWebAnalysisEndpoints()
	{
		return getWebServicesAnalyzerEndpoints();
	}

	/**
	 * Returns the number of Web Services Manager endpoints
	 */
	public long getWebServicesManagerEndpoints()
	{
		// Sends getAvailPerformanceEndpoints; getAvailPerformanceEndpoints below delegates here,
		// so both names yield the same count.
		final String signature     = "getAvailPerformanceEndpoints";

		Invocation fInvocation = new Invocation(signature);

		Document result = null;

		try
		{
		    result = fInvocation.tranceive(fServerURL);
		    Assert.assert_(result != null, "Null document from tranceive");
		}
		catch (IOException iox)
		{
			throw new WMIRuntimeException();
		}

		if (WMI.isException(result))
		{
			WebMethodException ex = new WebMethodException(result);

			try
			{
				ex.toException();
			}
			catch (WmiException wx)
			{
				throw  new WMIRuntimeException();
			}
		}
		else
			if (WMI.isResult(result))
			{
				Result res = new Result(result);
				try
				{
				    return (Long) res.getValue();
				}
				catch (Exception wx)	{wx.printStackTrace();}
			} else
			{
				throw  new WMIRuntimeException();
			}
		return 0;

	}
	/**
	 * Returns the number of Web Services Manager endpoints
	 */
	public long getAvailPerformanceEndpoints()
	{
		return getWebServicesManagerEndpoints();
	}

	/**
	 * Returns true if Web Services Analyzer feature is enabled
	 */
	public boolean  isWebServicesAnalyzerEnabled()
	{
		// Sends isWebAnalysisEnabled, which is also reached through isWebAnalysisEnabled below.
		final String signature     = "isWebAnalysisEnabled";

		Invocation fInvocation = new Invocation(signature);

		Document result = null;

		try
		{
		    result = fInvocation.tranceive(fServerURL);
		    Assert.assert_(result != null, "Null document from tranceive");
		}
		catch (IOException iox)
		{
			throw new WMIRuntimeException();
		}

		if (WMI.isException(result))
		{
			WebMethodException ex = new WebMethodException(result);

			try
			{
				ex.toException();
			}
			catch (WmiException wx)
			{
				throw  new WMIRuntimeException();
			}
		}
		else
			if (WMI.isResult(result))
			{
				Result res = new Result(result);
				try
				{
				    // A null or non-Boolean value throws inside this try and ends in return false,
				    // so false covers both a disabled feature and an unreadable reply.
				    Boolean b = (Boolean) res.getValue();
				    return b.booleanValue();
				}
				catch (Exception wx)	{wx.printStackTrace();}
			} else
			{
				throw  new WMIRuntimeException();
			}
		return false;
	}
	/**
	 * Returns true if Web Services Analyzer feature is enabled
	 */
	public boolean  isWebAnalysisEnabled()
	{
		return isWebServicesAnalyzerEnabled();
	}

	/**
	 * Returns true if Web Services Manager feature is enabled
	 */
	public boolean  isWebServicesManagerEnabled()
	{
		// Sends isAvailPerformanceEnabled, which is also reached through isAvailPerformanceEnabled
		// below.
		final String signature     = "isAvailPerformanceEnabled";

		Invocation fInvocation = new Invocation(signature);

		Document result = null;

		try
		{
		    result = fInvocation.tranceive(fServerURL);
		    Assert.assert_(result != null, "Null document from tranceive");
		}
		catch (IOException iox)
		{
			throw new WMIRuntimeException();
		}

		if (WMI.isException(result))
		{
			WebMethodException ex = new WebMethodException(result);

			try
			{
				ex.toException();
			}
			catch (WmiException wx)
			{
				throw  new WMIRuntimeException();
			}
		}
		else
			if (WMI.isResult(result))
			{
				Result res = new Result(result);
				try
				{
				    Boolean b = (Boolean) res.getValue();
				    return b.booleanValue();
				}
				catch (Exception wx)	{wx.printStackTrace();}
			} else
			{
				throw  new WMIRuntimeException();
			}
		return false;
	}
	/**
	 * Returns true if Web Services Manager feature is enabled
	 */
	public boolean  isAvailPerformanceEnabled()
	{
		return isWebServicesManagerEnabled();
	}
	/**
	 * Returns true if the license key is valid
	 */
	public boolean hasValidKey()
	{
		// Same round trip and error handling as the feature checks, so an unreadable reply reports
		// the key as not valid.
		final String signature     = "hasValidKey";

		Invocation fInvocation = new Invocation(signature);

		Document result = null;

		try
		{
		    result = fInvocation.tranceive(fServerURL);
		    Assert.assert_(result != null, "Null document from tranceive");
		}
		catch (IOException iox)
		{
			throw new WMIRuntimeException();
		}

		if (WMI.isException(result))
		{
			WebMethodException ex = new WebMethodException(result);

			try
			{
				ex.toException();
			}
			catch (WmiException wx)
			{
				throw  new WMIRuntimeException();
			}
		}
		else
			if (WMI.isResult(result))
			{
				Result res = new Result(result);
				try
				{
				    Boolean b = (Boolean) res.getValue();
				    return b.booleanValue();
				}
				catch (Exception wx)	{wx.printStackTrace();}
			} else
			{
				throw  new WMIRuntimeException();
			}
		return false;
	}
}

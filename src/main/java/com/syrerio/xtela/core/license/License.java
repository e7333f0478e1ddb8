/*
 * Declares the license queries: four feature switches, four endpoint counts and a key check, plus
 * the resource bundle name and the property keys under license.*. LicenseProxy in this document
 * answers each of these queries with a remote call.
 */
package com.syrerio.xtela.core.license;

public interface License
{
	// bundle for string constants
	public static final String bundleName             = "license";

	// license properties
	public static final String keyProperty            = "license.key";
	public static final String wsmEnabledProperty     = "license.wsm.enabled";
	public static final String wsaEnabledProperty     = "license.wsa.enabled";
	public static final String wsmEndpointsProperty   = "license.wsm.endpoints";
	public static final String wsaEndpointsProperty   = "license.wsa.endpoints";
	/**
	 * Reserved endpoints have a property key here but no matching query method below.
	 */
	public static final String reservedEndpointsProperty    = "license.reserved.endpoints";

	public boolean		isWebServicesAnalyzerEnabled();
	public boolean		isWebAnalysisEnabled();
	public boolean		isWebServicesManagerEnabled();
	public boolean		isAvailPerformanceEnabled();
	public boolean	    hasValidKey();
	public long	        getWebServicesAnalyzerEndpoints();
	public long	        getWebAnalysisEndpoints();
	public long	        getWebServicesManagerEndpoints();
	public long	        getAvailPerformanceEndpoints();
}

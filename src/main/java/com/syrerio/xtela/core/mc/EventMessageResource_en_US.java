/*
 * Supplies the en_US message texts for the same event id keys as EventMessageResource and chains
 * to that class as its parent bundle. Its table repeats every key with the same templates, except
 * the two authorization service success and failure messages, which spell out Authorization
 * service where the base table says Auth service.
 */
package com.syrerio.xtela.core.mc;

import java.util.ListResourceBundle;

public class EventMessageResource_en_US extends ListResourceBundle
{
	/**
	 * Keys come from EventMessageResource's constants, so changing an id there changes the key
	 * here as well. A text changed in only one table makes the output depend on which bundle
	 * serves the lookup.
	 */
	private static final Object[][] contents = {
		{EventMessageResource.ENDPOINT_UNINSTALLED, "The endpoint was uninstalled : {0}"},
		{EventMessageResource.HEARTBEATMISSING,  "Heart beat missing from endpoint for num of minutes : {0}"},
		{EventMessageResource.AUTHORIZATIONFAILURE,  "Authorization failure: {0}"},
		{EventMessageResource.AUTHSERVICESUCCESS,  "Authorization service succeeded: {0}"},
		{EventMessageResource.AUTHSERVICEFAILURE,  "Authorization service failed: {0}"},
		{EventMessageResource.SERVERAUTHFAILED,  "Server authentication failed due to exception {0}"},
		{EventMessageResource.MAILSERVICEFAILED,  "The SMTP service failed to startup due to exception {0}"},
		{EventMessageResource.SNMPSERVICEFAILED,  "The SNMP service failed to startup due to exception {0}"},
		{EventMessageResource.TECSERVICEFAILED,  "The TEC service failed to startup due to exception {0}"},
		{EventMessageResource.EXECSERVICEFAILED,  "The EXEC service failed to startup due to exception {0}"},
		{EventMessageResource.ENDPOINT_INSTALLATION,  "Installation of endpoint: {0}"},
		{EventMessageResource.EXECSTATUSFAILED,  "EXEC service: Executed script or program returned a non-zero (error) status code:{0}"},
		{EventMessageResource.EXECFAILED,  "EXEC service: Customer supplied script or program failed to execute:{0}"},
		{EventMessageResource.UNKNOWN_ENDPOINT,  "Unknown endpoint ping: {0}"},
		{EventMessageResource.TPMTASKEVENT , "TPM task status {0}"},
		{EventMessageResource.TPMRTTVIOLATION , "TPM round trip time violation {0}"},
		{EventMessageResource.TPMRTTRECOVERY , "TPM round trip time recovery {0}"},
		{EventMessageResource.TPMSTVIOLATION , "TPM service time violation {0}"},
		{EventMessageResource.TPMSTRECOVERY , "TPM service time recovery {0}"},
		{EventMessageResource.TPMRCVIOLATION , "TPM response code violation {0}"},
		{EventMessageResource.TPMRCRECOVERY , "TPM response code recovery {0}"},
		{EventMessageResource.TPMSSVVIOLATION , "TPM undesired content found {0}"},
		{EventMessageResource.TPMSSVRECOVERY , "TPM undesired content not found {0}"},
		{EventMessageResource.TPMSSAVIOLATION , "TPM desired content not found {0}"},
		{EventMessageResource.TPMSSARECOVERY , "TPM desired content found {0}"},
		{EventMessageResource.TPMURLVIOLATION , "TPM URL not available {0}"},
		{EventMessageResource.TPMURLRECOVERY , "TPM URL available {0}"},
		{EventMessageResource.QOSTASKEVENT , "QOS task status {0}"},
		{EventMessageResource.QOSRTTVIOLATION , "QOS avg. round trip time violation {0}"},
		{EventMessageResource.QOSRTTRECOVERY , "QOS avg. round trip time recovery {0}"},
		{EventMessageResource.QOSSTVIOLATION , "QOS avg. service time violation {0}"},
		{EventMessageResource.QOSSTRECOVERY , "QOS avg. service time recovery {0}"},
		{EventMessageResource.QOSPDTVIOLATION , "QOS avg. page display time violation {0}"},
		{EventMessageResource.QOSPDTRECOVERY , "QOS avg. page display time recovery {0}"},
		{EventMessageResource.SITASKEVENT , "SI task status {0}"},
		{EventMessageResource.SIAPSVIOLATION , "SI aggregate page size violation {0}"},
		{EventMessageResource.SIRCVIOLATION , "SI response code violation {0}"},
		{EventMessageResource.SISSVVIOLATION , "SI undesired content found {0}"},
		{EventMessageResource.SISSAVIOLATION , "SI desired content not found {0}"},
		{EventMessageResource.CSWATASKEVENT , "CSWA task status {0}"}
	};

	
	public Object[][] getContents()
	{
		// Returns the shared static table; ListResourceBundle builds its key map from it on the
		// first lookup.
		return contents;
	}

	
	/**
	 * ResourceBundle.getBundle needs this public no-argument constructor to instantiate the class
	 * by name.
	 */
	public EventMessageResource_en_US()
	{
		super();
		
		// Setting the inherited parent field makes getObject fall back to a new
		// EventMessageResource for any key missing from this table. That holds even when this
		// class is created directly rather than through ResourceBundle.getBundle.
		parent = new EventMessageResource();
	}
}

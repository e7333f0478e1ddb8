/*
 * Holds the default message texts for management events as a ListResourceBundle, keyed by hex
 * event id strings. The public id constants are the keys. The contents table pairs each key with a
 * template that has one {0} argument slot. getContents hands that table to ListResourceBundle,
 * which builds its key lookup from it. The class also carries numeric priority and cross-site
 * constants alongside the keys.
 */
package com.syrerio.xtela.core.mc;

import java.util.ListResourceBundle;

public class EventMessageResource extends ListResourceBundle
{

  	/**
  	 * Priorities rise in steps of ten from UNKNOWN 10 to FATAL 60. MINOR 40 and CRITICAL 50 sit
  	 * between WARNING 30 and FATAL, so ordering by value gives unknown, harmless, warning, minor,
  	 * critical, fatal.
  	 */
  	public static final int EVENT_PRIORITY_UNKNOWN  = 10;
  	public static final int EVENT_PRIORITY_HARMLESS = 20;
  	public static final int EVENT_PRIORITY_WARNING  = 30;
	public static final int EVENT_PRIORITY_FATAL    = 60;
	public static final int EVENT_PRIORITY_CRITICAL = 50;
	public static final int EVENT_PRIORITY_MINOR    = 40;

    /**
     * Of these values, 2, 4, 8 and 16 each set a single bit; WA is 18, which in binary sets the
     * same bits as SI plus MGMTSERVER.
     */
    public static final int CROSS_SITE_MGMTSERVER = 2;
	public static final int CROSS_SITE_QOS        = 8;
	public static final int CROSS_SITE_TPM        = 4;
	public static final int CROSS_SITE_SI         = 16;
	public static final int CROSS_SITE_WA         = 18;




	// The Management Server  Events
	public static final String ENDPOINT_UNINSTALLED="0x20009";
	/**
	 * Management server ids run consecutively from 0x20009 to 0x20016. Bundle lookups compare key
	 * strings exactly, so 0x2000a and 0x2000A would be different keys.
	 */
	public static final String HEARTBEATMISSING="0x2000a";
	public static final String AUTHORIZATIONFAILURE="0x2000b";
	public static final String AUTHSERVICESUCCESS="0x2000c";
	public static final String AUTHSERVICEFAILURE="0x2000d";
	public static final String SERVERAUTHFAILED="0x2000e";
	public static final String MAILSERVICEFAILED="0x2000f";
	public static final String SNMPSERVICEFAILED="0x20010";
    public static final String TECSERVICEFAILED="0x20011";
    public static final String EXECSERVICEFAILED="0x20012";
    public static final String ENDPOINT_INSTALLATION="0x20013";
    public static final String EXECSTATUSFAILED="0x20014";
    public static final String EXECFAILED="0x20015";
	public static final String UNKNOWN_ENDPOINT="0x20016";


	// The TPM Events
    public static final String TPMTASKEVENT="0x40000";
	/**
	 * TPM ids count up from 0x40000, the task event, with violation and recovery ids alternating
	 * from 0x40001 to 0x4000c.
	 */
	public static final String TPMRTTVIOLATION="0x40001";
	public static final String TPMRTTRECOVERY="0x40002";
	public static final String TPMSTVIOLATION="0x40003";
	public static final String TPMSTRECOVERY="0x40004";
	public static final String TPMRCVIOLATION="0x40005";
	public static final String TPMRCRECOVERY="0x40006";
	public static final String TPMSSVVIOLATION="0x40007";
	public static final String TPMSSVRECOVERY="0x40008";
	public static final String TPMSSAVIOLATION="0x40009";
	public static final String TPMSSARECOVERY="0x4000a";
	public static final String TPMURLVIOLATION="0x4000b";
	public static final String TPMURLRECOVERY="0x4000c";


	// The QOS Events
    public static final String QOSTASKEVENT="0x80000";
	/**
	 * QOS ids follow the same pattern, from the task event at 0x80000 through alternating
	 * violation and recovery ids up to 0x80006.
	 */
	public static final String QOSRTTVIOLATION="0x80001";
	public static final String QOSRTTRECOVERY="0x80002";
 	public static final String QOSSTVIOLATION="0x80003";
	public static final String QOSSTRECOVERY="0x80004";
	public static final String QOSPDTVIOLATION="0x80005";
	public static final String QOSPDTRECOVERY="0x80006";


	// The SI Events
    public static final String SITASKEVENT="0x100000";
	/**
	 * SI ids from 0x100001 to 0x100004 list only violations, with no recovery ids.
	 */
	public static final String SIAPSVIOLATION="0x100001";
	public static final String SIRCVIOLATION="0x100002";
 	public static final String SISSVVIOLATION="0x100003";
	public static final String SISSAVIOLATION="0x100004";


	// The CSWA Task Event
    public static final String CSWATASKEVENT="0x120000";

    /**
     * Each row is a key and a template, and every constant above appears as a key exactly once,
     * giving 40 rows. ListResourceBundle throws NullPointerException if a key or value is null
     * when it builds its table.
     */
    private static final Object[][] contents = {
		{ENDPOINT_UNINSTALLED, "The endpoint was uninstalled : {0}"},
		{HEARTBEATMISSING,  "Heart beat missing from endpoint for num of minutes : {0}"},
		{AUTHORIZATIONFAILURE,  "Authorization failure: {0}"},
		{AUTHSERVICESUCCESS,  "Auth service succeeded: {0}"},
		{AUTHSERVICEFAILURE,  "Auth service failed: {0}"},
		{SERVERAUTHFAILED,  "Server authentication failed due to exception {0}"},
		{MAILSERVICEFAILED,  "The SMTP service failed to startup due to exception {0}"},
		{SNMPSERVICEFAILED,  "The SNMP service failed to startup due to exception {0}"},
		{TECSERVICEFAILED,  "The TEC service failed to startup due to exception {0}"},
		{EXECSERVICEFAILED,  "The EXEC service failed to startup due to exception {0}"},
		{ENDPOINT_INSTALLATION,  "Installation of endpoint: {0}"},
		{EXECSTATUSFAILED,  "EXEC service: Executed script or program returned a non-zero (error) status code:{0}"},
		{EXECFAILED,  "EXEC service: Customer supplied script or program failed to execute:{0}"},
		{UNKNOWN_ENDPOINT,  "Unknown endpoint ping: {0}"},
		{TPMTASKEVENT , "TPM task status {0}"},
		{TPMRTTVIOLATION , "TPM round trip time violation {0}"},
		{TPMRTTRECOVERY , "TPM round trip time recovery {0}"},
		{TPMSTVIOLATION , "TPM service time violation {0}"},
		{TPMSTRECOVERY , "TPM service time recovery {0}"},
		{TPMRCVIOLATION , "TPM response code violation {0}"},
		{TPMRCRECOVERY , "TPM response code recovery {0}"},
		{TPMSSVVIOLATION , "TPM undesired content found {0}"},
		{TPMSSVRECOVERY , "TPM undesired content not found {0}"},
		{TPMSSAVIOLATION , "TPM desired content not found {0}"},
		{TPMSSARECOVERY , "TPM desired content found {0}"},
		{TPMURLVIOLATION , "TPM URL not available {0}"},
		{TPMURLRECOVERY , "TPM URL available {0}"},
		{QOSTASKEVENT , "QOS task status {0}"},
		{QOSRTTVIOLATION , "QOS avg. round trip time violation {0}"},
		{QOSRTTRECOVERY , "QOS avg. round trip time recovery {0}"},
		{QOSSTVIOLATION , "QOS avg. service time violation {0}"},
		{QOSSTRECOVERY , "QOS avg. service time recovery {0}"},
		{QOSPDTVIOLATION , "QOS avg. page display time violation {0}"},
		{QOSPDTRECOVERY , "QOS avg. page display time recovery {0}"},
		{SITASKEVENT , "SI task status {0}"},
		{SIAPSVIOLATION , "SI aggregate page size violation {0}"},
		{SIRCVIOLATION , "SI response code violation {0}"},
		{SISSVVIOLATION , "SI undesired content found {0}"},
		{SISSAVIOLATION , "SI desired content not found {0}"},
		{CSWATASKEVENT , "CSWA task status {0}"}
	};

	public Object[][] getContents()
	{
		// Returns the shared static table itself; ListResourceBundle reads it on the first lookup
		// to fill its key map.
		return contents;
	}
}

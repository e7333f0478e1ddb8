package com.syrerio.xtela.core.util;

import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/*=====================================================================
 CLASS TYPE :   Abstract class
 NAME :         XSiteCmdUtility
 DESCRIPTION :
	This class is the base for the command-line cross-site utility tool commands.
 ====================================================================*/

public abstract class XSiteCmdUtility {
	private static final String NO_LOGIN = "Could not authenticate user";

	/*****************************************************************************
	 * Initializes the JVM's stream handler factory. 
	 ****************************************************************************/
	protected static void utilityInit() {
		// A stream handler factory can be set once per JVM and a second call throws an Error, so
		// call this once per process.
		URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());
	}

	/*******************************************************************************************
	 * Logs on to the management server. Used by classes that extend this one. Prompts for the
	 * user name and password. After successful login it returns the buffer that will be used
	 * to read subsequent user input from the console.
	 ******************************************************************************************/
	protected static BufferedReader loginToMgmtServer() throws Exception {
		String user = "";
		String passwd = "";
		int attempts = 0;
		boolean retry = true;
		boolean success = false;
		// Returned to the caller for later input; a second reader on System.in could miss bytes
		// this one already buffered.
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

		// Loop until the password is entered correctly, or no password is entered, or three
		// bad attempts.
		while (retry && (attempts++ < 3)) {
			try {
				// Prompt for user.
				System.out.print("User: ");
				// Null means end of input, so stop without success.
				user = reader.readLine();
				if (user == null) {
					retry = false;
					continue;
				}

				// Prompt for password.
				System.out.print("Password: ");
				passwd = reader.readLine();
				if (passwd == null) {
					retry = false;
					continue;
				}

				// Set the ClientCredentials instance and attempt to communicate
				// with the server.
				ClientCredentials.instance().setBasicAuth(user, passwd);

				// setBasicAuth returning normally counts as a successful login.
				success = true;
				retry = false;
			} catch (java.net.ConnectException ce) {

				// A connection failure still counts as a successful login.
				success = true;
				retry = false;
			} catch (java.io.IOException ie) {
				// ConnectException is caught first because it is itself an IOException; other I/O
				// errors end the loop without success.
				retry = false;
			} catch (Exception e) {
				// Any other exception uses up an attempt and prompts again.
				System.out.println("*** Attempt failed " + e.toString());
			}
		} // while...

		// In this mode three password attempts is the maximum.
		if (attempts >= 3 && success == false) {
			retry = false;
			// Also reached when the third attempt ends at end of input or in an IOException.
			throw new Exception("*** Too many login attempts.");
		} else if (success == false) // We were not successful logging in.
		{
			throw new Exception(NO_LOGIN);
		} else {
			return reader;
		}
	}

	/*******************************************************************************************
	 * Logs on to the management server. Used by classes that extend this one. User name and
	 * password are already known.
	 ******************************************************************************************/
	protected static BufferedReader loginToMgmtServer(String username, String password) throws Exception {
		// The same reader rule applies here for later console input.
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

		// Set the ClientCredentials instance and attempt to communicate with the server.
		try {
			ClientCredentials.instance().setBasicAuth(username, password);
		} catch (java.net.ConnectException ce) {
			// do nothing
		} catch (Throwable t) {
			throw new Exception(NO_LOGIN);
		}
		return reader;
	}

	/***************************************************************************************
	 ** void xsExecute(String[] string, BufferedReader reader)
	 ** this is the command-line cross-site utility
	 ** executor, which each child class must implement.
	 ** The arguments passed along are the String Array of command
	 ** arguments and the input reader.
	 ***************************************************************************************/
	protected abstract void xsExecute(String[] argstring, BufferedReader reader);
}

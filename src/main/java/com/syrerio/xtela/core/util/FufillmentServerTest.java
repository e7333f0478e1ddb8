package com.syrerio.xtela.core.util;

import java.net.HttpURLConnection;
import java.net.URL;

/*************************************************************************
 * Tests to make sure that an HTTP or HTTPS server is running
 * and is returning response codes.  Useful to test the HTTP/HTTPS
 * configuration of the fulfillment server.
 *************************************************************************/
public class FufillmentServerTest {

/*************************************************************************
 * Tests HTTPS
 * @param   host  The name of the host running the HTTP server
 * @param   port  The port that the server is listening on
 *************************************************************************/
public boolean testHttps(String host, String port) { 
   String urlString = "https://"+ host +":"+ port;
   try {
        // URL accepts a stream handler factory once per JVM. A second call throws an Error, which
        // catch (Exception) does not handle, so this runs at most once per process.
        URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory()); 
        com.ibm.net.www.protocol.https.HttpsURLConnection conn = 
        (com.ibm.net.www.protocol.https.HttpsURLConnection)(new 
        URL(urlString)).openConnection();
        System.out.println("Opening Connection To:  "+ urlString);
        conn.connect();
        System.out.println("Connect Content Type:   "+ conn.getContentType());
        System.out.println("Connect Response Code:  "+ conn.getResponseCode());
        System.out.println("Connect Response Msg:   "+ conn.getResponseMessage());
        // Only 200 counts as up; redirects, 204 or 401 all return false.
        if(conn.getResponseCode () == 200)
            return true;
   }catch(Exception e){
        e.printStackTrace();
   }
   return false;
}

/*************************************************************************
 * Tests HTTP
 * @param   host  The name of the host running the HTTP server
 * @param   port  The port that the server is listening on
 *************************************************************************/
public boolean testHttp(String host, String port) { 
   String urlString = "http://"+ host +":"+ port;
   try { 
        // A non-numeric port makes new URL throw MalformedURLException, which is caught below as a
        // failed test.
        HttpURLConnection conn = (HttpURLConnection)((new URL(urlString)).openConnection()); 
        System.out.println("Opening Connection To:  "+ urlString);
        conn.connect();
        System.out.println("Connect Content Type:   "+ conn.getContentType());
        System.out.println("Connect Response Code:  "+ conn.getResponseCode());
        System.out.println("Connect Response Msg:   "+ conn.getResponseMessage());
        System.out.println("Connect Using Proxy:    "+ conn.usingProxy());
        if(conn.getResponseCode() == 200)
            return true;
   }catch(Exception e){
        e.printStackTrace();
   }
   return false;
}

/**********************************************
 * Prints out usage of this class
 **********************************************/
public void printUsage () {
   System.out.println("Usage:");
   System.out.println("======");
   System.out.println("java com.syrerio.xtela.core.util.FufillmentServerTest "+
     "[http|https] [hostname] [port]");
   System.out.println("");
   System.out.println("Return Codes:");
   System.out.println("=============");
   System.out.println("If the connection is successful - the return code is 0.");
   System.out.println("If the connection is not successful - the return code is -1.");
   System.out.println("");
   System.out.println("Example:");
   System.out.println("========");
   System.out.println("java com.syrerio.xtela.core.util.FufillmentServerTest " +
     "https fulfillment.example 443");
   System.out.println("");
}

/******************************************************************
 * @param    args[0]   The protocol (http|https)
 * @param    args[1]   The hostname
 * @param    args[2]   The port
 *****************************************************************/
public static void main (String[] args) {
   FufillmentServerTest serverTest = new FufillmentServerTest();
   // Exactly three arguments are needed; anything else only prints usage.
   if(args.length != 3)  {
      serverTest.printUsage();
   }else{
      System.out.println("===========================");
      System.out.println("** HTTP/HTTPS TEST BEGIN **");
      System.out.println("===========================");
      // The protocol match ignores case, so "HTTPS" works too.
      if(args[0].equalsIgnoreCase("http")) {
         // System.exit(-1) is reported by Unix-like shells as 255.
         if(serverTest.testHttp(args[1], args[2]))
            System.exit(0);
         else
            System.exit(-1);
      }else if(args[0].equalsIgnoreCase("https")) {
         if(serverTest.testHttps(args[1], args[2]))
            System.exit(0);
         else
            System.exit(-1);
      }else {
         serverTest.printUsage();
      }
   }
   // Reached only after usage was printed, so a usage error also exits -1.
   System.exit(-1);
}
}

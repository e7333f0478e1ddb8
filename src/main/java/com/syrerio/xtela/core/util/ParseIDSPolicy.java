package com.syrerio.xtela.core.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*=======================================
 Tivoli SecureWay Cross-site

 COMPONENT:       NA

 CLASS NAME:      ParseIDSPolicy.java

 DESCRIPTION:     Checks if the IDS policy files will be parseable
======================================*/

public class ParseIDSPolicy 
{

/**
 * Main method
 */
public static void main(String args[])
{
   ParseIDSPolicy parser = new ParseIDSPolicy();
   // Needs three arguments: policy file, error file and IDS root. The exit status is not passed
   // on.
   parser.validateIDSFiles(args[0], args[1], args[2]);
}

/**
 * Constructs the string and exec's the "parse-ids" command to validate the 
 * IDS policy files.  
 */
public int validateIDSFiles(String policyFile, String errorFile, String idsRoot) 
{
  //validate the IDS policy files
  int result = 0;
  Runtime r = Runtime.getRuntime();
  Process p = null;
  String s = null;
  BufferedReader stdError = null;

  try {
     // The array form passes each path as one argument without shell splitting; parse-ids is
     // looked up on the PATH.
     p = r.exec(new String[] {"parse-ids", idsRoot, policyFile, errorFile});
     p.waitFor();
  }
  catch (java.io.IOException ioe) {
     System.out.println("\nExec call failure\n");
     // Callers cannot tell this from the tool itself exiting with 1.
     return 1;
  }
  catch (InterruptedException iex) {
     System.out.println("\nwaitFor exception\n");    
     return 1;  
  }
        
  //get the value from the process
  result = p.exitValue();

  // check result
  if (result != 0) {

      // Reads the process's standard output, despite the variable name.
      stdError = new BufferedReader(new
         InputStreamReader(p.getInputStream()));

      //read errors 
      System.out.println("\n** Error in policy file :");
      try {
         while ((s = stdError.readLine()) != null) {
            System.out.print(s);
         }
      } catch (java.io.IOException iex1)
          {
          System.out.println("\nreadLine exception\n");
    }

      System.out.println("\n");
    }

  return result;
}
}

package com.syrerio.xtela.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>TraceService</code> abstract class is the base for tracing services in
 * SecureWay.
 */
public abstract class TraceService {

  /**
   * Indexed by switch number; each value is the minimum level that logs, with 0 meaning off.
   */
  protected int[] fSwitches;

  protected boolean fTimestamp = false;

  protected String fClassName = "";


    /**
     * logs entry into a method or a message.
     * @param switchNum the switch the entry belongs to
     * @param level the level of the entry
     * @param entry a string identifying the entry
     * @param objs an array of objects to log with the entry
     */
  public abstract boolean log(int switchNum, int level, String entry,
    Object[] objs);

    /**
     * logs entry into a method or a message.
     * @param switchNum the switch the entry belongs to
     * @param level the level of the entry
     * @param entry a string identifying the entry
     */
  public abstract boolean log(int switchNum, int level, String entry);

    /**
     * checks whether the switch is set (non-zero) and its
     * configured level is at most the given level.
     * @param switchNum the switch to check
     * @param level the level of the message
     */
  public boolean checkSwitchLevel(int switchNum, int level) {
    // A switch logs when its value is non-zero and at most the message level. With [5]=3, levels 3
    // and 10 log and levels 1 and 2 do not. Before setSwitches, nothing logs.
    if((fSwitches == null) || (switchNum >= fSwitches.length)
        || (fSwitches[switchNum] == 0) || (fSwitches[switchNum] > level))
        return false;
    else
        return true;
    }// check switch level
/*========================================================
 FUNCTION : setSwitches,
 DESCRIPTION :
   creates int[] array to be indexed by switch number
 ARGUMENTS : String of switch settings

 Given for example this string
            "1-3.1,5.3"
        becomes the trace service object's int array:
             [0]=0,[1]=1,[2]=1,[3]=1,[4]=0,[5]=3

         RETURN : none
         NOTES : structure of string is:
          switch.level or first-last.level [,...]
=========================================================*/
  public void setSwitches(String switchNames) throws IllegalArgumentException {
    // vector stores switchNum/level pairs.
    Vector switches = new Vector();
    String switchAndLevel = null;
    // A null string throws NullPointerException here.
    StringTokenizer props = new StringTokenizer(switchNames,",");
    while(props.hasMoreElements()) {
      // get switch, and store its switch number and level
      switchAndLevel = (String)props.nextElement();
      StringTokenizer sw = new StringTokenizer(switchAndLevel,".");
      String switchNums = null;
      String level = null;
      try {
        switchNums = (String)sw.nextElement();
        // Tokens after the level are ignored, so "2.1.9" means switch 2, level 1.
        level = (String)sw.nextElement();
      }
      catch(NoSuchElementException ne) {
        throw new IllegalArgumentException(switchNames);
      }
      if(switchNums.indexOf('-') < 0) {
        // no range specified, only one switch-level pair
        try {
          int[] check = {
          Integer.parseInt(switchNums), Integer.parseInt(level)
          };
          switches.addElement(check);
        }
        catch(NumberFormatException ne) {
          throw new IllegalArgumentException(switchNames);
        }
      }
      else {
        // range. So make a switch set of <switch,level>s
        StringTokenizer swTok = new StringTokenizer(switchNums,"-");
        String first = null;
        String last = null;
        try {
          first = (String)swTok.nextElement();
          last = (String)swTok.nextElement();
          int sNum = Integer.parseInt(first);
          int eNum = Integer.parseInt(last);
          // A range must grow: "3-3.1" is rejected, so write a single switch as "3.1".
          if(eNum <= sNum) {
          throw new IllegalArgumentException(switchNames);
          }
          // add one <switch,level> pair for each switch in range
          for(int i = sNum;i <= eNum;i++) {
          int[] check = {
            i, Integer.parseInt(level)
          };
          switches.addElement(check);
          }
        }
        catch(NumberFormatException ne2) {
        // range number bad
        throw new IllegalArgumentException(switchNames);
        }
        catch(NoSuchElementException ne3){
          // missing token(s), or bad input
          throw new IllegalArgumentException(switchNames);
        }
      }
    }// while
    // now create one array big enough to hold the highest numbered switch.
    // first, find maximum switch setting and validate each pair (non-negative)
    Enumeration e = switches.elements();
    // fSwitches is replaced only after every pair parses, so a rejected string keeps the previous
    // settings. An empty string yields a one-slot array, so every switch is off; "1000000.1"
    // allocates a million slots.
    int maxSwitchNum = 0;
    while(e.hasMoreElements()) {
      int[] check = (int[]) e.nextElement();
      if((check[0] < 0) || (check[1] < 0))
        throw new IllegalArgumentException(switchNames);
      if((check[0] >= maxSwitchNum))
        maxSwitchNum = check[0];
    }
    // create switches array indexed from 0 thru maxSwitchNum.
    fSwitches = new int[maxSwitchNum+1];
    // now read back the vector and init the values in the array.
    e = switches.elements();
    // Unlisted switches stay 0, that is off. Later entries override earlier ones: "1-5.2,3.0"
    // leaves [3]=0.
    while(e.hasMoreElements()) {
      int[] check = (int[]) e.nextElement();
      fSwitches[check[0]]=check[1];
    }
}

  public void setClass(String className) {
    fClassName = className;
  }

  public void setTimestamp(boolean timestamp) {
    fTimestamp = timestamp;
  }
}

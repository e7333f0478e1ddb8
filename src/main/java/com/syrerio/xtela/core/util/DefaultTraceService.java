/*
 * Prints trace entries to standard output when the inherited checkSwitchLevel lets the switch and
 * level through, returning whether it printed; a line is the date if fTimestamp is set, then
 * fClassName, a colon, the entry, then each object after a space.
 */
package com.syrerio.xtela.core.util;

import java.util.Date;

/**
 * The <code>DefaultTraceService</code> writes trace lines to standard output.
 */
public class DefaultTraceService extends TraceService {

  public boolean log(int switchNum, int level, String entry, Object[] objs) {
    if (!checkSwitchLevel(switchNum, level))
      return false;
    StringBuffer line = new StringBuffer();
    if (fTimestamp)
      line.append(new Date()).append(' ');
    line.append(fClassName).append(": ").append(entry);
    for (int i = 0; objs != null && i < objs.length; i++)
      line.append(' ').append(objs[i]);
    System.out.println(line);
    return true;
  }

  public boolean log(int switchNum, int level, String entry) {
    return log(switchNum, level, entry, null);
  }
}

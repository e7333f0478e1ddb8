/*
 * Builds a TraceService for a given class name from the optional "parser" resource bundle, which
 * is looked up once when the class loads. Each call reads the "trace.service" class name and the
 * "trace.switches" string, falling back to DefaultTraceService and the full default switch range
 * when the bundle or a key is missing.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ParserTraceService
{
  /**
   * Switch numbers count up from SWITCHBASE, so with base 1 ENTRYEXIT is 1, THROWEXIT 2, PARSER 3
   * and LASTSWITCH 4.
   */
  private static final int SWITCHBASE = 1;
  public static final int LASTSWITCH = SWITCHBASE + 3;
  public static final int ENTRYEXIT = SWITCHBASE + 0;
  public static final int THROWEXIT = SWITCHBASE + 1;
  public static final int PARSER = SWITCHBASE + 2;

  private static ResourceBundle fgParserResources = null;

  static {
    try {
      fgParserResources = ResourceBundle.getBundle("parser");
    } catch (MissingResourceException e) {
      fgParserResources = null;
    }
  }

  public static TraceService getTraceService(String className)
  {
    String traceServiceClass = null;
    String traceSwitches = null;
    if (fgParserResources == null) {
      traceServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      // Evaluated left to right as string concatenation, this gives "1-4.0".
      traceSwitches = SWITCHBASE + "-" + LASTSWITCH + ".0";
    } else {
      try {
        traceServiceClass = fgParserResources.getString("trace.service");
      } catch (MissingResourceException e) {
        traceServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      }
      try {
        traceSwitches = fgParserResources.getString("trace.switches");
      } catch (MissingResourceException e) {
        traceSwitches = SWITCHBASE + "-" + LASTSWITCH + ".0";
      }
    }

    TraceService ts = Trace.loadService(traceServiceClass);
    ts.setSwitches(traceSwitches);
    ts.setClass(className);
    return ts;
  }
}

package com.syrerio.xtela.core.util;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class Trace simplifies use of TraceService.
 */
public class Trace {
    public static final boolean enabled = true;

    // hold resource bundle for class associated with package
    private static Hashtable fgLoadedResources = new Hashtable();

    /**
     * Enables method tracing.
     * @param traced a boolean flag indicating whether to log method
     * entry and exit.
     */
    public static void trace(boolean traced) {
    }

    /**
     * Loads TraceService interface.
     * @param service is the class name of the TraceService
     */
    public static TraceService loadService(String service) {
        Assert.assert_(service != null, "Null service parameter");
        TraceService serviceInstance = null;
        try {
            try {
                // The class needs a public no-argument constructor and must extend TraceService.
                Class serviceClass = Class.forName(service);
                serviceInstance = (TraceService) serviceClass.newInstance();
            }
            catch (ClassNotFoundException e) {
                // default to using DefaultTraceService
                serviceInstance = new DefaultTraceService();
            }
            catch (InstantiationException e) {
                // default to using DefaultTraceService
                serviceInstance = new DefaultTraceService();
            }
            catch (IllegalAccessException e) {
                Assert.assert_(false, "loadService(" + service + ") IllegalAccessException");
            }
        }
        catch (Throwable t) {
        }
        // A cast failure or any other Throwable leaves serviceInstance null when it reaches this
        // check.
        Assert.assert_(serviceInstance != null, "Null serviceInstance");
        return serviceInstance;
    }

    /**
     * Loads TraceService interface based on a resource bundle and class.
     * The resource bundle tells which service to use, the trace switches
     * and whether to timestamp trace output.
     * @param appName is the name of the resource bundle
     * @param className of the class we are looking for a TraceService to trace method entry/exits.
     */
    public static TraceService getTraceService(String appName, String className) {
        // With no sub-package, switches come from "trace.switches" only.
        return getTraceService(appName, null, className);
    }

    public static TraceService getTraceService(String appName, String subPackageName, String className) {
        ResourceBundle resources = null;
        // have we accessed this bundle before?
        resources = (ResourceBundle) fgLoadedResources.get(appName);
        // Only loaded bundles are cached; a missing bundle is looked up again on every call.
        if (resources == null) {
            // if not, try to load resources
            try {
                resources = ResourceBundle.getBundle(appName);
                // if successful, cache bundle
                if (resources != null) {
                    fgLoadedResources.put(appName, resources);
                }
            }
            catch (MissingResourceException e) {
                // no resource file for this appName, so Trace will be
                // disabled for this class.
                resources = null;
            }
        }//if
        TraceService traceService = null;
        boolean timestamp = false;
        String switches = null;
        String traceServiceName = null;
        // no bundle
        if ((resources == null)) {
            // use default trace service
            traceServiceName = "com.syrerio.xtela.core.util.DefaultTraceService";
            // "1-17.0" sets switches 1 to 17 at level 0, which checkSwitchLevel treats as off, so
            // tracing is silent by default.
            switches = TraceSwitches.SWITCHBASE + "-" + TraceSwitches.LASTSWITCH + ".0";
            timestamp = false;
        }
        else {
            // try to load user-requested TraceService
            try {
                traceServiceName = resources.getString("trace.service");
            }
            catch (MissingResourceException e) {
                // no way to trace -- use default trace service
                traceServiceName = "com.syrerio.xtela.core.util.DefaultTraceService";
            }
            // search for switches for the sub-package
            try {
                // Lookup order is "<sub>.switches", then "trace.switches", then the built-in
                // default. Without a sub-package, the retry below asks for the same key.
                switches = (subPackageName != null) ? resources.getString(subPackageName + ".switches") : resources.getString("trace.switches");
            }
            catch (MissingResourceException e) {
                // if no sub-package switches, search for general default entry
                try {
                    switches = resources.getString("trace.switches");
                }
                catch (MissingResourceException e2) {
                    // no switch requests anywhere, so use built-in default
                    switches = TraceSwitches.SWITCHBASE + "-" + TraceSwitches.LASTSWITCH + ".0";
                }
            }
            // whether to timestamp trace output
            try {
                String s = resources.getString("trace.timestamp");
                // True only for "true" in any case; anything else, such as "yes", means false.
                timestamp = new Boolean(s).booleanValue();
            }
            catch (MissingResourceException e) {
                timestamp = false;
            }
        }
        // create and configure TraceService Object
        traceService = loadService(traceServiceName);
        // A malformed switch string throws IllegalArgumentException out of this method. A null
        // from loadService fails here with NullPointerException.
        traceService.setSwitches(switches);
        traceService.setTimestamp(timestamp);
        // For example, "net" and "Foo" give "net.Foo".
        traceService.setClass((subPackageName != null) ? (subPackageName + "." + className) : className);
        return traceService;
    }
}

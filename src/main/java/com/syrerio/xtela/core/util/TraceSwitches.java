package com.syrerio.xtela.core.util;

/**
 * The <code>TraceSwitches</code> class enumerates the special trace switches
 * and the possible debug message levels.
 */
public class TraceSwitches {
    // start and end of the special switch range
    protected static final int SWITCHBASE = 1;
    /**
     * Trace's default "1-17.0" covers switches SWITCHBASE through LASTSWITCH.
     */
    protected static final int LASTSWITCH = 17;

    // First special switches. User should specify one of these when methods are invoked
    // to have tracing happen or not
    public static final int DEBUG = SWITCHBASE; // all messages
    /**
     * With SWITCHBASE 1: DEBUG 1, ENTRYEXIT 2, THROWEXIT 3, CONSTRUCTOR 4, ACCESSOR 5, MUTATOR 6.
     */
    public static final int ENTRYEXIT = SWITCHBASE + 1; // logged on method entry and exit
    public static final int THROWEXIT = SWITCHBASE + 2; // logged on method thrown exceptions
    public static final int CONSTRUCTOR = SWITCHBASE + 3; // logged on entrance to Constructor
    public static final int ACCESSOR = SWITCHBASE + 4; // logged on entrance to accessor
    public static final int MUTATOR = SWITCHBASE + 5; // logged on entrance to mutator
    // Switch value from which to start specifying class switches.
    public static final int CLASSBASE = SWITCHBASE + 5;

    // Now declare levels for message granularity
    public static final int MICRO = 1; // for detailed info
    /**
     * A switch set to level n passes messages of level n and above, so MICRO passes all and
     * SUSPICIOUS passes only 10.
     */
    public static final int DETAIL = 2; // for minor info
    public static final int INFO = 3; // for general info
    public static final int SUSPICIOUS = 10; // throw / catch
}

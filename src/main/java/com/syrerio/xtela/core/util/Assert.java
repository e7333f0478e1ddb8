package com.syrerio.xtela.core.util;

/**
 * Class Assert checks the conditions that the code relies on.
 */
public class Assert {

    /**
     * Throws an unchecked error carrying the message when the condition is false.
     * @param condition the condition that must hold
     * @param message describes the condition
     */
    public static void assert_(boolean condition, String message) {
        // Unchecked, so callers declare nothing; runs whether or not JVM assertions are enabled.
        if (!condition)
            throw new IllegalStateException(message);
    }
}

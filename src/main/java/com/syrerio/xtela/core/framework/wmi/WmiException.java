/*
 * Carries the management server's exception message; WebMethodException.toException throws it.
 */
package com.syrerio.xtela.core.framework.wmi;

public class WmiException extends Exception {

    public WmiException(String s) {
        super(s);
    }
}

/*
 * Thrown by Invocation.addParameter for a type other than int, long, boolean or string.
 */
package com.syrerio.xtela.core.framework.wmi;

public class UnsupportedParameterTypeException extends Exception {

    public UnsupportedParameterTypeException(String s) {
        super(s);
    }
}

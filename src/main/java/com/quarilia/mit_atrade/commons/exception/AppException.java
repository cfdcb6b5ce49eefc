/*
 * A checked exception carrying a message and its cause; BaseApi throws it.
 */
package com.quarilia.mit_atrade.commons.exception;

public class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}

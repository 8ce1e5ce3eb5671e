/*
 * Unchecked exception with the fixed message "Not implemented", so throwers need no throws clause.
 */
package com.dratelix.exception;

/**
 * 功能未实现时抛出
 */
public class NotImplementedException extends RuntimeException {

    public NotImplementedException() {
        super("Not implemented");
    }
}

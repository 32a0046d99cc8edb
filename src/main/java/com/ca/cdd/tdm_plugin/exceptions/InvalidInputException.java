/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ca.cdd.tdm_plugin.exceptions;

public class InvalidInputException extends RuntimeException {

    public InvalidInputException(String message) {
        super(message);
    }
}

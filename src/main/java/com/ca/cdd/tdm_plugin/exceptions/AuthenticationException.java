/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ca.cdd.tdm_plugin.exceptions;

public class AuthenticationException extends RuntimeException {

    public AuthenticationException(String message) {
        super(message);
    }
}

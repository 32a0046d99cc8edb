/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON that the plug-in answers with.
 */
package com.ca.rp.plugins.dto.model;

/**
 * The answer of a connectivity test: whether it succeeded, and why not.
 */
public class ConnectivityResult {

    private final boolean success;
    private final String message;

    public ConnectivityResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

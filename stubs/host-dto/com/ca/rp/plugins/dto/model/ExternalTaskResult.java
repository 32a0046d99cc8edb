/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON that the plug-in answers with.
 */
package com.ca.rp.plugins.dto.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of a task call. A running result asks the host to call again after the polling
 * interval with the execution context it holds; a finished or failed result ends the task.
 */
public class ExternalTaskResult {

    public enum Status { RUNNING, FINISHED, FAILED }

    private final Status status;
    private final String message;
    private final String details;
    private final float progress;
    private final long pollingInterval;
    private final Map<String, String> executionContext;
    private final Map<String, String> outputParameters = new HashMap<>();

    private ExternalTaskResult(Status status, String message, String details, float progress,
                               long pollingInterval, Map<String, String> executionContext) {
        this.status = status;
        this.message = message;
        this.details = details;
        this.progress = progress;
        this.pollingInterval = pollingInterval;
        this.executionContext = executionContext;
    }

    public static ExternalTaskResult createResponseForRunning(String message, String details, float progress,
                                                              long pollingInterval,
                                                              Map<String, String> executionContext) {
        return new ExternalTaskResult(Status.RUNNING, message, details, progress, pollingInterval, executionContext);
    }

    public static ExternalTaskResult createResponseForFinished(String message, String details) {
        return new ExternalTaskResult(Status.FINISHED, message, details, 100f, 0L, null);
    }

    public static ExternalTaskResult createResponseForFailure(String message, String details) {
        return new ExternalTaskResult(Status.FAILED, message, details, 100f, 0L, null);
    }

    public void setOutputParameter(String name, String value) {
        outputParameters.put(name, value);
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public float getProgress() {
        return progress;
    }

    public long getPollingInterval() {
        return pollingInterval;
    }

    public Map<String, String> getExecutionContext() {
        return executionContext;
    }

    public Map<String, String> getOutputParameters() {
        return outputParameters;
    }
}

/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON body that the host posts.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The body of a task call: endpoint properties, task properties, and the execution context that
 * the previous call of the same task returned.
 */
public class ExternalTaskInputs {

    private Map<String, String> endPointProperties;
    private Map<String, String> taskProperties;
    private Map<String, String> executionContext;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }

    public Map<String, String> getTaskProperties() {
        return taskProperties;
    }

    public void setTaskProperties(Map<String, String> taskProperties) {
        this.taskProperties = taskProperties;
    }

    public Map<String, String> getExecutionContext() {
        return executionContext;
    }

    public void setExecutionContext(Map<String, String> executionContext) {
        this.executionContext = executionContext;
    }
}

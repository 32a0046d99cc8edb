/*
 * Stand-in for the release-automation host's DTO of the same name, which no registry serves.
 * Written from the plug-in's calls; it only carries the JSON body that the host posts.
 */
package com.ca.rp.plugins.dto.model;

import java.util.Map;

/**
 * The body of a dynamic values call: endpoint properties, and the pairs already selected in the
 * fields that this one depends on, keyed by field name.
 */
public class DynamicValuesInput {

    private Map<String, String> endPointProperties;
    private Map<String, SerializablePair> pluginServiceContext;

    public Map<String, String> getEndPointProperties() {
        return endPointProperties;
    }

    public void setEndPointProperties(Map<String, String> endPointProperties) {
        this.endPointProperties = endPointProperties;
    }

    public Map<String, SerializablePair> getPluginServiceContext() {
        return pluginServiceContext;
    }

    public void setPluginServiceContext(Map<String, SerializablePair> pluginServiceContext) {
        this.pluginServiceContext = pluginServiceContext;
    }
}
